package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * BroadcastReceiver - Receives scanner data intents
 * for the Symbologies configuration screen.
 */
class SymbologiesDataReceiver extends BroadcastReceiver {

    final ScannerConfig_SymbologiesActivity activity;

    SymbologiesDataReceiver(ScannerConfig_SymbologiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String data = extras.getString("DATA");

        // A broadcast without a "DATA" string is dropped.
        if (data == null) {
            return;
        }

        // A bare "ok" goes to onWriteAcknowledged and a comma reply to handleReply; "$>" prompts
        // are ignored, anything else fails.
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
