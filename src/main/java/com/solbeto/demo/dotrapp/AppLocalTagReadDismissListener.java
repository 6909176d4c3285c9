/*
 * Button handler for a dialog on the local tag read screen; a click cancels the dialog it belongs
 * to.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class AppLocalTagReadDismissListener implements DialogInterface.OnClickListener {
    final AppLocalTagReadActivity activity;

    AppLocalTagReadDismissListener(AppLocalTagReadActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        // cancel() also runs any cancel listener set on the dialog before dismissing it.
        dialog.cancel();
    }
}
