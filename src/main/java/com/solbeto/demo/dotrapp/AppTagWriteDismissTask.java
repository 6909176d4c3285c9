/*
 * Runnable that closes the tag-write screen's progress dialog through dismissProgress when a
 * handler runs it.
 */
package com.solbeto.demo.dotrapp;

/**
 * Keeps a strong reference to the activity until run() executes.
 */
class AppTagWriteDismissTask implements Runnable {
    final AppTagWriteActivity activity;

    AppTagWriteDismissTask(AppTagWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
    }
}
