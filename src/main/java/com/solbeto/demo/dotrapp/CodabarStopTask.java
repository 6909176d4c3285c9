package com.solbeto.demo.dotrapp;

/**
 * Runnable - Calls onCommandDone(false).
 */
class CodabarStopTask implements Runnable {

    final ScannerConfig_Symbol_Config_Codabar_Activity activity;

    CodabarStopTask(ScannerConfig_Symbol_Config_Codabar_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run ends the pending command as failed.
        activity.onCommandDone(false);
    }
}
