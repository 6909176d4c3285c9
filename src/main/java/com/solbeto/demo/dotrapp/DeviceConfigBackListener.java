/*
 * Back button handler for the device config screen; a click runs the activity's normal back
 * navigation.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class DeviceConfigBackListener implements View.OnClickListener {
    final DeviceConfigActivity activity;

    DeviceConfigBackListener(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
