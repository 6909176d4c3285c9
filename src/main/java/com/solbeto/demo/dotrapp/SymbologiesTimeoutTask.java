/*
 * Posted with a 5000 ms delay by the symbologies screen, and removed by its onCommandDone once a
 * wait ends.
 */
package com.solbeto.demo.dotrapp;

/**
 * Timeout of the symbologies screen's exchange: ends it as a failure.
 */
class SymbologiesTimeoutTask implements Runnable
{

    final ScannerConfig_SymbologiesActivity activity;

    SymbologiesTimeoutTask(ScannerConfig_SymbologiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Passes false to finishWait, the same value the receivers use on an unexpected reply.
        activity.finishWait(false);
    }
}
