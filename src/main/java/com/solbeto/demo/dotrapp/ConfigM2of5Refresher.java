package com.solbeto.demo.dotrapp;

class ConfigM2of5Refresher implements Runnable {
    final ScannerConfig_Symbol_Config_M2of5_Activity activity;

    ConfigM2of5Refresher(ScannerConfig_Symbol_Config_M2of5_Activity activity) {
        this.activity = activity;
    }

    /**
     * Posted callback that ends the activity's wait, passing false as the outcome.
     */
    public void run() {
        this.activity.finishWaiting(false);
    }
}
