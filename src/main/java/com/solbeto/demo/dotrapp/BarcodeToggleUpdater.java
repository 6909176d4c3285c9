/*
 * Runnable that applies a stored checked state to MainActivity's barcode toggle, so a state
 * decided in one place can be posted and applied later.
 */
package com.solbeto.demo.dotrapp;

/**
 * sets the toggle button's checked state when run
 *
 */
class BarcodeToggleUpdater implements Runnable {
    /**
     * The value is fixed at construction, so every run applies the same state to the barcode
     * toggle.
     */
    final boolean checked;
    final MainActivity activity;

    BarcodeToggleUpdater(MainActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void run() {
        activity.barcodeToggleButton.setChecked(checked);
    }
}
