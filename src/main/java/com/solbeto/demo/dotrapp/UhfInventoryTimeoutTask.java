/*
 * Ends the inventory screen's loading state as a failure by calling finishLoading(false) when it
 * runs.
 */
package com.solbeto.demo.dotrapp;

class UhfInventoryTimeoutTask implements Runnable {
   UhfInventoryTimeoutTask(UHFConfigInventoryConfigActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.finishLoading(false);
   }

   final UHFConfigInventoryConfigActivity activity;
}
