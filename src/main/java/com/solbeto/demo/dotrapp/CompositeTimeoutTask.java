/*
 * Runnable that lets a handler end the composite screen's communication later with false, apart
 * from the code that started it.
 */
package com.solbeto.demo.dotrapp;

class CompositeTimeoutTask implements Runnable {

    final ScannerConfig_Symbol_Config_Composite_Activity activity;

    CompositeTimeoutTask(ScannerConfig_Symbol_Config_Composite_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the delay elapses, passes false to the activity.
        activity.finishCommunication(false);
    }
}
