/*
 * Dialog button handler that, while the RnS screen has a save pending, writes that screen's
 * received value into the RedundancyAndSecurity bits and then closes the screen.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

import com.solbeto.demo.dotrlib.BitRegisters;

class RnsDialogClickListener implements DialogInterface.OnClickListener {
    
    final ScannerConfig_RnS_Activity activity;
    
    RnsDialogClickListener(ScannerConfig_RnS_Activity act)
    {
        activity = act;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        if (activity.savePending)
        {
            // The bits are stored before closeActivity runs, so the value is in place by the time
            // the screen goes away.
            BitRegisters.BitOps.RedundancyAndSecurity.setBits(activity.receivedValue);
            activity.closeActivity();
        }
    }

}
