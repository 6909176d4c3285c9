/*
 * Runnable that lets a handler end the D2of5 screen's exchange later; it holds only the activity,
 * so each run repeats the same call.
 */
package com.solbeto.demo.dotrapp;

/**
 * Ends the pending communication as not successful.
 */
class D2of5TimeoutTask implements Runnable {
    final ScannerConfig_Symbol_Config_D2of5_Activity activity;

    D2of5TimeoutTask(ScannerConfig_Symbol_Config_D2of5_Activity act)
    {
        activity = act;
    }

    @Override
    public void run() {
        // This is the same failure path as a message that is neither "ok" nor a "$>" prompt.
        activity.finishCommunication(false);
    }
}
