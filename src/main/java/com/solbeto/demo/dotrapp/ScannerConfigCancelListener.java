/*
 * Dialog button handler that only cancels its dialog. Any cancel listener on that dialog then
 * runs, and no reset is requested here.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class ScannerConfigCancelListener implements DialogInterface.OnClickListener {
   ScannerConfigCancelListener(ScannerConfigActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }

   final ScannerConfigActivity activity;
}
