/*
 * Dialog click handler that ends the main activity through finish(), whichever dialog and button
 * index triggered it.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener - Confirmation dialog confirmed.
 * Finishes the activity.
 */
class MainFinishDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainFinishDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
