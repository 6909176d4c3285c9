/*
 * Click handler on the power-off delay screen that raises the circle view's value by 1 through
 * adjustValue.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class PoweroffDelayPlus1Listener implements View.OnClickListener {
    final Device_Operation_PoweroffDelay activity;

    PoweroffDelayPlus1Listener(Device_Operation_PoweroffDelay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.circleView.adjustValue(1);
    }
}
