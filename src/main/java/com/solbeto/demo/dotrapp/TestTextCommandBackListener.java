/*
 * Forwards a click on any view it is attached to into the given TestTextCommandActivity's
 * onBackPressed.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class TestTextCommandBackListener implements View.OnClickListener {
    final TestTextCommandActivity activity;

    TestTextCommandBackListener(TestTextCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
