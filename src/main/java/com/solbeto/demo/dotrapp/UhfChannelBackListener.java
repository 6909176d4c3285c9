/*
 * Click listener that makes a view act as the back button of the UHF channel settings screen by
 * calling its onBackPressed.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class UhfChannelBackListener implements View.OnClickListener {
    final UHFConfigChannelActivity activity;

    UhfChannelBackListener(UHFConfigChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
