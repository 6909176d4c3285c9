/*
 * Back button handler for the UHF queue settings screen; a click runs the activity's normal back
 * navigation.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class UhfQueueBackListener implements View.OnClickListener {
    final UHFConfigQueueActivity activity;

    UhfQueueBackListener(UHFConfigQueueActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
