/*
 * Click handler for the UHF session screen that turns a view click into the activity's
 * onBackPressed, so it works as a back button.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class UhfSessionBackListener implements View.OnClickListener {
    final UHFConfigSessionActivity activity;

    UhfSessionBackListener(UHFConfigSessionActivity sessionActivity) {
        this.activity = sessionActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
