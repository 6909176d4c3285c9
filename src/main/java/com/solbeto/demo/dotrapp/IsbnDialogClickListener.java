/*
 * Dialog button handler for the ISBN screen that closes that screen, but only while it has an exit
 * pending.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class IsbnDialogClickListener implements DialogInterface.OnClickListener {
    
    final ScannerConfig_Symbol_Config_ISBN_Activity activity;
    
    IsbnDialogClickListener(ScannerConfig_Symbol_Config_ISBN_Activity act)
    {
        activity = act;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        // With no exit pending, the click leaves the screen open.
        if (activity.exitPending)
        {
            activity.closeActivity();
        }
    }

}
