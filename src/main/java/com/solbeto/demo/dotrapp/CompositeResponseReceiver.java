package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sorts replies to composite symbology commands by their "DATA" text.
 */
class CompositeResponseReceiver extends BroadcastReceiver
{
    final ScannerConfig_Symbol_Config_Composite_Activity activity;

    CompositeResponseReceiver(ScannerConfig_Symbol_Config_Composite_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        String strResponse = bundle.getString("DATA");
        if (strResponse == null) {
            return;
        }
        
        // "ok" with a comma goes to handleResponse, and a bare "ok" goes to onWriteAcknowledged.
        // Text with neither "ok" nor "$>" ends communication as failed, and "$>" alone is ignored.
        boolean isAck = strResponse.contains("ok");
        if (isAck) {
            if (strResponse.contains(",")) {
                this.activity.handleResponse(strResponse);
            } else {
                this.activity.onWriteAcknowledged();
            }
        } else {
            boolean isNack = strResponse.contains("$>");
            if (!isNack) {
                this.activity.finishCommunication(false);
            }
        }
    }
}
