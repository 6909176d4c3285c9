/*
 * Sorts text replies broadcast back to UHFConfigActivity into three outcomes. A reply containing
 * both "ok" and a comma goes to applyResponse. An "ok" without a comma triggers retryPending.
 * Anything that is neither ok nor a trigger or prompt marker ends the pending command as failed
 * through dismissProgress(false).
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives responses to the commands sent from {@link UHFConfigActivity}.
 */
class UhfConfigResponseReceiver extends BroadcastReceiver {
    /**
     * Used for every callback, including the activity's adapter field read after each broadcast.
     */
    final UHFConfigActivity activity;

    UhfConfigResponseReceiver(UHFConfigActivity configActivity)
    {
        activity = configActivity;
    }

    /**
     * Tests the received message, ends the pending command as failed when it is not an
     * expected response, and refreshes the list.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is expected to carry extras. A null "DATA" string skips handling, but the
        // list is still refreshed.
        String data = intent.getExtras().getString("DATA");
        if (data != null) {
            // "ok" is checked before the trigger and prompt markers, so an "ok" reply that also
            // contains one of them is still handled.
            if (data.contains("ok")) {
                // Example: "ok,3" goes to applyResponse, while a bare "ok" goes to retryPending.
                if (data.contains(","))
                    activity.applyResponse(data);
                else
                    activity.retryPending();
            } else if (data.contains("$trigger=")
                    || data.contains("$>")) {
                // trigger and prompt responses need no handling here
            } else
                activity.dismissProgress(false);
        }

        // This runs for every broadcast, including ignored ones, so the list is redrawn each time.
        activity.adapter.notifyDataSetChanged();
    }
}
