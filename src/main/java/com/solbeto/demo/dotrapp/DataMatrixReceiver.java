/*
 * Routes the "DATA" string of each broadcast to the DataMatrix settings activity. A reply
 * containing "ok" and a comma is a query result, "ok" without a comma is a write acknowledgement,
 * and any other text ends the exchange as failed unless it contains "$>". A missing DATA value is
 * ignored.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class DataMatrixReceiver extends BroadcastReceiver {
    final ScannerConfig_Symbol_Config_DataMatrix_Activity activity;

    DataMatrixReceiver(ScannerConfig_Symbol_Config_DataMatrix_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String data = extras.getString("DATA");
        if (data != null)
        {
            if (data.contains("ok"))
            {
                if (data.contains(","))
                {	// query result
                    activity.handleResponse(data);
                }
                else
                {	// success result
                    activity.onWriteAcknowledged();
                }
            }
            else if (!data.contains("$>"))
            {
                activity.finishCommunication(false);
            }
        }
    }
}
