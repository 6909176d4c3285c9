/*
 * Handles reader replies for UHFConfigDataFormatActivity, which arrive as a DATA string extra, and
 * drives the next step of its exchange. A null value is ignored.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class UhfDataFormatResponseReceiver extends BroadcastReceiver {
   UhfDataFormatResponseReceiver(UHFConfigDataFormatActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String data = intent.getExtras().getString("DATA");
      if (data != null) {
         // An "ok" reply with a comma carries values to parse; a bare "ok" leads to sendNextSetting.
         if (data.contains("ok")) {
            if (data.contains(",")) {
               this.activity.handleResponse(data);
            } else {
               this.activity.sendNextSetting();
            }
         } else if (!data.contains("$>") && !data.contains("$")) {
            this.activity.dismissProgress();
            Toast.makeText(this.activity.getApplicationContext(), "Communication failure, please check the device.", Toast.LENGTH_SHORT).show();
            // When the submitting flag is set, the activity is also closed. Otherwise the user
            // stays on the screen after the toast.
            if (this.activity.submitting) {
               this.activity.closeActivity();
            }
         }
      }

   }

   final UHFConfigDataFormatActivity activity;
}
