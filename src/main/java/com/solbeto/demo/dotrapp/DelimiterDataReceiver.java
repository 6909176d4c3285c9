package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Routes scanner replies from the "DATA" extra to the delimiter screen.
 */
class DelimiterDataReceiver extends BroadcastReceiver {
    
    final ScannerConfig_Delimiter_Activity activity;
    
    DelimiterDataReceiver(ScannerConfig_Delimiter_Activity act)
    {
        activity = act;
    }
   
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras ();
        String downloadData = extras.getString ("DATA");
        
        if (downloadData != null)
        {
            // Tests run in this order: "ok" with a comma carries a value to parse, and "ok"
            // without a comma reloads.
            if (downloadData.contains ("ok"))
            {
                if (downloadData.contains (","))
                {
                    activity.onDelimiterResponse(downloadData);
                }
                else
                {
                    activity.requestDelimiter ();
                }
            }
            else if (!downloadData.contains ("$>"))
            {
                activity.onCommandDone (false);
            }
        }
    }
}
