/*
 * Handles reader broadcasts for the scanning preferences screen. An "ok" reply with a comma goes
 * to handleResponse and a bare "ok" goes to refreshParams. Any other text except the "$>" prompt
 * ends waiting with false. The list adapter is refreshed after every broadcast, even when there is
 * no data.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScanningPreferencesReceiver extends BroadcastReceiver {
    final ScannerConfig_Scanning_Preferences_Activity activity;

    ScanningPreferencesReceiver(ScannerConfig_Scanning_Preferences_Activity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent i) {
        String msg = i.getExtras().getString("DATA");
        if (msg != null) {
            if (msg.contains("ok")) {
                if (msg.contains(",")) {
                    this.activity.handleResponse(msg);
                } else {
                    this.activity.refreshParams();
                }
            } else if (!msg.contains("$>")) {
                this.activity.onWaitFinished(false);
            }
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
