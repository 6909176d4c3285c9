/*
 * Runnable that applies a state fixed at construction to MainActivity's RFID toggle, so it can be
 * posted with the decided value.
 */
package com.solbeto.demo.dotrapp;

/**
 * Changes a view, so it must be run on the UI thread.
 */
class RfidToggleUpdater implements Runnable {
    final MainActivity activity;
    final boolean checked;

    RfidToggleUpdater(MainActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void run() {
        activity.rfidToggleButton.setChecked(checked);
    }
}
