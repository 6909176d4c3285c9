/*
 * Screen for editing UHF radio power on a circular display. onCreate seeds the display from the
 * int extra INTENT_UHF_RADIOPOWER, or 0 if absent, and wraps four step listeners (10 and 1, down
 * and up) in RepeatTouchListener. System back goes to returnRadioPowerResult, which returns the
 * displayed value with RESULT_OK and finishes.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;

import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.view.CircleViewRadioPower;
import com.solbeto.demo.view.RepeatTouchListener;

public class UHFConfigRadioPowerActivity extends AppCompatActivity {

    ImageButton backButton;
    ImageButton minus10Button;
    ImageButton minus1Button;
    ImageButton plus1Button;
    ImageButton plus10Button;

    CircleViewRadioPower circleView;

    /**
     * super is not called; returnRadioPowerResult sets the result before finishing, so back always
     * reports a value.
     */
    @Override
    public void onBackPressed() {
        returnRadioPowerResult();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_uhfconfig_radiopower);

        circleView = findViewById(R.id.circleViewRadioPower);
        // The value is read as an int, but the result is written back as a String under the same
        // key, so the caller must parse it.
        int seedValue = getIntent().getIntExtra ("INTENT_UHF_RADIOPOWER", 0);
        circleView.setDisplay1Value(seedValue);



        // Find the event widgets
        backButton = findViewById(R.id.imageButton_uhf_radiopower_back);
        // The back button may be absent from the layout; the four step buttons are not checked and
        // must exist.
        if (backButton != null)
        {
            backButton.setOnClickListener (new UhfRadioPowerBackListener (this));
        }

        minus10Button = findViewById(R.id.imageButton_RadioPower_minus10);
        minus1Button = findViewById(R.id.imageButton_RadioPower_minus1);
        plus1Button = findViewById(R.id.imageButton_RadioPower_plus1);
        plus10Button = findViewById(R.id.imageButton_RadioPower_plus10);

        minus10Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UhfRadioPowerMinus10Listener (this)));
        minus1Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UhfRadioPowerMinus1Listener (this)));
        plus1Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UhfRadioPowerPlus1Listener (this)));
        plus10Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UhfRadioPowerPlus10Listener (this)));

    }


    void returnRadioPowerResult()
    {
        Intent intent = new Intent();

        // Whatever the display holds at exit is returned, e.g. a display showing 27 yields the
        // extra "27".
        intent.putExtra("INTENT_UHF_RADIOPOWER", String.valueOf(circleView.getDisplay1Value()));

        setResult(RESULT_OK, intent);
        finish();
    }
}
