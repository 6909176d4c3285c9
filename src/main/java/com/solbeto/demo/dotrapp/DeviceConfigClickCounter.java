/*
 * Counts taps on the device config screen and opens the test text command once ten taps have
 * accumulated.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class DeviceConfigClickCounter implements View.OnClickListener {
    final DeviceConfigActivity activity;

    DeviceConfigClickCounter(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.testTapCount++;
        if (this.activity.testTapCount == 10) {
            // Resetting before opening means the next ten taps open it again.
            this.activity.testTapCount = 0;
            this.activity.openTestTextCommand();
        }
    }
}
