/*
 * Broadcast receiver that routes each reply's DATA text to the ISBT screen as a result to handle,
 * a write acknowledgement, or a failure that ends the wait dialog.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class IsbtDataReceiver extends BroadcastReceiver {
    
    final ScannerConfig_Symbol_Config_ISBT_Activity activity;
    
    IsbtDataReceiver(ScannerConfig_Symbol_Config_ISBT_Activity act)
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
            // "ok" is checked first: with a comma the reply holds data to handle, without one
            // onWriteAcknowledged runs.
            if (data.contains ("ok"))
            {
                if (data.contains (","))
                {
                    activity.handleResponse(data);
                }
                else
                {
                    activity.onWriteAcknowledged ();
                }
            }
            else if (!data.contains ("$>"))
            {
                activity.dismissWaitDialog (false);
            }
        }
    }
}
