package com.solbeto.demo.dotrapp;

class MsiConfigRefreshRunnable implements Runnable {
    final ScannerConfig_Symbol_Config_MSI_Activity activity;

    MsiConfigRefreshRunnable(ScannerConfig_Symbol_Config_MSI_Activity activity) {
        this.activity = activity;
    }

    /**
     * Posted callback that ends the activity's wait, passing false.
     */
    public void run() {
        this.activity.finishWaiting(false);
    }
}
