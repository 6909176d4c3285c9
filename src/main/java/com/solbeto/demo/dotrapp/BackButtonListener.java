package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Back button listener of {@link UHFConfigActivity}; returns to the previous screen.
 */
class BackButtonListener implements View.OnClickListener{
    final UHFConfigActivity activity;

    /**
     * Keeps a reference to the activity so a click can use its back handling.
     */
    BackButtonListener(UHFConfigActivity configActivity)
    {
        activity = configActivity;
    }

    @Override
    public void onClick(View view) {
        // Uses the activity's own back handling, so a click behaves like the system back key.
        activity.onBackPressed();
    }
}
