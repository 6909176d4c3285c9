/*
 * Turns item taps in an AdapterView into calls on UHFConfigActivity. A tap counts only if at least
 * one second has passed since the last accepted tap. That time is kept in the activity's
 * lastActionTime field, which this listener both reads and writes. For an accepted tap, the
 * position alone picks the activity method, so the grid order and this switch must stay in step.
 */
package com.solbeto.demo.dotrapp;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

class UhfConfigItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Every read and write of lastActionTime goes through this reference, so the debounce state
     * lives in the activity and not in the listener.
     */
    final UHFConfigActivity activity;

    UhfConfigItemClickListener(UHFConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // elapsedRealtime keeps counting in sleep and ignores wall-clock changes, so the
        // one-second window holds if the clock is changed.
        long currentTime = SystemClock.elapsedRealtime();

        // ignore clicks within one second of the previous one
        if (currentTime - activity.lastActionTime >= 1000 ) {
            // Updated only on an accepted click, so ignored clicks do not extend the window.
            activity.lastActionTime = SystemClock.elapsedRealtime();

            // Positions 0 to 10 follow the grid order; any other position is ignored.
            switch (position) {
                case 0:
                    activity.openSession();
                    break;
                case 1:
                    activity.openQueue();
                    break;
                case 2:
                    activity.openTarget();
                    break;
                case 3:
                    activity.openRadioPower();
                    break;
                case 4:
                    activity.openTxCycleScreen();
                    break;
                case 5:
                    activity.openInventoryConfig();
                    break;
                case 6:
                    activity.sendTagFocus();
                    break;
                case 7:
                    activity.sendFastId();
                    break;
                case 8:
                    activity.openDataFormat();
                    break;
                case 9:
                    activity.sendInvlcdOff();
                    break;
                case 10:
                    activity.showSetDefaultDialog();
                    break;
            }
        }
    }
}
