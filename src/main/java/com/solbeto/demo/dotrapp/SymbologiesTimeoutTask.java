package com.solbeto.demo.dotrapp;

/**
 * Deferred reset of the symbologies screen.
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
        // Passes false to restoreUi, the same value the receivers use on an unexpected reply.
        activity.restoreUi(false);
    }
}
