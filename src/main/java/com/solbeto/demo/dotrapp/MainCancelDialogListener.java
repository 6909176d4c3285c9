package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener - Cancels the dialog
 * without taking any other action.
 */
class MainCancelDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainCancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also fires any OnCancelListener set on the dialog, unlike a plain dismiss.
        dialog.cancel();
    }
}
