/*
 * Broadcast receiver that routes each reply's DATA text to the RnS screen as a response value, a
 * write acknowledgement, or a failed command.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class RnsDataReceiver extends BroadcastReceiver {
    
    final ScannerConfig_RnS_Activity activity;
    
    RnsDataReceiver(ScannerConfig_RnS_Activity act)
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
            // "ok" with a comma carries a value to parse; "ok" alone acknowledges a write.
            if (data.contains ("ok"))
            {
                if (data.contains (","))
                {
                    activity.onRnsResponse(data);
                }
                else
                {
                    activity.onWriteAcknowledged ();
                }
            }
            else if (!data.contains ("$>"))
            {
                activity.onCommandDone (false);
            }
        }
    }
}
