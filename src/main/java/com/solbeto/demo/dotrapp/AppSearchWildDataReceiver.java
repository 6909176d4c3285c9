package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * BroadcastReceiver - Receives scanner data for Wild Tag.
 *
 * Routing (on the lower-cased data):
 *  - contains "^", "err_tag=", "ok", "end=" or "$>" -> ignore
 *  - contains "$trigger=1" -> start search
 *  - contains "$trigger=0" -> stop search
 *  - searching is true -> addTag
 */
class AppSearchWildDataReceiver extends BroadcastReceiver {

    final AppSearchWildTagActivity activity;

    AppSearchWildDataReceiver(AppSearchWildTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String data = extras.getString("DATA");

        if (data == null) {
            return;
        }

        // Matching runs on the lower-cased text, so "OK" or "$TRIGGER=1" match too, and addTag
        // gets the lower-cased form.
        String lower = data.toLowerCase();

        // Ignore rules come first; any line containing "ok" after lowering is dropped here and
        // never reaches addTag.
        if (lower.contains("^") || lower.contains("err_tag=") || lower.contains("ok")
                || lower.contains("end=") || lower.contains("$>")) {
            // ignore
        } else if (lower.contains("$trigger=1")) {
            activity.startToggle.setChecked(true);
            activity.startWildSearch();
        } else if (lower.contains("$trigger=0")) {
            activity.startToggle.setChecked(false);
            activity.stopSearchIfConnected();
        } else if (activity.searching) {
            AppSearchWildTagActivity.deliverTag(activity, lower);
        }
    }
}
