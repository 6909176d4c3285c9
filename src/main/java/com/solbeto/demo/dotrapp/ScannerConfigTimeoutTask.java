/*
 * Wraps the ScannerConfigActivity failure ending as a Runnable, so a handler can post it as a
 * delayed timeout.
 */
package com.solbeto.demo.dotrapp;

class ScannerConfigTimeoutTask implements Runnable {
   ScannerConfigTimeoutTask(ScannerConfigActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Wraps onCommandDone(false) so the call can be posted to a handler.
    */
   @Override
   public void run() {
      this.activity.onCommandDone(false);
   }

   final ScannerConfigActivity activity;
}
