/*
 * Dialog button listener stored with a ConfigSearchReaderItemClickListener; dialog.cancel() fires
 * any cancel listener set on the dialog before dismissing it.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class DisconnectCancelListener implements DialogInterface.OnClickListener {
   DisconnectCancelListener(ConfigSearchReaderItemClickListener host) {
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
