package com.solbeto.demo.dotrapp;

/**
 * Deferred reset of the Code 39 config screen, restoring the UI with false.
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
