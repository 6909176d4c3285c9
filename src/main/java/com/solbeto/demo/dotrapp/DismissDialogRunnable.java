/*
 * Delayed task that asks the owning screen's device list adapter to redraw only if the Bluetooth
 * state reports inactive, then dismisses the progress dialog it was given in every case.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;

import com.solbeto.demo.dotrlib.BluetoothState;

class DismissDialogRunnable implements Runnable {
    final ConfigSearchReaderItemClickListener owner;
    final ProgressDialog dialog;

    DismissDialogRunnable(ConfigSearchReaderItemClickListener dialogOwner, ProgressDialog pdialog){
        this.owner = dialogOwner;
        this.dialog = pdialog;
        return;
    }

    public void run() {
        if(!BluetoothState.isActive()) {
            owner.activity.deviceAdapter.notifyDataSetChanged();
        }

        dialog.dismiss();
        return;
    }
}
