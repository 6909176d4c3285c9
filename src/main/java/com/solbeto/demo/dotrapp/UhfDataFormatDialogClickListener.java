/*
 * Dialog button handler for UHFConfigDataFormatActivity that takes no action of its own on a
 * click. The button only has whatever effect the dialog itself applies.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class UhfDataFormatDialogClickListener implements DialogInterface.OnClickListener {
   UhfDataFormatDialogClickListener(UHFConfigDataFormatActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }

   final UHFConfigDataFormatActivity activity;
}
