/*
 * Raises the queue value in the activity's circle view by 5 on each click, leaving range limits to
 * adjustValue.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class UhfQueueIncrement5Listener implements View.OnClickListener {
    final UHFConfigQueueActivity activity;

    UhfQueueIncrement5Listener(UHFConfigQueueActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.circleView.adjustValue(5);
    }
}
