/*
 * Handles reader broadcasts for the tag-read screen by looking at the "DATA" string extra.
 * Messages containing "^" are dropped. Error or result messages go to deliverResult, and a
 * "$trigger=1" message flips reading on or off depending on the toggle.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class AppTagReadReceiver extends BroadcastReceiver
{
    final AppTagReadActivity activity;

    AppTagReadReceiver(AppTagReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        String message = bundle.getString("DATA");

        if (message != null && !message.contains("^"))
        {
            // Matched case-insensitively and before the "ok" test, so "OK,E=..." lowercases to
            // contain ",e=" and is still delivered.
            if (message.toLowerCase().contains("err_tag=") || message.toLowerCase().contains(
                    ",e="))
            {
                AppTagReadActivity.deliverResult(activity, message);
            }
            else if (!message.toLowerCase().contains("ok"))
            {
                // Only messages without "ok" reach here, and this test is case-sensitive because
                // message itself was never lowercased.
                if (message.contains("$trigger=1"))
                {
                    // An unchecked toggle starts reading; a checked one stops it.
                    if (!activity.readToggle.isChecked())
                    {
                        activity.startRead();
                    }
                    else
                    {
                        activity.stopRead();
                    }
                }
                else if (message.contains("$trigger=0"))
                {
                }
            }
        }
    }
}
