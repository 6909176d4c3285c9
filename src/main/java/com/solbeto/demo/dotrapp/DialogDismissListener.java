package com.solbeto.demo.dotrapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog button handler that closes the dialog and does nothing else.
 */
class DialogDismissListener implements DialogInterface.OnClickListener, View.OnClickListener
{
    final MainActivity activity;
    final Dialog dialog;

    DialogDismissListener(MainActivity activity) {
        this(activity, null);
    }

    DialogDismissListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    /**
     * Closes the given dialog on any click of the view it is attached to. Only the dialog is
     * affected; the activity stays open.
     */
    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
