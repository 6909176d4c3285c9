/*
 * Click handler on the power-off delay screen that lowers the circle view's value by 10 through
 * adjustValue.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class PoweroffDelayMinus10Listener implements View.OnClickListener {
    final Device_Operation_PoweroffDelay activity;

    PoweroffDelayMinus10Listener(Device_Operation_PoweroffDelay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.circleView.adjustValue(-10);
    }
}
