/*
 * Dialog button handler for the DataMatrix configuration activity. It closes that activity only
 * when its finishWhenDone flag is set, and otherwise does nothing whatever button was pressed.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class DataMatrixDialogClickListener implements DialogInterface.OnClickListener {
   DataMatrixDialogClickListener(ScannerConfig_Symbol_Config_DataMatrix_Activity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (this.activity.finishWhenDone) {
         this.activity.closeActivity();
      }

   }

   final ScannerConfig_Symbol_Config_DataMatrix_Activity activity;
}
