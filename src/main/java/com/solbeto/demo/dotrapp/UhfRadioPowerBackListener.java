package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * The back button delegates to onBackPressed, so it behaves like the system back key.
 */
class UhfRadioPowerBackListener implements View.OnClickListener {
    final UHFConfigRadioPowerActivity activity;

    UhfRadioPowerBackListener(UHFConfigRadioPowerActivity act_radio_power) {
        this.activity = act_radio_power;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
