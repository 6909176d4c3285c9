/*
 * Lets dismissProgress(false) on the single-tag search activity be passed anywhere a Runnable is
 * accepted.
 */
package com.solbeto.demo.dotrapp;

/**
 * Runnable - Calls dismissProgress(false).
 */
class AppSearchSingleStopTask implements Runnable {

    final AppSearchSingleTagActivity activity;

    AppSearchSingleStopTask(AppSearchSingleTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress(false);
    }
}
