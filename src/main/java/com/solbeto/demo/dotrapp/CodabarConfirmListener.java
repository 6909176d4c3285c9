/*
 * Confirmation click handler for the Codabar settings screen. closeActivity runs only when the
 * activity's pendingClose flag is set; otherwise the click does nothing.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener - Confirmation dialog
 * confirmed. If a close is pending, close activity.
 */
class CodabarConfirmListener implements DialogInterface.OnClickListener {

    final ScannerConfig_Symbol_Config_Codabar_Activity activity;

    CodabarConfirmListener(ScannerConfig_Symbol_Config_Codabar_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.pendingClose) {
            activity.closeActivity();
        }
    }
}
