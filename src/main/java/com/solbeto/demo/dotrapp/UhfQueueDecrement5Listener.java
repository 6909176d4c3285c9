/*
 * Lowers the queue value in the activity's circle view by 5 on each click, leaving range limits to
 * adjustValue.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class UhfQueueDecrement5Listener implements View.OnClickListener {
    final UHFConfigQueueActivity activity;

    UhfQueueDecrement5Listener(UHFConfigQueueActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.circleView.adjustValue(-5);
    }
}
