/*
 * Dispatches taps on the device config list by row position and ignores taps that come within one
 * second of the last accepted one.
 */
package com.solbeto.demo.dotrapp;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class DeviceConfigItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceConfigActivity activity;

    DeviceConfigItemClickListener(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Any list tap resets the ten-tap counter kept by DeviceConfigClickCounter, so those ten
        // taps must come without a list tap between them.
        this.activity.testTapCount = 0;
        long now = SystemClock.elapsedRealtime();
        long lastTime = this.activity.lastActionTime;
        // Debounce: with lastActionTime at 5000 ms, a tap at 5600 ms is dropped, while a tap at
        // 6000 ms runs.
        if (now - lastTime >= 1000) {
            this.activity.lastActionTime = SystemClock.elapsedRealtime();
            Log.d(DeviceConfigActivity.class.getName(), "Device : " + position);
            // Row 0 calls changeVolume, row 1 toggleVibration, row 2 checkDeviceModelAgain, row 3
            // noopAction and row 4 checkDeviceModel; other positions do nothing.
            switch (position) {
                case 0:
                    this.activity.changeVolume();
                    break;
                case 1:
                    this.activity.toggleVibration();
                    break;
                case 3:
                    this.activity.noopAction();
                    break;
                case 4:
                    this.activity.checkDeviceModel();
                    break;
                case 2:
                    this.activity.checkDeviceModelAgain();
                    break;
            }
        }
    }
}
