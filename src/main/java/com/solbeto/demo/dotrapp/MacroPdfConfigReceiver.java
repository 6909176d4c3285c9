package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MacroPdfConfigReceiver extends BroadcastReceiver {
    final ScannerConfig_Symbol_Config_MacroPDF_Activity activity;

    MacroPdfConfigReceiver(ScannerConfig_Symbol_Config_MacroPDF_Activity activity) {
        this.activity = activity;
    }

    /**
     * "ok" with a comma carries a result, a bare "ok" goes to onWriteAcknowledged. Any other text
     * except the "$>" prompt ends waiting with false.
     */
    public void onReceive(Context context, Intent i) {
        String msg = i.getExtras().getString("DATA");
        if (msg != null) {
            if (msg.contains("ok")) {
                if (msg.contains(",")) {
                    this.activity.handleScanResult(msg);
                } else {
                    this.activity.onWriteAcknowledged();
                }
            } else if (!msg.contains("$>")) {
                this.activity.finishWaiting(false);
            }
        }
    }
}
