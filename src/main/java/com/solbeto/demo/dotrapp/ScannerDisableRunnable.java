package com.solbeto.demo.dotrapp;

/**
 * Timeout of the Code93 screen's exchange: ends it as a failure.
 */
class ScannerDisableRunnable implements Runnable {
    /**
     * Holds only the activity.
     */
    final ScannerConfig_Symbol_Config_Code93_Activity activity;

    ScannerDisableRunnable(ScannerConfig_Symbol_Config_Code93_Activity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.onConfigResult(false);
    }
}
