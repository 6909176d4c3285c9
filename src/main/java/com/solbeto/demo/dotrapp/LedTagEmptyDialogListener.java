package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * Dialog button handler with no action of its own.
 */
class LedTagEmptyDialogListener implements DialogInterface.OnClickListener {
    final AppSearchLedTagActivity activity;

    LedTagEmptyDialogListener(AppSearchLedTagActivity act_tag_search_led) {
        this.activity = act_tag_search_led;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Pressing it does nothing beyond what the dialog does by itself.
        return;
    }
}
