package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * OnClickListener - Back button pressed.
 * Triggers the activity's onBackPressed handling.
 */
class AppSearchSingleBackListener implements View.OnClickListener {

    final AppSearchSingleTagActivity activity;

    AppSearchSingleBackListener(AppSearchSingleTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Routes the on-screen button through the same path as the hardware back key.
        activity.onBackPressed();
    }
}
