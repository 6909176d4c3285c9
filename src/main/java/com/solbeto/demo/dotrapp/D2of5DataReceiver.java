package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Data receiver for a response command that is sent from {@link ScannerConfig_Symbol_Config_D2of5_Activity}.
 * Whenever response is received to this receiver success or failure action is invoked accordingly.
 */
class D2of5DataReceiver extends BroadcastReceiver {
    final ScannerConfig_Symbol_Config_D2of5_Activity activity;

    D2of5DataReceiver(ScannerConfig_Symbol_Config_D2of5_Activity act)
    {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The broadcast is expected to carry extras. A missing "DATA" string is ignored.
        Bundle extras = intent.getExtras();
        String data = extras.getString("DATA");


        if (data != null) {
            // "ok" is tested first, so a message containing both "ok" and "$>" counts as a
            // response. A message with "$>" and no "ok" is ignored. Any other text ends the
            // communication as failed.
            if (data.contains("ok")) {

                // response carries values
                if (data.contains(","))
                    activity.handleResponse(data);
                    // OK returned without values
                else
                    activity.onWriteAcknowledged();

            } else if (!data.contains("$>")) {
                activity.finishCommunication(false);
            }
        }
    }
}
