package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class HostCancelDialogListener implements DialogInterface.OnClickListener {
   HostCancelDialogListener(ConfigSearchReaderItemClickListener host) {
      super();
      this.host = host;
   }

   /**
    * Only cancels the dialog; the host listener is not called.
    */
   @Override
   public void onClick(DialogInterface dialog, int id) {
      dialog.cancel();
   }

   final ConfigSearchReaderItemClickListener host;
}
