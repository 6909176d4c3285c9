/*
 * Runnable holding the MSI activity so a handler can later end its wait through finishWaiting with
 * false.
 */
package com.solbeto.demo.dotrapp;

class MsiTimeoutTask implements Runnable {
    final ScannerConfig_Symbol_Config_MSI_Activity activity;

    MsiTimeoutTask(ScannerConfig_Symbol_Config_MSI_Activity activity) {
        this.activity = activity;
    }

    /**
     * Posted callback that ends the activity's wait, passing false.
     */
    public void run() {
        this.activity.finishWaiting(false);
    }
}
