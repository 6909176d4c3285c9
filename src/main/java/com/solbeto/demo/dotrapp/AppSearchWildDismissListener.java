/*
 * Click handler for a dialog button on the wild-tag search screen. onClick touches neither the
 * dialog nor the activity, so a click changes no state.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener - Dialog button that takes no action.
 */
class AppSearchWildDismissListener implements DialogInterface.OnClickListener {

    final AppSearchWildTagActivity activity;

    AppSearchWildDismissListener(AppSearchWildTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
