/*
 * Dialog handler for ScannerConfig_SymbologiesActivity.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class SymbologiesDialogClickListener implements DialogInterface.OnClickListener
{

    final ScannerConfig_SymbologiesActivity activity;

    SymbologiesDialogClickListener(ScannerConfig_SymbologiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The button pressed does not matter; the activity closes only when exitRequested is set.
        if (activity.exitRequested)
        {
            activity.finishActivity();
        }
    }
}
