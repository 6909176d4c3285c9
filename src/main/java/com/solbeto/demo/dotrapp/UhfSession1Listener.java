/*
 * One of four session listeners that share one pattern and differ only in which toggle receives
 * true; this one selects session 1 and ignores the clicked view.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * OnClickListener - Session 1 toggle clicked.
 * Check session1, uncheck sessions 0/2/3.
 */
class UhfSession1Listener implements View.OnClickListener {

    /**
     * The toggle fields are read on each click, not cached.
     */
    final UHFConfigSessionActivity activity;

    UhfSession1Listener(UHFConfigSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every toggle is written on each click, so only session 1 remains checked afterwards.
        activity.session0Toggle.setChecked(false);
        activity.session1Toggle.setChecked(true);
        activity.session2Toggle.setChecked(false);
        activity.session3Toggle.setChecked(false);
    }
}
