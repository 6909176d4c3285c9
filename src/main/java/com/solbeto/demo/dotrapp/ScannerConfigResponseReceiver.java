/*
 * Handles reader replies for ScannerConfigActivity, which arrive as a DATA string extra. A null
 * value is skipped.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScannerConfigResponseReceiver extends BroadcastReceiver {
   ScannerConfigResponseReceiver(ScannerConfigActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String data = intent.getExtras().getString("DATA");
      if (data != null) {
         // Only a reply equal to "ok" in any case, such as "OK", finishes the reset. Other replies
         // containing "$>" are ignored, and the rest report failure through onCommandDone(false).
         if (data.equalsIgnoreCase("ok")) {
            this.activity.finishFactoryReset();
         } else if (!data.contains("$>")) {
            this.activity.onCommandDone(false);
         }
      }

   }

   final ScannerConfigActivity activity;
}
