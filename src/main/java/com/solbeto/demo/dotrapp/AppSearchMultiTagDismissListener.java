/*
 * Click handler for a dialog button on the multi-tag search screen. onClick ignores the dialog,
 * the button index and the stored activity, so a click changes no state.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener - Dialog button that takes no action.
 */
class AppSearchMultiTagDismissListener implements DialogInterface.OnClickListener {

    final AppSearchMultiTagActivity activity;

    AppSearchMultiTagDismissListener(AppSearchMultiTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
