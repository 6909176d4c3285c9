/*
 * Click handler for the symbol configuration screen that turns a view click into the activity's
 * onBackPressed, so it works as a back button.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class SymbolConfigBackListener implements View.OnClickListener {
    final ScannerConfig_Symbol_Config_Activity activity;

    SymbolConfigBackListener(ScannerConfig_Symbol_Config_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
