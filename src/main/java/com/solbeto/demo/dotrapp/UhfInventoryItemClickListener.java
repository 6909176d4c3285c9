package com.solbeto.demo.dotrapp;

import android.view.View;
import android.widget.AdapterView;

class UhfInventoryItemClickListener implements AdapterView.OnItemClickListener {
    UhfInventoryItemClickListener(UHFConfigInventoryConfigActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Positions map to actions: 0 toggles the mode, 1 opens the timeout, 2 toggles the time report
     * and 3 the RSSI report. The grid's tile order must match these cases.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(position) {
            case 0:
                activity.toggleInventoryMode();
                break;
            case 1:
                activity.openTimeoutSettings();
                break;
            case 2:
                activity.toggleTimeReport();
                break;
            case 3:
                activity.toggleRssiReport();
                break;
            default:
        }

    }

    final UHFConfigInventoryConfigActivity activity;
}
