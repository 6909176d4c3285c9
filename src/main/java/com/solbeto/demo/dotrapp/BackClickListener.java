/*
 * Forwards any click on the view it is attached to into the held activity's onBackPressed, so that
 * view acts like the back key.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UHFConfigInventoryTimeoutActivity activity;

    BackClickListener(UHFConfigInventoryTimeoutActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
