/*
 * Dialog button handler for the LED tag search screen; clicking it takes no action of its own.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class LedTagEmptyDialogListener implements DialogInterface.OnClickListener {
    final AppSearchLedTagActivity activity;

    LedTagEmptyDialogListener(AppSearchLedTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        return;
    }
}
