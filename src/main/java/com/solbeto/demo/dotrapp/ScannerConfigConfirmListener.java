/*
 * Dialog button handler that calls requestFactoryReset on ScannerConfigActivity for any button
 * index. It does not close or check the dialog itself.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class ScannerConfigConfirmListener implements DialogInterface.OnClickListener {
   ScannerConfigConfirmListener(ScannerConfigActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.requestFactoryReset();
   }

   final ScannerConfigActivity activity;
}
