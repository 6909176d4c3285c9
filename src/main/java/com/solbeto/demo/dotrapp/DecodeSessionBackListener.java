/*
 * Back button handler for the decode session settings screen; a click runs the activity's normal
 * back navigation.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class DecodeSessionBackListener implements View.OnClickListener {
    final ScannerConfig_Scanning_Preferences_DecodeSession_Activity activity;

    DecodeSessionBackListener(ScannerConfig_Scanning_Preferences_DecodeSession_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
