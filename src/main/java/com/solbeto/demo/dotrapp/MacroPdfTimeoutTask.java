/*
 * Runnable holding the MacroPDF activity so a handler can end its wait later, apart from the code
 * that started the wait.
 */
package com.solbeto.demo.dotrapp;

class MacroPdfTimeoutTask implements Runnable {
    final ScannerConfig_Symbol_Config_MacroPDF_Activity activity;

    MacroPdfTimeoutTask(ScannerConfig_Symbol_Config_MacroPDF_Activity activity) {
        this.activity = activity;
    }

    /**
     * Posted callback that ends the activity's wait, passing false.
     */
    public void run() {
        this.activity.finishWaiting(false);
    }
}
