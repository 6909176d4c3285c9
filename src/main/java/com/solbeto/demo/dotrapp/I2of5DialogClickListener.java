/*
 * Dialog button handler for the I2of5 configuration activity. It closes that activity only when
 * its exitPending flag is set, and otherwise does nothing whatever button was pressed.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class I2of5DialogClickListener implements DialogInterface.OnClickListener {
   I2of5DialogClickListener(ScannerConfig_Symbol_Config_I2of5_Activity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (this.activity.exitPending) {
         this.activity.closeActivity();
      }

   }

   final ScannerConfig_Symbol_Config_I2of5_Activity activity;
}
