/*
 * Back button handler for the LED tag search screen; a click runs the activity's normal back
 * navigation.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class AppSearchLedTagBackListener implements View.OnClickListener {
    final AppSearchLedTagActivity activity;

    AppSearchLedTagBackListener(AppSearchLedTagActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
