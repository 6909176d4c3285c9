/*
 * Handles reader replies for UHFConfigInventoryConfigActivity, which arrive as a DATA string
 * extra.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UhfInventoryResponseReceiver extends BroadcastReceiver {
   UhfInventoryResponseReceiver(UHFConfigInventoryConfigActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String data = intent.getExtras().getString("DATA");
      if (data != null) {
         // An "ok" reply with a comma is parsed by handleResponse, and a bare "ok" leads to
         // retryPendingCommand. A reply without "ok" or "$>" ends loading with false.
         if (data.contains("ok")) {
            if (data.contains(",")) {
               this.activity.handleResponse(data);
            } else {
               this.activity.retryPendingCommand();
            }
         } else if (!data.contains("$>")) {
            this.activity.finishLoading(false);
         }
      }

      // The adapter is refreshed after every broadcast, even a null or ignored reply, so the grid
      // shows whatever state the handlers left.
      this.activity.adapter.notifyDataSetChanged();
   }

   final UHFConfigInventoryConfigActivity activity;
}
