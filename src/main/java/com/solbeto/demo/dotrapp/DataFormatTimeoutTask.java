package com.solbeto.demo.dotrapp;

/**
 * When run, clears the activity's waiting-for-response state.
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
