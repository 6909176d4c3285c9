/*
 * Forwards a click on the attached view to UHFConfigInventoryConfigActivity.onBackPressed, so that
 * view has the same effect as the back key.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class UhfInventoryBackListener implements View.OnClickListener {
   UhfInventoryBackListener(UHFConfigInventoryConfigActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.onBackPressed();
   }

   final UHFConfigInventoryConfigActivity activity;
}
