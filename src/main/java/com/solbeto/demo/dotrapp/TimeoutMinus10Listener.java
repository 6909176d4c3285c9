package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Click handler that lowers the inventory timeout held by the screen's timeout view by 10 for each
 * tap.
 */
class TimeoutMinus10Listener implements View.OnClickListener {
    
    final UHFConfigInventoryTimeoutActivity activity;
    
    TimeoutMinus10Listener(UHFConfigInventoryTimeoutActivity act)
    {
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.timeoutView.adjustValue(-10);
    }
}
