/*
 * Positive-button handler of the connect dialog shown when no reader is linked. It asks the main
 * activity to connect to the chosen address and name, then shows a wait dialog that
 * ConnectProgressDismissTask handles after five seconds.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import com.solbeto.demo.dotrlib.BluetoothState;

import java.util.HashMap;

class ConnectDeviceDialogListener implements DialogInterface.OnClickListener {

    final String name;
    final String address;
    final ConfigSearchReaderItemClickListener parent;
    final HashMap item;

    ConnectDeviceDialogListener(ConfigSearchReaderItemClickListener parent, String address, String name, HashMap item) {
        this.parent = parent;
        this.address = address;
        this.name = name;
        this.item = item;
    }

    /**
     * Starts the connection and shows a wait dialog, which is handed to ConnectProgressDismissTask.
     */
    public void onClick(DialogInterface dialog, int id) {
        this.parent.activity.mainActivity.connectDevice(this.address, this.name);
        Handler handler = new Handler();
        // The title reads BluetoothState.getName() right after connectDevice returns, so it shows
        // whatever name the state holds at that moment.
        final ProgressDialog progressDialog = ProgressDialog.show(this.parent.activity, "Device Connect : " + BluetoothState.getName(), "Please wait.");
        handler.postDelayed(new ConnectProgressDismissTask(this, progressDialog), 5000);
    }
}
