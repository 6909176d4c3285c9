/*
 * Runnable for the DataMatrix screen; the activity is fixed at construction, so each run ends that
 * same screen's communication with false.
 */
package com.solbeto.demo.dotrapp;

/**
 * Wraps finishCommunication(false) so the call can be posted to a handler.
 */
class DataMatrixTimeoutTask implements Runnable {
   DataMatrixTimeoutTask(ScannerConfig_Symbol_Config_DataMatrix_Activity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.finishCommunication(false);
   }

   final ScannerConfig_Symbol_Config_DataMatrix_Activity activity;
}
