package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Fine step up: each click raises the cycle value by 1 dial step of 5%.
 */
class UHFTxCycleFineUpListener implements View.OnClickListener
{

    final UHFConfigTxCycleActivity activity;

    UHFTxCycleFineUpListener(UHFConfigTxCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.circleView.adjustValue(1);
    }
}
