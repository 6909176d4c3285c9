/*
 * Routes each line the scanner broadcasts in the DATA extra to the UPC/EAN settings activity.
 * Intents whose DATA is absent are dropped before any branch runs.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * BroadcastReceiver - Receives scanner data for UPCEAN configuration.
 *
 * Routing:
 *  - "ok" + comma   -> loadResult(data)
 *  - "ok" no comma  -> onWriteAcknowledged()
 *  - contains "$>"  -> ignore (prompt line)
 *  - other          -> finishWait(false)
 */
class UpceanDataReceiver extends BroadcastReceiver {

    final ScannerConfig_Symbol_Config_UPCEAN_Activity activity;

    UpceanDataReceiver(ScannerConfig_Symbol_Config_UPCEAN_Activity activity) {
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
        // to loadResult or onWriteAcknowledged. For example, "ok,1" goes to loadResult and a bare
        // "ok" goes to onWriteAcknowledged.
        if (data.contains("ok")) {
            if (data.contains(",")) {
                activity.loadResult(data);
            } else {
                activity.onWriteAcknowledged();
            }
        } else if (!data.contains("$>")) {
            activity.finishWait(false);
        }
    }
}
