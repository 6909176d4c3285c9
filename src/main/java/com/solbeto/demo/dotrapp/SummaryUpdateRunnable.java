package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;

import com.solbeto.demo.dotrlib.BluetoothState;

class SummaryUpdateRunnable implements Runnable {
   private final DisconnectClickListener listener;
   private final ProgressDialog dialog;
   SummaryUpdateRunnable(DisconnectClickListener listener, ProgressDialog dialog) {
      super();
      this.listener = listener;
      this.dialog = dialog;
   }

   @Override
   public void run() {
      // When BluetoothState reports inactive, the summary falls back to the device address and the
      // list refreshes. The dialog is dismissed either way.
      if (!BluetoothState.isActive()) {
         this.listener.deviceInfo.put("summary", this.listener.address);
         this.listener.owner.activity.deviceAdapter.notifyDataSetChanged();
      }

      dialog.dismiss();
   }
}
