package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Coarse step up: each click raises the cycle value by 2 dial steps of 5%, so by 10%.
 */
class UHFTxCycleCoarseUpListener implements View.OnClickListener
{

    final UHFConfigTxCycleActivity activity;

    UHFTxCycleCoarseUpListener(UHFConfigTxCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.circleView.adjustValue(2);
    }
}
