package com.solbeto.demo.dotrapp;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on any click of the view it is attached to.
 */
class DialogDismissListener implements View.OnClickListener
{

    final MainActivity activity;
    final Dialog dialog;

    DialogDismissListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Only the dialog is affected; the activity stays open.
        dialog.dismiss();
    }
}
