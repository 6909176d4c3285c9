/*
 * Holds the Code 11 configuration activity so a handler can later invoke its command-completion
 * callback, apart from the code that sent the command.
 */
package com.solbeto.demo.dotrapp;

/**
 * Runnable - Calls onCommandDone(false).
 */
class Code11TimeoutTask implements Runnable {

    final ScannerConfig_Symbol_Config_Code11_Activity activity;

    Code11TimeoutTask(ScannerConfig_Symbol_Config_Code11_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run ends the pending command as failed.
        activity.onCommandDone(false);
    }
}
