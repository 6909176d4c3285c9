/*
 * Confirmation click handler for the postal code settings screen. closeActivity runs only if the
 * activity's backPressed flag is set; with the flag clear, the click does nothing.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener - Confirmation dialog
 * confirmed. If back was pressed, close activity.
 */
class PostalCodeConfirmListener implements DialogInterface.OnClickListener {

    final ScannerConfig_Symbol_Config_PostalCode_Activity activity;

    PostalCodeConfirmListener(ScannerConfig_Symbol_Config_PostalCode_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.backPressed) {
            activity.closeActivity();
        }
    }
}
