/*
 * Click handler on the UHF radio power screen that lowers the circle view's value by 10 through
 * changeValue.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class UhfRadioPowerMinus10Listener implements View.OnClickListener {
    final UHFConfigRadioPowerActivity activity;

    UhfRadioPowerMinus10Listener(UHFConfigRadioPowerActivity radioPowerActivity) {
        this.activity = radioPowerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.circleView.changeValue(-10);
    }
}
