package com.solbeto.demo.dotrapp;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

class UhfConfigItemClickListener implements AdapterView.OnItemClickListener {

    final UHFConfigActivity lifecycle;

    UhfConfigItemClickListener(UHFConfigActivity activity) {
        this.lifecycle = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // elapsedRealtime keeps counting in sleep and ignores wall-clock changes, so the
        // one-second window holds if the clock is changed.
        long currenTime = SystemClock.elapsedRealtime();

        // ignore clicks within one second of the previous one
        if (currenTime - lifecycle.lastActionTime >= 1000 ) {
            // Updated only on an accepted click, so ignored clicks do not extend the window.
            lifecycle.lastActionTime = SystemClock.elapsedRealtime();

            // Positions 0 to 10 follow the grid order; any other position is ignored.
            switch (position) {
                case 0:
                    lifecycle.openSession();
                    break;
                case 1:
                    lifecycle.openQueue();
                    break;
                case 2:
                    lifecycle.openTarget();
                    break;
                case 3:
                    lifecycle.openRadioPower();
                    break;
                case 4:
                    lifecycle.openTxCycleScreen();
                    break;
                case 5:
                    lifecycle.openInventoryConfig();
                    break;
                case 6:
                    lifecycle.sendTagFocus();
                    break;
                case 7:
                    lifecycle.sendFastId();
                    break;
                case 8:
                    lifecycle.openDataFormat();
                    break;
                case 9:
                    lifecycle.sendInvlcdOff();
                    break;
                case 10:
                    lifecycle.showSetDefaultDialog();
                    break;
            }
        }
    }
}
