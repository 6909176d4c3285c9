/*
 * Delayed task that closes the connect progress dialog and, if Bluetooth reports an active link,
 * marks the chosen device row as connected.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;

import com.solbeto.demo.dotrlib.BluetoothState;

class ConnectProgressDismissTask implements Runnable {
    
    final ConnectDeviceDialogListener owner;
    final ProgressDialog progressDialog;
    
    ConnectProgressDismissTask(ConnectDeviceDialogListener owner, ProgressDialog progressDialog)
    {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }
   
    @Override
    public void run()
    {
        // The row changes only when connected; otherwise the dialog closes and the summary keeps
        // its old text.
        if (BluetoothState.isActive ())
        {
            owner.item.put("summary", BluetoothState.getName() + " - Connected");
            // The refresh makes the list redraw with the new summary.
            owner.parent.activity.deviceAdapter.notifyDataSetChanged();
        }
        progressDialog.dismiss();
    }
}
