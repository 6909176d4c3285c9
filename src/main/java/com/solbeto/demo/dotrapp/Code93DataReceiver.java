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
        String barcode = bundle.getString("DATA");

        if (barcode != null)
        {
            // Checks are case-sensitive: an "ok" reply with a comma carries settings to parse,
            // while a bare "ok" acknowledges a write.
            if (barcode.contains("ok"))
            {
                if (barcode.contains(","))
                {
                    activity.applyScannerResult(barcode);
                }
                else
                {
                    activity.onWriteAcknowledged();
                }
            }
            else if (!barcode.contains("$>"))
            {
                activity.onConfigResult(false);
            }
        }

    }
}
