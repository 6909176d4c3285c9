/*
 * Confirmation click handler for the Code 11 settings screen. closeActivity runs only when the
 * activity's pendingClose flag is set; otherwise the click does nothing.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener - Confirmation dialog
 * confirmed. If a close is pending, close activity.
 */
class Code11ConfirmListener implements DialogInterface.OnClickListener {

    final ScannerConfig_Symbol_Config_Code11_Activity activity;

    Code11ConfirmListener(ScannerConfig_Symbol_Config_Code11_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.pendingClose) {
            activity.closeActivity();
        }
    }
}
