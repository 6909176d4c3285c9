/*
 * Routes a view click to the UHF target settings activity's onBackPressed, sharing whatever back
 * handling that activity has.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * OnClickListener - Back button clicked.
 * Triggers activity's onBackPressed.
 */
class UhfTargetBackListener implements View.OnClickListener {

    final UHFConfigTargetActivity activity;

    UhfTargetBackListener(UHFConfigTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
