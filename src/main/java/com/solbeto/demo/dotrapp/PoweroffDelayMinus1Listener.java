/*
 * Click handler on the power-off delay screen that lowers the circle view's value by 1 through
 * adjustValue.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class PoweroffDelayMinus1Listener implements View.OnClickListener {
    final Device_Operation_PoweroffDelay activity;

    PoweroffDelayMinus1Listener(Device_Operation_PoweroffDelay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.circleView.adjustValue(-1);
    }
}
