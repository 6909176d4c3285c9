/*
 * Dialog button handler for the GS1 Databar configuration activity. It closes that activity only
 * when its finishWhenDone flag is set, and otherwise does nothing whatever button was pressed.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class GS1DatabarDialogClickListener implements DialogInterface.OnClickListener {
   GS1DatabarDialogClickListener(ScannerConfig_Symbol_Config_GS1Databar_Activity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (this.activity.finishWhenDone) {
         this.activity.closeActivity();
      }

   }

   final ScannerConfig_Symbol_Config_GS1Databar_Activity activity;
}
