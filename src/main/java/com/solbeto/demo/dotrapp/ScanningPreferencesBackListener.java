/*
 * Back button handler for the scanning preferences screen; a click runs the activity's normal back
 * navigation.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class ScanningPreferencesBackListener implements View.OnClickListener {
    final ScannerConfig_Scanning_Preferences_Activity activity;

    ScanningPreferencesBackListener(ScannerConfig_Scanning_Preferences_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
