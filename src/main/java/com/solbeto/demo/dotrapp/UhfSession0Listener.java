/*
 * Makes the four session toggles of UHFConfigSessionActivity behave as one choice, writing the
 * activity's toggle fields directly and ignoring the view passed in.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * OnClickListener - Session 0 toggle clicked.
 * Check session0, uncheck sessions 1-3.
 */
class UhfSession0Listener implements View.OnClickListener {

    /**
     * The toggle fields are read at each click, so they must be assigned on the activity first.
     */
    final UHFConfigSessionActivity activity;

    UhfSession0Listener(UHFConfigSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All four toggles are set on every click, so exactly one session stays checked whatever
        // the prior state.
        activity.session0Toggle.setChecked(true);
        activity.session1Toggle.setChecked(false);
        activity.session2Toggle.setChecked(false);
        activity.session3Toggle.setChecked(false);
    }
}
