/*
 * Lets a handler later send false to onConfigResult, the same call the Code 39 receiver makes on
 * an unrecognised reply.
 */
package com.solbeto.demo.dotrapp;

/**
 * Timeout of the Code 39 screen's exchange: ends it as a failure.
 */
class Code39TimeoutTask implements Runnable
{
    final ScannerConfig_Symbol_Config_Code39_Activity activity;

    Code39TimeoutTask(ScannerConfig_Symbol_Config_Code39_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.onConfigResult(false);
    }
}
