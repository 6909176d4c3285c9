/*
 * Interprets DATA messages from the reader for the multi-tag search screen. Each message is
 * lowercased, and error, acknowledgement and prompt replies are skipped. End markers, trigger
 * press and trigger release start or stop the search, and any remaining line is passed to
 * reloadTagData depending on the activity's pendingCommand. The adapter is refreshed after every
 * non-null message.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MultiTagReceiver extends BroadcastReceiver {
    final AppSearchMultiTagActivity activity;

    MultiTagReceiver(AppSearchMultiTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String lowerCase = intent.getExtras().getString("DATA");
        if (lowerCase != null) {
            // Lowercasing makes the marker tests case-insensitive; for example both "OK" and "ok"
            // are skipped, and reloadTagData receives the lowercased text.
            lowerCase = lowerCase.toLowerCase();
            // skip error, acknowledgement and prompt replies
            if (!lowerCase.contains("^") && !lowerCase.contains("err_tag=") && !lowerCase.contains(",e=") && !lowerCase.contains("ok") && !lowerCase.contains("$>")) {
                // An end marker for rf.ssl only refreshes the list, while one for rf.ms unchecks
                // the toggle and stops the search; any other end marker does nothing.
                if (lowerCase.contains("end=")) {
                    if (lowerCase.contains("rf.ssl")) {
                        activity.adapter.notifyDataSetChanged();
                    } else if (lowerCase.contains("rf.ms")) {
                        activity.startToggle.setChecked(false);
                        activity.stopSearch();
                    }
                } else if (lowerCase.contains("$trigger=1")) {
                    activity.startToggle.setChecked(true);
                    activity.startSearch();
                } else if (!lowerCase.contains("$trigger=0")) {
                    // Other data reaches reloadTagData only while Rf.gsl or Rf.ms is pending;
                    // otherwise it is dropped.
                    if ("Rf.gsl".equalsIgnoreCase(activity.pendingCommand)) {
                        // The second argument is false for Rf.gsl and true for Rf.ms, and the
                        // command comparison ignores case.
                        activity.reloadTagData(lowerCase, false);
                    } else if ("Rf.ms".equalsIgnoreCase(activity.pendingCommand)) {
                        activity.reloadTagData(lowerCase, true);
                    }
                } else {
                    // This branch is reached only for a $trigger=0 message, which unchecks the
                    // toggle and stops the search.
                    activity.startToggle.setChecked(false);
                    activity.stopSearch();
                }
            }
            // Runs for every non-null message, including the skipped ones.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
