/*
 * Confirm button handler for the MacroPDF symbol settings screen; it unregisters and closes the
 * activity only when an exit is pending.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class MacroPdfConfirmListener implements DialogInterface.OnClickListener {
    final ScannerConfig_Symbol_Config_MacroPDF_Activity activity;

    MacroPdfConfirmListener(ScannerConfig_Symbol_Config_MacroPDF_Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        if (this.activity.exitPending) {
            this.activity.unregisterAndFinish();
        }
    }
}
