/*
 * Click handler for the back button of ScannerConfig_Symbol_Config_D2of5_Activity; it passes the
 * tap to the activity's onBackPressed, so it acts like the system back key.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Back button listener of {@link ScannerConfig_Symbol_Config_D2of5_Activity}.
 */
class D2of5BackClickListener implements View.OnClickListener {
    final ScannerConfig_Symbol_Config_D2of5_Activity activity;

    D2of5BackClickListener(ScannerConfig_Symbol_Config_D2of5_Activity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
