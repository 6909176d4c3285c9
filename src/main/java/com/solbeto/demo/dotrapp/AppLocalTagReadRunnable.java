package com.solbeto.demo.dotrapp;

class AppLocalTagReadRunnable implements Runnable {
    final AppLocalTagReadActivity activity;

    AppLocalTagReadRunnable(AppLocalTagReadActivity activity) {
        this.activity = activity;
    }

    /**
     * Delayed callback that closes the activity's progress dialog.
     */
    public void run() {
        this.activity.dismissProgress();
    }
}
