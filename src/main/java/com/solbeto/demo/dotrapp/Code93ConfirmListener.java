/*
 * Dialog button listener for the Code 93 screen; the flag is read at click time, not at
 * construction, so changes made after the dialog is built still count.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * Finishes the Code93 screen on confirm, but only while its finishWhenDone flag is set.
 */
class Code93ConfirmListener implements DialogInterface.OnClickListener
{
    final ScannerConfig_Symbol_Config_Code93_Activity activity;

    Code93ConfirmListener(ScannerConfig_Symbol_Config_Code93_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (activity.finishWhenDone) {
            activity.unregisterAndFinish();
        }
    }
}
