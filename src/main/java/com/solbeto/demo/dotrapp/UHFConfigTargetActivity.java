/*
 * Screen for choosing UHF target A, B or AB with toggle buttons. onCreate checks the toggle that
 * matches the int extra INTENT_UHF_TARGET and gives each toggle its own listener. System back goes
 * to returnTargetResult, which returns the first checked toggle's index with RESULT_OK.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.solbeto.demo.rfiddemopm.R;

public class UHFConfigTargetActivity extends AppCompatActivity {

    ToggleButton targetAToggle;
    ToggleButton targetBToggle;
    ToggleButton targetABToggle;

    ImageButton backButton;

    /**
     * The indices 0 to 2 serve both as the seed switch cases and as the returned values.
     */
    final int TARGET_A = 0;
    final int TARGET_B = 1;
    final int TARGET_AB = 2;

    @Override
    public void onBackPressed() {
        returnTargetResult();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_uhfconfig_target);

        // A missing extra gives 0, so target A starts checked.
        int seedValue = getIntent().getIntExtra("INTENT_UHF_TARGET", 0);


        // Find the event widgets
        backButton = findViewById(R.id.imageButton_uhf_target_back);
        if (backButton != null)
        {
            backButton.setOnClickListener (new UhfTargetBackListener (this));
        }

        targetAToggle = findViewById(R.id.toggleButton_targetA);
        targetBToggle = findViewById(R.id.toggleButton_targetB);
        targetABToggle = findViewById(R.id.toggleButton_targetAB);

        // A seed outside 0 to 2 leaves all three toggles unchecked.
        switch (seedValue)
        {
            case TARGET_A:
                targetAToggle.setChecked(true);
                break;
            case TARGET_B:
                targetBToggle.setChecked(true);
                break;
            case TARGET_AB:
                targetABToggle.setChecked(true);
                break;
        }

        targetAToggle.setOnClickListener(new UhfTargetAListener(this));
        targetBToggle.setOnClickListener(new UhfTargetBListener(this));
        targetABToggle.setOnClickListener(new UhfTargetABListener(this));

    }


    void returnTargetResult()
    {
        // Starts at TARGET_A, so with nothing checked the result is "0".
        int targetValue = TARGET_A;

        // Checks run A, B, AB and stop at the first checked toggle; with B and AB both checked,
        // the result is 1.
        if (targetAToggle.isChecked())
        {
            targetValue = TARGET_A;
        }
        else if (targetBToggle.isChecked())
        {
            targetValue = TARGET_B;
        }
        else if (targetABToggle.isChecked())
        {
            targetValue = TARGET_AB;
        }


        Intent intent = new Intent();

        // The index goes back as a String under the same key it arrived under as an int.
        intent.putExtra("INTENT_UHF_TARGET", String.valueOf(targetValue));

        setResult(RESULT_OK, intent);
        finish();
    }
}
