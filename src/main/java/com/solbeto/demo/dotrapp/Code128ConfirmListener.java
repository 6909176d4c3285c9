/*
 * Confirmation click handler for the Code 128 settings screen. unregisterAndFinish runs only while
 * the activity's finishWhenDone flag is true; otherwise the click does nothing.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener - Confirmation dialog clicked.
 * If finishWhenDone is true, calls unregisterAndFinish.
 */
class Code128ConfirmListener implements DialogInterface.OnClickListener {

    final ScannerConfig_Symbol_Config_Code128_Activity activity;

    Code128ConfirmListener(ScannerConfig_Symbol_Config_Code128_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.finishWhenDone) {
            activity.unregisterAndFinish();
        }
    }
}
