/*
 * Routes each line the scanner broadcasts in the DATA extra to the Code 128 settings activity.
 * Intents whose DATA is absent are dropped before any branch runs.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * BroadcastReceiver - Receives scanner data intents
 * for the Code 128 configuration screen.
 *
 * Routes:
 *  - "ok" + comma -> applyScannerResult
 *  - "ok" no comma -> onWriteAcknowledged
 *  - not containing "$>" -> onConfigResult(false)
 */
class Code128DataReceiver extends BroadcastReceiver {

    final ScannerConfig_Symbol_Config_Code128_Activity activity;

    Code128DataReceiver(ScannerConfig_Symbol_Config_Code128_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String data = extras.getString("DATA");

        if (data == null) {
            return;
        }

        // This test comes first, so any line containing "ok", even one that also holds "$>", goes
        // to applyScannerResult or onWriteAcknowledged. For example, "ok,1" goes to
        // applyScannerResult and a bare "ok" goes to onWriteAcknowledged.
        if (data.contains("ok")) {
            if (data.contains(",")) {
                activity.applyScannerResult(data);
            } else {
                activity.onWriteAcknowledged();
            }
        } else if (!data.contains("$>")) {
            activity.onConfigResult(false);
        }
    }
}
