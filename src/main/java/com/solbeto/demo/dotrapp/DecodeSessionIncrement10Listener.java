/*
 * Click listener for the decode session screen: it changes the circle view's value first and
 * clamps afterwards, so the value can briefly exceed 9900 before the clamp.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Click handler that steps the decode session value up by 10.
 */
class DecodeSessionIncrement10Listener implements View.OnClickListener {
    final ScannerConfig_Scanning_Preferences_DecodeSession_Activity activity;

    DecodeSessionIncrement10Listener(ScannerConfig_Scanning_Preferences_DecodeSession_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // E.g. 9895 + 10 gives 9905, which is then pulled back to 9900; no lower bound is checked.
        activity.circleView.adjustValue(10);
        // keep the value at or below the upper limit
        if ((activity.circleView.getDisplay1Value()) > 9900) {
            // The cap matches the 1-step button's limit, so both buttons stop at 9900.
            activity.circleView.setDisplay1Value(9900);
        }
    }
}
