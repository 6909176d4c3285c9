package com.solbeto.demo.dotrapp;

import android.view.View;

class DeviceConfigClickCounter implements View.OnClickListener {
    final DeviceConfigActivity activity;

    DeviceConfigClickCounter(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    /**
     * Ten taps call openTestTextCommand and restart the counter. A list row tap also resets it.
     */
    public void onClick(View view) {
        this.activity.testNUM++;
        if (this.activity.testNUM == 10) {
            this.activity.testNUM = 0;
            this.activity.openTestTextCommand();
        }
    }
}
