/*
 * Dialog button listener for the composite symbology screen; the which argument is never read, so
 * every button of the dialog takes the same path, and finishWhenDone is read at click time.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class CompositeConfirmListener implements DialogInterface.OnClickListener {

    final ScannerConfig_Symbol_Config_Composite_Activity activity;

    CompositeConfirmListener(ScannerConfig_Symbol_Config_Composite_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the activity only when finishWhenDone is set; otherwise the dialog closes and the
        // screen stays open.
        if (activity.finishWhenDone) {
            activity.closeActivity();
        }
    }
}
