/*
 * Dialog button listener for the D2of5 screen; it reads finishWhenDone at click time and never
 * reads which button was pressed, so every button behaves the same.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * Closes the activity only when finishWhenDone is set. Otherwise the dialog just dismisses.
 */
class D2of5DialogClickListener implements DialogInterface.OnClickListener {
    final ScannerConfig_Symbol_Config_D2of5_Activity activity;

    D2of5DialogClickListener(ScannerConfig_Symbol_Config_D2of5_Activity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(activity.finishWhenDone) {
            activity.closeActivity();
        }
    }
}
