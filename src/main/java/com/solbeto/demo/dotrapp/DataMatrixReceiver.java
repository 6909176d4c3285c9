package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Handles reader replies delivered in the "DATA" extra for the DataMatrix settings screen.
 */
class DataMatrixReceiver extends BroadcastReceiver {
    final ScannerConfig_Symbol_Config_DataMatrix_Activity activity;

    DataMatrixReceiver(ScannerConfig_Symbol_Config_DataMatrix_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        Bundle localBundle = paramIntent.getExtras();
        String str = localBundle.getString("DATA");
        if (str != null)
        {
            // "ok" with a comma is a query result, and a bare "ok" is a success that resets the
            // reader. Replies containing "$>" are ignored, and any other reply is reported as a
            // failure.
            if (str.contains("ok"))
            {
                if (str.contains(","))
                {	// query result
                    activity.handleResponse(str);
                }
                else
                {	// success result
                    activity.onWriteAcknowledged();
                }
            }
            else if (!str.contains("$>"))
            {
                activity.finishCommunication(false);
            }
        }
    }
}
