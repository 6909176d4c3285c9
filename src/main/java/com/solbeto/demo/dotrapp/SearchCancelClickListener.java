package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.solbeto.demo.rfiddemopm.R;

class SearchCancelClickListener implements DialogInterface.OnClickListener {
   SearchCancelClickListener(ConfigSearchReaderActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Acts only while the search progress is showing. It stops discovery, closes the dialogs and
    * drops everything posted to its handler, so nothing queued for the search runs afterwards.
    */
   @Override
   public void onClick(DialogInterface dialog, int id) {
      ProgressDialog progressDialog = this.activity.progressDialog;
      if (progressDialog != null && progressDialog.isShowing()) {
         MainActivity.bluetoothAdapter.cancelDiscovery();
         this.activity.progressDialog.dismiss();
         dialog.cancel();
         this.activity.handler.removeCallbacksAndMessages(null);
         Toast.makeText(this.activity, R.string.string_device_search_cancel, Toast.LENGTH_SHORT).show();
      }

   }

   final ConfigSearchReaderActivity activity;
}
