/*
 * Selects session 2 among the four toggles on UHFConfigSessionActivity; the pattern matches the
 * other session listeners except for which setChecked call gets true.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * OnClickListener - Session 2 toggle clicked.
 * Check session2, uncheck sessions 0/1/3.
 */
class UhfSession2Listener implements View.OnClickListener {

    /**
     * Only this activity's toggle fields are touched; nothing else is read.
     */
    final UHFConfigSessionActivity activity;

    UhfSession2Listener(UHFConfigSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Writes all four toggles, so session 2 ends up the single checked one regardless of
        // earlier clicks.
        activity.session0Toggle.setChecked(false);
        activity.session1Toggle.setChecked(false);
        activity.session2Toggle.setChecked(true);
        activity.session3Toggle.setChecked(false);
    }
}
