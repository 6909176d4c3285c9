/*
 * View click listener forwarding taps to onBackPressed, so the on-screen button and the system
 * back key run the same code.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Routes the screen's back button through the activity's own back handling.
 */
class Code93BackListener implements View.OnClickListener {
    final ScannerConfig_Symbol_Config_Code93_Activity activity;

    Code93BackListener(ScannerConfig_Symbol_Config_Code93_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
