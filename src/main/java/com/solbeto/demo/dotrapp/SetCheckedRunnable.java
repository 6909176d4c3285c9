package com.solbeto.demo.dotrapp;

/**
 * Changes a view, so it must be run on the UI thread.
 */
class SetCheckedRunnable implements Runnable {
    final MainActivity activity;
    final boolean checked;

    SetCheckedRunnable(MainActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void run() {
        activity.rfidToggleButton.setChecked(checked);
    }
}
