/*
 * View click handler that sends the click to the symbologies activity's onBackPressed, so the
 * button takes the same path as that activity's back handling.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * OnClickListener - Back button clicked, triggers onBackPressed.
 */
class SymbologiesBackListener implements View.OnClickListener {

    final ScannerConfig_SymbologiesActivity activity;

    SymbologiesBackListener(ScannerConfig_SymbologiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
