/*
 * Click listener that raises the decode session value by 1; it checks before adjusting, while the
 * 10-step button clamps after.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class DecodeSessionIncrement1Listener implements View.OnClickListener {
    final ScannerConfig_Scanning_Preferences_DecodeSession_Activity activity;

    DecodeSessionIncrement1Listener(ScannerConfig_Scanning_Preferences_DecodeSession_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Increments stop once the value reaches 9900, so this button cannot raise it further.
        if (this.activity.circleView.getDisplay1Value() < 9900) {
            // From 9899 this gives 9900, the last step allowed.
            this.activity.circleView.adjustValue(1);
        }
    }
}
