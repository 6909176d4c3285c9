/*
 * Dialog button handler for the data format screen that closes that screen, but only while it has
 * a save pending.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class DataFormatDialogClickListener implements DialogInterface.OnClickListener {
    
    final ScannerConfig_DataFormat_Activity activity;
    
    DataFormatDialogClickListener(ScannerConfig_DataFormat_Activity act)
    {
        activity = act;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        // With no save pending, the click leaves the screen open.
        if (activity.savePending)
        {
            activity.closeActivity();
        }
    }

}
