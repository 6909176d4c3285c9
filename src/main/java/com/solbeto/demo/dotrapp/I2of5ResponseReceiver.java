package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class I2of5ResponseReceiver extends BroadcastReceiver {
   I2of5ResponseReceiver(ScannerConfig_Symbol_Config_I2of5_Activity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String data = intent.getExtras().getString("DATA");
      // "ok" with a comma is parsed, a bare "ok" calls onWriteAcknowledged. Non-"ok" replies without
      // "$>" close the wait dialog with false.
      if (data != null) {
         if (data.contains("ok")) {
            if (data.contains(",")) {
               this.activity.handleResponse(data);
            } else {
               this.activity.onWriteAcknowledged();
            }
         } else if (!data.contains("$>")) {
            this.activity.dismissWaitDialog(false);
         }
      }

   }

   final ScannerConfig_Symbol_Config_I2of5_Activity activity;
}
