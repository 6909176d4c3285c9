package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Click handler that lowers the inventory timeout held by the screen's timeout view by 1 for each
 * tap.
 */
class TimeoutMinus1Listener implements View.OnClickListener {
    
    final UHFConfigInventoryTimeoutActivity activity;
    
    TimeoutMinus1Listener(UHFConfigInventoryTimeoutActivity act)
    {
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.timeoutView.adjustValue(-1);
    }
}
