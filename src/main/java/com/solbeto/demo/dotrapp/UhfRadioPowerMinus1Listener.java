/*
 * Click handler on the UHF radio power screen that lowers the circle view's value by 1 through
 * changeValue.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class UhfRadioPowerMinus1Listener implements View.OnClickListener {
    final UHFConfigRadioPowerActivity activity;

    UhfRadioPowerMinus1Listener(UHFConfigRadioPowerActivity radioPowerActivity) {
        this.activity = radioPowerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.circleView.changeValue(-1);
    }
}
