/*
 * Broadcast receiver that sorts ISBN screen replies: "ok" with a comma goes to handleResponse,
 * bare "ok" to onWriteAcknowledged, and anything else without "$>" closes the wait dialog with
 * false.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class IsbnDataReceiver extends BroadcastReceiver {
    final ScannerConfig_Symbol_Config_ISBN_Activity activity;

    IsbnDataReceiver(ScannerConfig_Symbol_Config_ISBN_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String rawData = extras.getString("DATA");
        if(rawData != null) {
            if (rawData.contains("ok")) {
                if (rawData.contains(",")) {
                    activity.handleResponse(rawData);
                } else {
                    activity.onWriteAcknowledged();
                }
            } else if (!rawData.contains("$>")) {
                // A reply such as "$>" alone, or a missing DATA value, leaves the dialog open.
                activity.dismissWaitDialog(false);
            }
        }
    }
}
