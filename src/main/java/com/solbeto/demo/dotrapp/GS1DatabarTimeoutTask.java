/*
 * Runnable for the GS1 DataBar screen; each run ends that activity's communication with false,
 * repeating the call if posted more than once.
 */
package com.solbeto.demo.dotrapp;

/**
 * Wraps finishCommunication(false) so the call can be posted to a handler.
 */
class GS1DatabarTimeoutTask implements Runnable {
   GS1DatabarTimeoutTask(ScannerConfig_Symbol_Config_GS1Databar_Activity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.finishCommunication(false);
   }

   final ScannerConfig_Symbol_Config_GS1Databar_Activity activity;
}
