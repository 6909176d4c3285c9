/*
 * Broadcast receiver that routes each Code 93 reader reply to parsing, write acknowledgement or
 * failure, based only on substrings of the DATA extra.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Routes replies to the Code 93 config screen; "DATA" must be present in the extras.
 */
class Code93DataReceiver extends BroadcastReceiver
{
    final ScannerConfig_Symbol_Config_Code93_Activity activity;

    Code93DataReceiver(ScannerConfig_Symbol_Config_Code93_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        String data = bundle.getString("DATA");

        if (data != null)
        {
            // Checks are case-sensitive: an "ok" reply with a comma carries settings to parse,
            // while a bare "ok" acknowledges a write.
            if (data.contains("ok"))
            {
                if (data.contains(","))
                {
                    // For example "ok,1" contains both "ok" and a comma and is parsed here; "ok"
                    // alone is treated as a write acknowledgement.
                    activity.applyScannerResult(data);
                }
                else
                {
                    activity.onWriteAcknowledged();
                }
            }
            else if (!data.contains("$>"))
            {
                // Reached only when a reply holds neither "ok" nor "$>"; "$>" replies and a null
                // DATA value leave the screen waiting.
                activity.onConfigResult(false);
            }
        }

    }
}
