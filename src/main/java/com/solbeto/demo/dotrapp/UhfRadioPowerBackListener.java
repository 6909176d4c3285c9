/*
 * Click handler for the UHF radio power screen that turns a view click into the activity's
 * onBackPressed, so it works as a back button.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class UhfRadioPowerBackListener implements View.OnClickListener {
    final UHFConfigRadioPowerActivity activity;

    UhfRadioPowerBackListener(UHFConfigRadioPowerActivity radioPowerActivity) {
        this.activity = radioPowerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
