/*
 * Keeps the ASCII text field's enabled state in step with the enable checkbox each time the
 * checkbox is clicked.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class Fnc1ToggleListener implements View.OnClickListener {
    final ScannerConfig_Scanning_Preferences_FNC1_Activity activity;

    Fnc1ToggleListener(ScannerConfig_Scanning_Preferences_FNC1_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.enableCheckBox.isChecked()) {
            activity.setEditTextEnabled(activity.asciiEdit, true);
            // An empty field is filled with the activity's asciiCode so that an enabled field
            // shows a value, while text already present is kept.
            if (activity.asciiEdit.getText().toString().isEmpty()) {
                activity.asciiEdit.setText(String.valueOf(activity.asciiCode));
            }
        } else {
            activity.setEditTextEnabled(activity.asciiEdit, false);
        }
    }
}
