/*
 * Confirm button handler that asks the main activity to connect to the chosen device and shows a
 * wait dialog. After five seconds it hands that dialog to ConnectProgressDismissRunnable, which
 * closes it and updates the device row.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.solbeto.demo.dotrlib.BluetoothState;

import java.util.HashMap;

class DeviceConnectClickListener implements DialogInterface.OnClickListener {
    
    final ConfigSearchReaderItemClickListener owner;
    final String macAddress;
    final String deviceName;
    /**
     * Row map from the device list; ConnectProgressDismissRunnable overwrites its "summary" entry
     * once connected.
     */
    final HashMap item;
    
    DeviceConnectClickListener(ConfigSearchReaderItemClickListener owner, String address, String deviceName, HashMap deviceRecord)
    {
        this.owner = owner;
        this.macAddress = address;
        this.deviceName = deviceName;
        this.item = deviceRecord;
    }
   
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        owner.activity.mainActivity.connectDevice(macAddress, deviceName);
        // Handler() binds to the looper of the thread running the click, so the delayed runnable
        // runs on that same thread.
        Handler handler = new Handler ();
        ProgressDialog pd = ProgressDialog.show (owner.activity, "Device Connect : " + BluetoothState.getName (), "Please wait.");
        // A fixed 5000 ms wait: the connection state is checked only then, not as it changes.
        handler.postDelayed (new ConnectProgressDismissRunnable (this, pd), 5000L);
    }
}
