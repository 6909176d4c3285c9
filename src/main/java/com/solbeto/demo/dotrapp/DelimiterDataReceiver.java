/*
 * Broadcast receiver that reads the DATA extra of each reply and routes it to the delimiter screen
 * as a value, a prompt to request again, or a failure.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class DelimiterDataReceiver extends BroadcastReceiver {
    
    final ScannerConfig_Delimiter_Activity activity;
    
    DelimiterDataReceiver(ScannerConfig_Delimiter_Activity act)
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
            // A reply holding "ok" and a comma carries a delimiter value; "ok" without a comma
            // triggers a new delimiter request.
            if (data.contains ("ok"))
            {
                if (data.contains (","))
                {
                    activity.onDelimiterResponse(data);
                }
                else
                {
                    activity.requestDelimiter ();
                }
            }
            else if (!data.contains ("$>"))
            {
                activity.onCommandDone (false);
            }
        }
    }
}
