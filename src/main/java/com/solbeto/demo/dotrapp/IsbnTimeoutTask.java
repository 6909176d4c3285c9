/*
 * Holds the ISBN activity so a handler can later make the same dismissWaitDialog(false) call the
 * receiver uses for unrecognised replies.
 */
package com.solbeto.demo.dotrapp;

/**
 * Posted task that ends the ISBN screen's wait dialog with a false result.
 */
class IsbnTimeoutTask implements Runnable {
    
    final ScannerConfig_Symbol_Config_ISBN_Activity activity;
    
    IsbnTimeoutTask(ScannerConfig_Symbol_Config_ISBN_Activity act)
    {
        activity = act;
    }
    
    @Override
    public void run() {
        activity.dismissWaitDialog(false);
    }
}
