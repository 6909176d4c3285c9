/*
 * Holds the ISBT activity so a handler can later close its wait dialog with false, apart from the
 * code that opened it.
 */
package com.solbeto.demo.dotrapp;

/**
 * Posted task that ends the ISBT screen's wait dialog with a false result.
 */
class IsbtTimeoutTask implements Runnable {
    
    final ScannerConfig_Symbol_Config_ISBT_Activity activity;
    
    IsbtTimeoutTask(ScannerConfig_Symbol_Config_ISBT_Activity act)
    {
        activity = act;
    }
    
    @Override
    public void run() {
        activity.dismissWaitDialog(false);
    }
}
