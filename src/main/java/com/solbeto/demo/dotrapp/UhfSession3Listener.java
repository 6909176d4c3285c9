/*
 * The session 3 counterpart of the session listeners: it leaves session 3 as the one checked
 * toggle and never looks at the clicked view.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * OnClickListener - Session 3 toggle clicked.
 * Check session3, uncheck sessions 0/1/2.
 */
class UhfSession3Listener implements View.OnClickListener {

    /**
     * Referenced at each click, so the toggles it names must exist by then.
     */
    final UHFConfigSessionActivity activity;

    UhfSession3Listener(UHFConfigSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All four toggles are set, leaving session 3 as the only checked one after the click.
        activity.session0Toggle.setChecked(false);
        activity.session1Toggle.setChecked(false);
        activity.session2Toggle.setChecked(false);
        activity.session3Toggle.setChecked(true);
    }
}
