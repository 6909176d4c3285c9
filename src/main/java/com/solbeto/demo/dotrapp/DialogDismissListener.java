package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the dialog and does nothing else.
 */
class DialogDismissListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
