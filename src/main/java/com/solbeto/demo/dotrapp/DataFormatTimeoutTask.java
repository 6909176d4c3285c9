/*
 * Runnable holding the data format activity so a handler can later call its onCommandDone with
 * false.
 */
package com.solbeto.demo.dotrapp;

/**
 * Timeout of the data format screen's exchange: ends it as a failure.
 */
class DataFormatTimeoutTask implements Runnable {
    final ScannerConfig_DataFormat_Activity activity;

    DataFormatTimeoutTask(ScannerConfig_DataFormat_Activity activity){
        this.activity = activity;
    }

    public void run() {
        activity.onCommandDone(false);
    }
}
