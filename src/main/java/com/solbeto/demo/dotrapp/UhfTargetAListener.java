/*
 * Selects target A among the three target toggles of UHFConfigTargetActivity, following the same
 * pattern as the B and A/B listeners.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * OnClickListener - Target A selected.
 * Check targetA, uncheck targetB and A/B.
 */
class UhfTargetAListener implements View.OnClickListener {

    /**
     * The toggles are looked up through this reference at click time.
     */
    final UHFConfigTargetActivity activity;

    UhfTargetAListener(UHFConfigTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All three toggles are written, so target A is the only one checked after a click.
        activity.targetAToggle.setChecked(true);
        activity.targetBToggle.setChecked(false);
        activity.targetABToggle.setChecked(false);
    }
}
