/*
 * Handles taps on the reader search list by offering to connect to or disconnect from the tapped
 * device. Each row is a map holding "name" and "address"; rows without an address are ignored.
 * With no active link a connect dialog appears, and tapping the connected address brings up a
 * disconnect dialog. Tapping any other device first drops the current link and shows a
 * three-second wait dialog, then the connect dialog for the new device.
 */
package com.solbeto.demo.dotrapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import com.solbeto.demo.dotrlib.BluetoothState;

import java.util.HashMap;

class ConfigSearchReaderItemClickListener implements AdapterView.OnItemClickListener {
    final ConfigSearchReaderActivity activity;

    ConfigSearchReaderItemClickListener(ConfigSearchReaderActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        HashMap<String, String> item = this.activity.deviceList.get(position);
        if (item != null) {
            final String name = item.get("name");
            final String address = item.get("address");
            if (address != null) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
                if (BluetoothState.isActive()) {
                    int i;
                    // getName() is matched against the tapped row's address, so the connected
                    // reader is identified by its MAC.
                    if (BluetoothState.getName().equalsIgnoreCase(address)) {
                        alert.setTitle("Disconnect to device").setMessage("Do you want to disconnect to the device ? \n(MAC : " + address + " )").setCancelable(false).setPositiveButton("Disconnect", new DisconnectClickListener(this, address, item)).setNegativeButton("Cancel", new DisconnectCancelListener(this));
                    } else {
                        // Rows whose "name" equals getAddress() get the current getName() value as
                        // their summary before the link is dropped.
                        for (i = 0; i < this.activity.deviceList.size(); i++) {
                            HashMap<String, String> hashItem = this.activity.deviceList.get(i);
                            if (BluetoothState.getAddress().equalsIgnoreCase(hashItem.get("name"))) {
                                hashItem.put("summary", BluetoothState.getName());
                            }
                        }
                        // The existing link is dropped now, whether or not the user confirms the
                        // new connection below. Its MAC is kept for the wait dialog's title.
                        String current = BluetoothState.getName();
                        this.activity.mainActivity.disconnectReader();
                        BluetoothState.deactivate();
                        BluetoothState.setDevice("-", "-");
                        Handler handler = new Handler();
                        final ProgressDialog progressDialog = ProgressDialog.show(this.activity, "Device Disconnect : " + current, "Please wait.");
                        // DismissDialogRunnable closes the wait dialog after 3000 ms, and the
                        // confirm dialog built below is shown right away on top of it.
                        handler.postDelayed(new DismissDialogRunnable(this, progressDialog), 3000);
                        alert.setTitle("Connect to Device").setMessage("Do you want to connect to the device ? \n(MAC : " + address + " )").setCancelable(false).setPositiveButton("Connect", new DeviceConnectClickListener(this, address, name, item)).setNegativeButton("Cancel", new ConnectCancelClickListener(this));
                    }
                } else {
                    alert.setTitle("Connect to Device").setMessage("Do you want to connect to the device ? \n(MAC : " + address + " )").setCancelable(false).setPositiveButton("Connect", new ConnectDeviceDialogListener(this, address, name, item)).setNegativeButton("Cancel", new ConnectCancelDialogListener(this));
                }
                // Shows whichever dialog the branches above built.
                alert.create().show();
            }
        }
    }
}
