/*
 * Lets a handler later send false to onConfigResult, the same call the Code 93 receiver makes when
 * a reply has neither "ok" nor "$>".
 */
package com.solbeto.demo.dotrapp;

/**
 * Timeout of the Code93 screen's exchange: ends it as a failure.
 */
class Code93TimeoutTask implements Runnable {
    /**
     * Holds only the activity.
     */
    final ScannerConfig_Symbol_Config_Code93_Activity activity;

    Code93TimeoutTask(ScannerConfig_Symbol_Config_Code93_Activity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.onConfigResult(false);
    }
}
