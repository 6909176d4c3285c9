/*
 * Broadcast receiver that routes each reply's DATA text to the M2of5 screen as a scan result, a
 * write acknowledgement, or a failure that ends waiting.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class M2of5DataReceiver extends BroadcastReceiver {
    
    final ScannerConfig_Symbol_Config_M2of5_Activity activity;
    
    M2of5DataReceiver(ScannerConfig_Symbol_Config_M2of5_Activity act)
    {
        activity = act;
    }
   
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras ();
        String data = extras.getString ("DATA");
        
        // A null DATA value causes no call to the screen.
        if (data != null)
        {
            // "ok" with a comma holds a result to handle. "ok" without one acknowledges a
            // write.
            if (data.contains ("ok"))
            {
                if (data.contains (","))
                {
                    activity.handleScanResult(data);
                }
                else
                {
                    activity.onWriteAcknowledged ();
                }
            }
            else if (!data.contains ("$>"))
            {
                activity.finishWaiting (false);
            }
        }
    }
}
