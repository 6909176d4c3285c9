/*
 * Broadcast receiver that mirrors the reader's trigger messages onto the LED tag search screen by
 * setting the search toggle and starting or stopping the search.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LedTagTriggerReceiver extends BroadcastReceiver {
    final AppSearchLedTagActivity activity;

    LedTagTriggerReceiver(AppSearchLedTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getExtras().getString("DATA");
        // An intent with no DATA string is ignored, and a message with neither trigger marker
        // changes nothing.
        if (extra != null) {
            // The press marker is tested first, so a message holding both markers starts the
            // search.
            if (extra.contains("$trigger=1")) {
                activity.searchToggle.setChecked(true);
                activity.startSearch();
            } else if (extra.contains("$trigger=0")) {
                activity.searchToggle.setChecked(false);
                activity.stopSearch();
            }
        }
    }
}
