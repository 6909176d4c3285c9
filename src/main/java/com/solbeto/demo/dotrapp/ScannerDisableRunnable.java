package com.solbeto.demo.dotrapp;

/**
 * turns off the activity's master enable state when run
 *
 */
class ScannerDisableRunnable implements Runnable {
    /**
     * Holds only the activity. Each run switches its master enable off, never on.
     */
    final ScannerConfig_Symbol_Config_Code93_Activity activity;

    ScannerDisableRunnable(ScannerConfig_Symbol_Config_Code93_Activity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.setMasterEnabled(false);
    }
}
