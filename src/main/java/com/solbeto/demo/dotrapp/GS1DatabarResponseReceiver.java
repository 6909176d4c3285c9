package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GS1DatabarResponseReceiver extends BroadcastReceiver {
   GS1DatabarResponseReceiver(ScannerConfig_Symbol_Config_GS1Databar_Activity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String data = intent.getExtras().getString("DATA");
      // "ok" with a comma is parsed, a bare "ok" calls onWriteAcknowledged. Non-"ok" replies without
      // "$>" end the exchange with false; a null reply is ignored.
      if (data != null) {
         if (data.contains("ok")) {
            if (data.contains(",")) {
               this.activity.handleResponse(data);
            } else {
               this.activity.onWriteAcknowledged();
            }
         } else if (!data.contains("$>")) {
            this.activity.finishCommunication(false);
         }
      }

   }

   final ScannerConfig_Symbol_Config_GS1Databar_Activity activity;
}
