/*
 * Ends the scanning preferences screen's wait as a failure when posted, by passing false to
 * onWaitFinished.
 */
package com.solbeto.demo.dotrapp;

class ScanningPreferencesTimeoutTask implements Runnable {
    final ScannerConfig_Scanning_Preferences_Activity activity;

    ScanningPreferencesTimeoutTask(ScannerConfig_Scanning_Preferences_Activity activity) {
        this.activity = activity;
    }

    /**
     * Posted callback that ends the wait with a false outcome.
     */
    public void run() {
        this.activity.onWaitFinished(false);
    }
}
