/*
 * Click handler for the MicroPDF417 configuration screen that turns a view click into the
 * activity's onBackPressed, so it works as a back button.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class MicroPdfBackListener implements View.OnClickListener {
    final ScannerConfig_Symbol_Config_MicroPDF417_Activity activity;

    MicroPdfBackListener(ScannerConfig_Symbol_Config_MicroPDF417_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
