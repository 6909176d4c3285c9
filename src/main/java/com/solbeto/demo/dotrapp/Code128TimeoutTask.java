/*
 * Holds the Code 128 configuration activity so a handler can later invoke its result callback,
 * apart from the code that sent the configuration.
 */
package com.solbeto.demo.dotrapp;

/**
 * Runnable - Calls onConfigResult(false).
 */
class Code128TimeoutTask implements Runnable {

    final ScannerConfig_Symbol_Config_Code128_Activity activity;

    Code128TimeoutTask(ScannerConfig_Symbol_Config_Code128_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run reports the configuration as failed.
        activity.onConfigResult(false);
    }
}
