/*
 * Shows MainActivity's scanner-disabled dialog unless it is already visible, so repeated posts
 * never open it twice.
 */
package com.solbeto.demo.dotrapp;

class ScannerDialogRunnable implements Runnable
{
    final MainActivity activity;

    ScannerDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (!this.activity.getScannerDisabledDialog().isShowing()) {
            this.activity.getScannerDisabledDialog().show();
        }
    }
}
