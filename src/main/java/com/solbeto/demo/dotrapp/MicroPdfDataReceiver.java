package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Routes MicroPDF417 command replies carried in the "DATA" extra.
 */
class MicroPdfDataReceiver extends BroadcastReceiver {
    final ScannerConfig_Symbol_Config_MicroPDF417_Activity activity;

    MicroPdfDataReceiver(ScannerConfig_Symbol_Config_MicroPDF417_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getExtras().getString("DATA");
        if (data != null) {
            // The checks are ordered: a reply containing "ok" never reaches the "$>" test, even if
            // it holds both.
            if (data.contains("ok")) {
                // An "ok" reply with a comma goes to loadResult; without a comma it is an
                // acknowledged write.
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
