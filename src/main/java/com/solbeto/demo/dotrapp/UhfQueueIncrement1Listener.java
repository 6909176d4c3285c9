/*
 * Raises the queue value in the activity's circle view by 1 on each click, leaving range limits to
 * adjustValue.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class UhfQueueIncrement1Listener implements View.OnClickListener {
    final UHFConfigQueueActivity activity;

    UhfQueueIncrement1Listener(UHFConfigQueueActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.circleView.adjustValue(1);
    }
}
