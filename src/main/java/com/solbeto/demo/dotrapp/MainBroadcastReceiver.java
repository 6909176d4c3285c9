package com.solbeto.demo.dotrapp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import device.common.DecodeResult;

/**
 * BroadcastReceiver - Handles Bluetooth and scanner events.
 *
 *  - if scanManager != null and receiver registered:
 *    - if USERMSG action: get result, append symbol name, call handleDeviceMessage
 *    - then check trigger mode: if 0, setScanButtonState(false), stopScanTrigger
 *  - if ACL_DISCONNECTED -> disconnectReader
 *  - if ADAPTER STATE_CHANGED -> ConfigFragment.refresh on STATE_OFF/STATE_ON
 */
class MainBroadcastReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Check if scanner manager handles this event
        if (MainActivity.scanManager != null) {
            // Any exception from the scanner calls is printed and swallowed, so the Bluetooth
            // checks below still run.
            try {
                if (activity.receiverRegistered) {
                    if ("device.common.USERMSG".equals(intent.getAction())) {
                        if (intent.getBooleanExtra("EXTRA_USERMSG", false)) {
                            DecodeResult result = MainActivity.decodeResult.recycle();
                            MainActivity.scanManager.aDecodeGetResult(result);
                            // The handler gets the decoded text followed by ",z=[ name ]", where
                            // name is the symbology name.
                            activity.handleDeviceMessage(
                                    MainActivity.decodeResult.toString()
                                            + ",z=[ " + MainActivity.decodeResult.symName + " ]");
                        } else {
                            if ("device.scanner.EVENT".equals(intent.getAction())) {
                                // no-op
                            }
                        }
                        // Trigger mode is checked on every USERMSG, with or without a result; mode
                        // 0 releases the scan button and trigger.
                        if (MainActivity.scanManager.aDecodeGetTriggerMode() == 0) {
                            activity.setScanButtonState(false);
                            activity.stopScanTrigger();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not the scanner manager exists; a dropped ACL link disconnects the reader.
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            activity.disconnectReader();
        } else {
            BluetoothAdapter adapter = MainActivity.bluetoothAdapter;
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // MIN_VALUE is the fallback when EXTRA_STATE is absent, so it matches neither
                // state; turning-on and turning-off states are ignored too.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_ON) {
                    ConfigFragment.refresh();
                }
            }
        }
    }
}
