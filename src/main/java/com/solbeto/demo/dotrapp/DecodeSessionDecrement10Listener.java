/*
 * Lowers the decode session value in the activity's circle view by 10 on each click. Any lower
 * bound is left to adjustValue.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class DecodeSessionDecrement10Listener implements View.OnClickListener {
    final ScannerConfig_Scanning_Preferences_DecodeSession_Activity activity;

    DecodeSessionDecrement10Listener(ScannerConfig_Scanning_Preferences_DecodeSession_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.circleView.adjustValue(-10);
    }
}
