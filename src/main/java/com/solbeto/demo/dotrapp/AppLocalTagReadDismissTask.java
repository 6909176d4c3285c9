/*
 * Runnable that lets a handler close the tag-read screen's progress dialog later by calling the
 * activity's dismissProgress.
 */
package com.solbeto.demo.dotrapp;

class AppLocalTagReadDismissTask implements Runnable {
    final AppLocalTagReadActivity activity;

    AppLocalTagReadDismissTask(AppLocalTagReadActivity activity) {
        this.activity = activity;
    }

    /**
     * Delayed callback that closes the activity's progress dialog.
     */
    public void run() {
        this.activity.dismissProgress();
    }
}
