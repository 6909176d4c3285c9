/*
 * Holds the RnS activity so a handler can later invoke onCommandDone, apart from the code that
 * sent the command.
 */
package com.solbeto.demo.dotrapp;

/**
 * Posted task that ends the read-and-set command with a false result.
 */
class RnsTimeoutTask implements Runnable {
    
    final ScannerConfig_RnS_Activity activity;
    
    RnsTimeoutTask(ScannerConfig_RnS_Activity act)
    {
        activity = act;
    }
    
    @Override
    public void run() {
        activity.onCommandDone (false);
    }
}
