package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Coarse step down: each click lowers the cycle value by 2 dial steps of 5%, so by 10%.
 */
class UHFTxCycleCoarseDownListener implements View.OnClickListener
{

    final UHFConfigTxCycleActivity activity;

    UHFTxCycleCoarseDownListener(UHFConfigTxCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.circleView.adjustValue(-2);
    }
}
