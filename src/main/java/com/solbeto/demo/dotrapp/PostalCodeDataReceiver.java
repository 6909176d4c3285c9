package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Routes postal code command replies carried in the "DATA" extra, in the same way as the
 * MicroPDF417 receiver.
 */
class PostalCodeDataReceiver extends BroadcastReceiver {
    final ScannerConfig_Symbol_Config_PostalCode_Activity activity;

    PostalCodeDataReceiver(ScannerConfig_Symbol_Config_PostalCode_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getExtras().getString("DATA");
        if (data != null) {
            // A reply containing "ok" never reaches the "$>" test; with a comma it is parsed,
            // without one it is an acknowledged write.
            if (data.contains("ok")) {
                if (data.contains(",")) {
                    activity.loadResult(data);
                } else {
                    activity.onWriteAcknowledged();
                }
            } else if (!data.contains("$>")) {
                // Any other reply that is not a "$>" prompt calls finishWait(false).
                activity.finishWait(false);
            }
        }
    }
}
