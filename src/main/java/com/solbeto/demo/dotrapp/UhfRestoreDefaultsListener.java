package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class UhfRestoreDefaultsListener implements DialogInterface.OnClickListener {
    final UHFConfigActivity activity;

    UhfRestoreDefaultsListener(UHFConfigActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Any button index triggers restoreDefaults, because the index is not checked.
        activity.restoreDefaults();
    }
}
