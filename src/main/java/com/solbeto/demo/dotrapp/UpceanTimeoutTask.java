/*
 * Lets the wait in ScannerConfig_Symbol_Config_UPCEAN_Activity be ended later as a failure; the
 * class keeps nothing but the activity reference.
 */
package com.solbeto.demo.dotrapp;

/**
 * Runnable - Calls finishWait(false).
 */
class UpceanTimeoutTask implements Runnable {

    final ScannerConfig_Symbol_Config_UPCEAN_Activity activity;

    UpceanTimeoutTask(ScannerConfig_Symbol_Config_UPCEAN_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run ends the wait with a false result.
        activity.finishWait(false);
    }
}
