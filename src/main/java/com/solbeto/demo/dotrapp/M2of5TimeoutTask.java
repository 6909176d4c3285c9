/*
 * Runnable for the M2of5 screen; the activity is fixed at construction, so every run ends that
 * screen's wait through finishWaiting.
 */
package com.solbeto.demo.dotrapp;

class M2of5TimeoutTask implements Runnable {
    final ScannerConfig_Symbol_Config_M2of5_Activity activity;

    M2of5TimeoutTask(ScannerConfig_Symbol_Config_M2of5_Activity activity) {
        this.activity = activity;
    }

    /**
     * Posted callback that ends the activity's wait, passing false as the outcome.
     */
    public void run() {
        this.activity.finishWaiting(false);
    }
}
