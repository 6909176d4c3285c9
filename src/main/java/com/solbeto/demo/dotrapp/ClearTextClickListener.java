/*
 * Click handler that empties the receive view of TestTextCommandActivity, the same view that
 * TestTextResponseReceiver appends incoming lines to.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener
{
    final TestTextCommandActivity activity;

    ClearTextClickListener(TestTextCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.receiveView.setText("");
    }
}
