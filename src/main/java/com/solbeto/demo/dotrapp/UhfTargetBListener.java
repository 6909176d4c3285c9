/*
 * The target B version of the three target listeners; it differs from the others only in which of
 * the three setChecked calls receives true.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * OnClickListener - Target B selected.
 * Check targetB, uncheck targetA and A/B.
 */
class UhfTargetBListener implements View.OnClickListener {

    /**
     * The toggles are reached through this field on every click.
     */
    final UHFConfigTargetActivity activity;

    UhfTargetBListener(UHFConfigTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Writes all three toggles so target B ends up the single checked choice.
        activity.targetAToggle.setChecked(false);
        activity.targetBToggle.setChecked(true);
        activity.targetABToggle.setChecked(false);
    }
}
