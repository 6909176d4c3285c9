/*
 * Holds the postal code activity so a handler can later invoke its finishWait, apart from the code
 * that began waiting; posting it twice calls it twice.
 */
package com.solbeto.demo.dotrapp;

/**
 * Runnable - Calls finishWait(false).
 */
class PostalCodeTimeoutTask implements Runnable {

    final ScannerConfig_Symbol_Config_PostalCode_Activity activity;

    PostalCodeTimeoutTask(ScannerConfig_Symbol_Config_PostalCode_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Every run ends the wait as failed; the task carries no result.
        activity.finishWait(false);
    }
}
