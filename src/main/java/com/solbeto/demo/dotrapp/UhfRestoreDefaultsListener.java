/*
 * A dialog button listener that runs UHFConfigActivity.restoreDefaults; the dialog argument is
 * unused and the dialog is not dismissed here.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class UhfRestoreDefaultsListener implements DialogInterface.OnClickListener {
    final UHFConfigActivity activity;

    UhfRestoreDefaultsListener(UHFConfigActivity configActivity) {
        activity = configActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button index triggers restoreDefaults, because the index is not checked.
        activity.restoreDefaults();
    }
}
