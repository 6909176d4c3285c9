/*
 * Holds a UHFConfigDataFormatActivity and, on each run, calls its dismissProgress, which takes no
 * success flag, unlike UHFConfigActivity's version.
 */
package com.solbeto.demo.dotrapp;

/**
 * Wraps dismissProgress so the call can be posted to a handler.
 */
class UhfDataFormatTimeoutTask implements Runnable {
   UhfDataFormatTimeoutTask(UHFConfigDataFormatActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.dismissProgress();
   }

   final UHFConfigDataFormatActivity activity;
}
