package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Fine step down: each click lowers the cycle value by 1 dial step of 5%.
 */
class UHFTxCycleFineDownListener implements View.OnClickListener
{

    final UHFConfigTxCycleActivity activity;

    UHFTxCycleFineDownListener(UHFConfigTxCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.circleView.adjustValue(-1);
    }
}
