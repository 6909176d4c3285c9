/*
 * Holds the Codabar configuration activity so a handler can later invoke its command-completion
 * callback, apart from the code that sent the command.
 */
package com.solbeto.demo.dotrapp;

/**
 * Runnable - Calls onCommandDone(false).
 */
class CodabarTimeoutTask implements Runnable {

    final ScannerConfig_Symbol_Config_Codabar_Activity activity;

    CodabarTimeoutTask(ScannerConfig_Symbol_Config_Codabar_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run ends the pending command as failed.
        activity.onCommandDone(false);
    }
}
