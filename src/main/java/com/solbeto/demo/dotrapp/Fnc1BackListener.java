/*
 * Click handler for the FNC1 preferences screen that treats a view click as a back press by
 * calling the activity's onBackPressed.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class Fnc1BackListener implements View.OnClickListener {
    final ScannerConfig_Scanning_Preferences_FNC1_Activity activity;

    Fnc1BackListener(ScannerConfig_Scanning_Preferences_FNC1_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
