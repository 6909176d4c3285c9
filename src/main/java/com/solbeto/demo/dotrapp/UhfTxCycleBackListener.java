/*
 * Routes a view click to the UHF transmit cycle settings activity's onBackPressed, sharing
 * whatever back handling that activity has.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * OnClickListener - Back button clicked.
 * Triggers activity's onBackPressed.
 */
class UhfTxCycleBackListener implements View.OnClickListener {

    final UHFConfigTxCycleActivity activity;

    UhfTxCycleBackListener(UHFConfigTxCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
