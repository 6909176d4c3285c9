/*
 * Turns taps on the configuration menu into actions on the owning fragment, chosen by row position
 * 0 to 5. A tap less than 1000 ms after the last accepted one is dropped. The timestamp lives on
 * the fragment, so any listener sharing that fragment shares the same throttle.
 */
package com.solbeto.demo.dotrapp;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import com.solbeto.demo.dotrlib.BluetoothState;

/**
 * When user selects a menu item an operation is invoked according to their
 * selection. The fragment provides the corresponding operation.
 */
class ConfigItemClickListener implements AdapterView.OnItemClickListener {
    final ConfigFragment fragment;

    ConfigItemClickListener(ConfigFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        long currTime = SystemClock.elapsedRealtime();
        // ignore clicks within a second of the previous one
        if (currTime - fragment.lastActionTime < 1000)
            return;
        // The clock is read a second time rather than reusing currTime; either way, the accepted
        // tap becomes the new start of the one-second window.
        fragment.lastActionTime = SystemClock.elapsedRealtime();
        switch (position) {
            case 0:
                fragment.toggleBluetooth();
                break;

            case 1:
                // Row 1 does nothing while the Bluetooth adapter is off. Otherwise it releases an
                // active reader or starts a connection, so the same row switches the link either
                // way.
                if (BluetoothState.AdapterHolder.isAdapterEnabled()) {
                    if (BluetoothState.isActive()) {
                        fragment.releaseReader();
                    } else {
                        fragment.connectDevice();
                    }
                }
                break;

            case 2:
                fragment.openSearchReader();
                break;

            case 3:
                fragment.openDeviceConfig();
                break;

            case 4:
                fragment.openUhfConfig();
                break;

            case 5:
                fragment.openScannerConfig();
                break;

            // A position above 5 changes nothing, but the throttle timestamp has already been
            // updated by then.
            default:
                break;
        }
    }
}
