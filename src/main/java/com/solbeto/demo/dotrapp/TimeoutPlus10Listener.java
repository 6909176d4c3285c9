package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Click handler that raises the inventory timeout held by the screen's timeout view by 10 for each
 * tap.
 */
class TimeoutPlus10Listener implements View.OnClickListener {
    
    final UHFConfigInventoryTimeoutActivity activity;
    
    TimeoutPlus10Listener(UHFConfigInventoryTimeoutActivity act)
    {
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.timeoutView.adjustValue(10);
    }
}
