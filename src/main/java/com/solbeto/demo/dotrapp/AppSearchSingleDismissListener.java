/*
 * Click handler for a dialog button on the single-tag search screen. onClick ignores all its
 * arguments and the stored activity, so a click changes no state.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener - Dialog button that takes no action.
 */
class AppSearchSingleDismissListener implements DialogInterface.OnClickListener {

    final AppSearchSingleTagActivity activity;

    AppSearchSingleDismissListener(AppSearchSingleTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
