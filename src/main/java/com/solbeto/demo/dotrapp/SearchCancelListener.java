package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solbeto.demo.rfiddemopm.R;

class SearchCancelListener implements DialogInterface.OnCancelListener {
   SearchCancelListener(ConfigSearchReaderActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Runs whenever the dialog is cancelled. It stops discovery and drops all pending handler
    * work so no search callback fires later.
    */
   @Override
   public void onCancel(DialogInterface dialog) {
      MainActivity.bluetoothAdapter.cancelDiscovery();
      this.activity.handler.removeCallbacksAndMessages(null);
      Toast.makeText(this.activity.getApplicationContext(), R.string.string_device_search_cancel, Toast.LENGTH_SHORT).show();
   }

   final ConfigSearchReaderActivity activity;
}
