/*
 * Maps each line the scanner broadcasts in the DATA extra onto the single-tag search activity,
 * changing its pendingMessages counter, start toggle and search state. Branches are tested in
 * order and only the first match runs, so a line holding "ok" is never treated as a trigger or a
 * report.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * BroadcastReceiver - Receives scanner data intents.
 *
 * Routing:
 *  - "ok" + comma   -> parseReply(data)
 *  - "ok" no comma  -> decrement pending messages
 *  - "$trigger=1"   -> start search
 *  - "$trigger=0"   -> stop search
 *  - contains "$>"  -> ignore (prompt line)
 *  - other, while searching -> onReport
 */
class AppSearchSingleDataReceiver extends BroadcastReceiver {

    final AppSearchSingleTagActivity activity;

    AppSearchSingleDataReceiver(AppSearchSingleTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String data = extras.getString("DATA");

        if (data == null) {
            return;
        }

        if (data.contains("ok")) {
            if (data.contains(",")) {
                activity.parseReply(data);
            } else {
                // Each bare acknowledgement counts one sent command down. With pendingMessages at
                // 2, two "ok" lines bring it to 0 and call dismissProgress(true). Because the test
                // is <= 0, any further "ok" calls it again.
                activity.pendingMessages--;
                if (activity.pendingMessages <= 0) {
                    activity.dismissProgress(true);
                }
            }
        } else if (data.contains("$trigger=1")) {
            // The toggle is checked and setPower(0) runs before startSearch.
            activity.startToggle.setChecked(true);
            activity.setPower(0);
            activity.startSearch();
        } else if (data.contains("$trigger=0")) {
            activity.startToggle.setChecked(false);
            activity.stopSearch();
        } else if (!data.contains("$>") && activity.searching) {
            activity.onReport(data);
        }
    }
}
