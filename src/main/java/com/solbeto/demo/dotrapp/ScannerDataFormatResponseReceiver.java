/*
 * Handles reader replies for ScannerConfig_DataFormat_Activity, which arrive as a DATA string
 * extra. A null value is ignored.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScannerDataFormatResponseReceiver extends BroadcastReceiver {
   ScannerDataFormatResponseReceiver(ScannerConfig_DataFormat_Activity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String data = intent.getExtras().getString("DATA");
      if (data != null) {
         // An "ok" reply containing a comma, such as "ok,1,0", carries values for
         // onDataFormatResponse, while a bare "ok" leads to requestDataFormat. A reply without
         // "ok" or "$>" ends the command with onCommandDone(false).
         if (data.contains("ok")) {
            if (data.contains(",")) {
               this.activity.onDataFormatResponse(data);
            } else {
               this.activity.requestDataFormat();
            }
         } else if (!data.contains("$>")) {
            this.activity.onCommandDone(false);
         }
      }

   }

   final ScannerConfig_DataFormat_Activity activity;
}
