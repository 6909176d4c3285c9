/*
 * Dialog button handler that disconnects the reader through the owning screen's main activity. It
 * then marks the Bluetooth state inactive, resets the stored device to dash placeholders, and
 * shows a wait dialog titled with the address. A SummaryUpdateRunnable that gets this listener and
 * that dialog is posted three seconds later. The Handler is bound to the looper of the thread
 * running onClick, and dialog clicks arrive on the main thread.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.solbeto.demo.dotrlib.BluetoothState;

import java.util.HashMap;

class DisconnectClickListener implements DialogInterface.OnClickListener {
    final ConfigSearchReaderItemClickListener owner;
    final String address;
    final HashMap deviceInfo;

    DisconnectClickListener(ConfigSearchReaderItemClickListener owner, String address, HashMap deviceInfo) {
        this.owner = owner;
        this.address = address;
        this.deviceInfo = deviceInfo;
        return;
    }

    public void onClick(DialogInterface dialog, int id) {
        ProgressDialog progress;
        Handler handler;

        owner.activity.mainActivity.disconnectReader();
        BluetoothState.deactivate();
        BluetoothState.setDevice("-", "-");

        handler = new Handler();
        progress = ProgressDialog.show(owner.activity, "Device Disconnect : " + address, "Please wait.");
        handler.postDelayed(new SummaryUpdateRunnable(this, progress), 3000);

        return;
    }
}
