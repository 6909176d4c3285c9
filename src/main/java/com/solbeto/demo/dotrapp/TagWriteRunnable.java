package com.solbeto.demo.dotrapp;

/**
 * Keeps a strong reference to the activity until run() executes.
 */
class TagWriteRunnable implements Runnable {
    final AppTagWriteActivity activity;

    TagWriteRunnable(AppTagWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
    }
}
