/*
 * Stops a running device search: if the activity's progress dialog is showing, it cancels
 * Bluetooth discovery and dismisses the dialog. Once the dialog is dismissed it is no longer
 * showing, so a later run has no effect.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;

class SearchDismissRunnable implements Runnable {
   SearchDismissRunnable(ConfigSearchReaderActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void run() {
      ProgressDialog progressDialog = this.activity.progressDialog;
      if (progressDialog != null && progressDialog.isShowing()) {
         MainActivity.bluetoothAdapter.cancelDiscovery();
         this.activity.progressDialog.dismiss();
      }

   }

   final ConfigSearchReaderActivity activity;
}
