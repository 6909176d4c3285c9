/*
 * Dialog handler for ScannerConfig_Symbol_Config_Code39_Activity.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class Code39DialogClickListener implements DialogInterface.OnClickListener
{
    final ScannerConfig_Symbol_Config_Code39_Activity activity;

    Code39DialogClickListener(ScannerConfig_Symbol_Config_Code39_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Every button acts alike: which is ignored, and the activity closes only when
        // finishWhenDone is set.
        if (activity.finishWhenDone)
        {
            activity.unregisterAndFinish();
        }
    }
}
