/*
 * Runnable for the I2of5 screen; the activity is fixed at construction, so every run closes that
 * screen's wait dialog, passing false.
 */
package com.solbeto.demo.dotrapp;

/**
 * Wraps dismissWaitDialog(false) so the call can be posted to a handler.
 */
class I2of5TimeoutTask implements Runnable {
   I2of5TimeoutTask(ScannerConfig_Symbol_Config_I2of5_Activity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.dismissWaitDialog(false);
   }

   final ScannerConfig_Symbol_Config_I2of5_Activity activity;
}
