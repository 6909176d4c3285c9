package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class UhfConfigClickListener implements DialogInterface.OnClickListener {
    final UHFConfigActivity activity;

    UhfConfigClickListener(UHFConfigActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Any button index triggers restoreDefaults, because the index is not checked.
        activity.restoreDefaults();
    }
}
