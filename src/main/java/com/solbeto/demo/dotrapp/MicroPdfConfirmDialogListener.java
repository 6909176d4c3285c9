/*
 * Dialog button handler on the MicroPDF417 screen that can close the activity.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class MicroPdfConfirmDialogListener implements DialogInterface.OnClickListener {
    final ScannerConfig_Symbol_Config_MicroPDF417_Activity activity;

    MicroPdfConfirmDialogListener(ScannerConfig_Symbol_Config_MicroPDF417_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The activity is closed only while its backPressed flag is set; otherwise the click
        // leaves it open.
        if (activity.backPressed) {
            activity.closeActivity();
        }
    }
}
