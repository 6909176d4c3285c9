/*
 * Dialog button handler that cancels the dialog whose button was pressed, whatever button index
 * arrives.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class ConnectCancelClickListener implements DialogInterface.OnClickListener {
    
    final ConfigSearchReaderItemClickListener owner;
    
    ConnectCancelClickListener(ConfigSearchReaderItemClickListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        // cancel() rather than dismiss() also runs any cancel listener set on the dialog.
        dialog.cancel ();
    }
}
