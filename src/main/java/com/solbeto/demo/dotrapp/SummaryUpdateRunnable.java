package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;

import com.solbeto.demo.dotrlib.BluetoothState;

class SummaryUpdateRunnable implements Runnable {
   private final DisconnectClickListener summaryTask;
   private final ProgressDialog dialog;
   SummaryUpdateRunnable(DisconnectClickListener task, ProgressDialog dialog) {
      super();
      this.summaryTask = task;
      this.dialog = dialog;
   }

   @Override
   public void run() {
      // When BluetoothState reports inactive, the summary falls back to the device name and the
      // list refreshes. The dialog is dismissed either way.
      if (!BluetoothState.isActive()) {
         this.summaryTask.deviceInfo.put("summary", this.summaryTask.deviceName);
         this.summaryTask.owner.activity.deviceAdapter.notifyDataSetChanged();
      }

      dialog.dismiss();
   }
}
