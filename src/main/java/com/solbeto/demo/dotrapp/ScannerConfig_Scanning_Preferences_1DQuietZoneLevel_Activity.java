/*
 * Lets the user pick one of four quiet-zone codes with toggle buttons that behave as a
 * single-choice group, and returns the pick as the activity result. onCreate reads the current
 * code from the "INTENT_SCAN_1D_QUIETZONE" int extra and checks the matching toggle. Each toggle
 * click checks its own button and unchecks the other three. Both the back key and the back image
 * button go through returnResult, which sends the chosen code back under the same key, but as a
 * String.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.solbeto.demo.rfiddemopm.R;

public class ScannerConfig_Scanning_Preferences_1DQuietZoneLevel_Activity extends android.support.v7.app.AppCompatActivity
        implements View.OnClickListener {
    ImageButton backButton;
    ToggleButton normallyToggle;
    ToggleButton moreAggressiveToggle;
    ToggleButton oneSideEbToggle;
    ToggleButton anythingToggle;

    /**
     * These are the codes exchanged with the caller, one per toggle. Being final ints set to
     * constants, they are compile-time constants, which is what lets onCreate use them as case
     * labels.
     */
    final int indexNormally = 0;
    final int indexMoreAggressive = 1;
    final int indexOneSideEb = 2;
    final int indexAnything = 3;

    /**
     * Back does not simply finish: returnResult sets RESULT_OK with the current choice and then
     * finishes, so leaving this way reports a choice.
     */
    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imageButton_scan_1d_quiet_back:

                this.onBackPressed();
                break;
            // A ToggleButton flips its own state before this listener runs, so the clicked button
            // is forced back on. Tapping the button that is already checked therefore leaves it
            // checked rather than leaving none checked.
            case R.id.toggleButton_scan_1d_quietzone_normally:
                this.normallyToggle.setChecked(true);
                this.moreAggressiveToggle.setChecked(false);
                this.oneSideEbToggle.setChecked(false);
                this.anythingToggle.setChecked(false);
                break;
            case R.id.toggleButton_scan_1d_quietzone_moreaggressive:
                this.normallyToggle.setChecked(false);
                this.moreAggressiveToggle.setChecked(true);
                this.oneSideEbToggle.setChecked(false);
                this.anythingToggle.setChecked(false);
                break;
            case R.id.toggleButton_scan_1d_quietzone_onesideeb:
                this.normallyToggle.setChecked(false);
                this.moreAggressiveToggle.setChecked(false);
                this.oneSideEbToggle.setChecked(true);
                this.anythingToggle.setChecked(false);
                break;
            case R.id.toggleButton_scan_1d_quietzone_anything:
                this.normallyToggle.setChecked(false);
                this.moreAggressiveToggle.setChecked(false);
                this.oneSideEbToggle.setChecked(false);
                this.anythingToggle.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_scanningpreferences_1dquietzonelevel);

        Intent intent = this.getIntent();

        // When the extra is missing, this reads as 0, which selects the first toggle.
        int value = intent.getIntExtra("INTENT_SCAN_1D_QUIETZONE", 0);

        this.backButton = this.findViewById(R.id.imageButton_scan_1d_quiet_back);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(this);
        }

        this.normallyToggle = this.findViewById(R.id.toggleButton_scan_1d_quietzone_normally);
        if (this.normallyToggle != null) {
            this.normallyToggle.setOnClickListener(this);
        }

        this.moreAggressiveToggle = this.findViewById(R.id.toggleButton_scan_1d_quietzone_moreaggressive);
        if (this.moreAggressiveToggle != null) {
            this.moreAggressiveToggle.setOnClickListener(this);
        }

        this.oneSideEbToggle = this.findViewById(R.id.toggleButton_scan_1d_quietzone_onesideeb);
        if (this.oneSideEbToggle != null) {
            this.oneSideEbToggle.setOnClickListener(this);
        }

        this.anythingToggle = this.findViewById(R.id.toggleButton_scan_1d_quietzone_anything);
        if (this.anythingToggle != null) {
            this.anythingToggle.setOnClickListener(this);
        }


        ToggleButton button;

        // A value outside 0 to 3 returns here with no toggle checked; returnResult would then
        // report 0.
        switch (value) {
            case indexNormally:
                button = this.normallyToggle;
                break;
            case indexMoreAggressive:
                button = this.moreAggressiveToggle;
                break;
            case indexOneSideEb:
                button = this.oneSideEbToggle;
                break;
            case indexAnything:
                button = this.anythingToggle;
                break;
            default:
                return;
        }

        button.setChecked(true);
    }

    /**
     * Toggles are tested in index order and the first checked one wins; with none checked, index
     * stays 0. For example, the third toggle gives "2", which the caller parses back to an int.
     */
    void returnResult() {
        int index = indexNormally;
        if (this.normallyToggle.isChecked()) {
            // index stays 0
        } else if (this.moreAggressiveToggle.isChecked()) {
            index = indexMoreAggressive;
        } else if (this.oneSideEbToggle.isChecked()) {
            index = indexOneSideEb;
        } else if (this.anythingToggle.isChecked()) {
            index = indexAnything;
        }

        Intent intent = new Intent();
        intent.putExtra("INTENT_SCAN_1D_QUIETZONE", String.valueOf(index));

        this.setResult(RESULT_OK, intent);
        this.finish();
    }
}
