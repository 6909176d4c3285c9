/*
 * Treats the three target toggles of UHFConfigTargetActivity as a single choice and selects the
 * combined A/B option; the view argument is ignored.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * OnClickListener - Target A+B selected.
 * Check targetAB, uncheck targetA and targetB.
 */
class UhfTargetABListener implements View.OnClickListener {

    /**
     * Its toggle fields are read on each click, not at construction.
     */
    final UHFConfigTargetActivity activity;

    UhfTargetABListener(UHFConfigTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All three toggles are written, leaving only A/B checked after the click.
        activity.targetAToggle.setChecked(false);
        activity.targetBToggle.setChecked(false);
        activity.targetABToggle.setChecked(true);
    }
}
