/*
 * Holds the delimiter activity so a handler can later invoke its onCommandDone callback, apart
 * from the code that sent the command.
 */
package com.solbeto.demo.dotrapp;

/**
 * Posted task that ends the delimiter screen's command with a false result.
 */
class DelimiterTimeoutTask implements Runnable {
    
    final ScannerConfig_Delimiter_Activity activity;
    
    DelimiterTimeoutTask(ScannerConfig_Delimiter_Activity act)
    {
        activity = act;
    }
    
    @Override
    public void run() {
        activity.onCommandDone(false);
    }
}
