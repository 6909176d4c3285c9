/*
 * Runnable holding the MicroPDF417 activity, so a handler can end its wait later with false, apart
 * from the code that began it.
 */
package com.solbeto.demo.dotrapp;

/**
 * Posted task that calls finishWait(false), the same call as the receivers' fallback branch.
 */
class MicroPdfTimeoutTask implements Runnable {
    final ScannerConfig_Symbol_Config_MicroPDF417_Activity activity;

    MicroPdfTimeoutTask(ScannerConfig_Symbol_Config_MicroPDF417_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishWait(false);
    }
}
