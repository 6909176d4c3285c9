/*
 * Routes each line the scanner broadcasts in the DATA extra to the Codabar settings activity.
 * Intents whose DATA is absent are dropped before any branch runs.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * BroadcastReceiver - Receives scanner data for Codabar configuration.
 *
 * Routing:
 *  - "ok" + comma   -> handleReply(data)
 *  - "ok" no comma  -> onWriteAcknowledged()
 *  - contains "$>"  -> ignore (prompt line)
 *  - other          -> onCommandDone(false)
 */
class CodabarDataReceiver extends BroadcastReceiver {

    final ScannerConfig_Symbol_Config_Codabar_Activity activity;

    CodabarDataReceiver(ScannerConfig_Symbol_Config_Codabar_Activity activity) {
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
        // to handleReply or onWriteAcknowledged. For example, "ok,1" goes to handleReply and a
        // bare "ok" goes to onWriteAcknowledged.
        if (data.contains("ok")) {
            if (data.contains(",")) {
                activity.handleReply(data);
            } else {
                activity.onWriteAcknowledged();
            }
        } else if (!data.contains("$>")) {
            activity.onCommandDone(false);
        }
    }
}
