/*
 * Dialog button handler for the ISBT screen that closes that screen, but only while it has an exit
 * pending.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class IsbtDialogClickListener implements DialogInterface.OnClickListener {
    
    final ScannerConfig_Symbol_Config_ISBT_Activity activity;
    
    IsbtDialogClickListener(ScannerConfig_Symbol_Config_ISBT_Activity act)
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
