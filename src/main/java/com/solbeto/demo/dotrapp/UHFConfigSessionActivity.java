/*
 * Screen for choosing one of four UHF sessions with toggle buttons. onCreate checks the toggle
 * that matches the int extra INTENT_UHF_SESSION and gives each toggle its own listener. System
 * back goes to returnSessionResult, which scans the toggles and returns the chosen index with
 * RESULT_OK.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.solbeto.demo.rfiddemopm.R;

public class UHFConfigSessionActivity extends AppCompatActivity {

    ToggleButton session0Toggle;
    ToggleButton session1Toggle;
    ToggleButton session2Toggle;
    ToggleButton session3Toggle;

    ImageButton backButton;

    /**
     * These indices serve both as the switch cases for the seed and as the returned values; toggle
     * 0 through 3 map to them in order.
     */
    final int SESSION_0 = 0;
    final int SESSION_1 = 1;
    final int SESSION_2 = 2;
    final int SESSION_3 = 3;

    /**
     * super is not called; returnSessionResult sets the result before finishing, so back always
     * reports a session.
     */
    @Override
    public void onBackPressed() {
        returnSessionResult();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_uhfconfig_session);

        // A missing extra gives 0, so session 0 starts checked.
        int seedValue = getIntent().getIntExtra("INTENT_UHF_SESSION", 0);


        // Find the event widgets
        backButton = findViewById(R.id.imageButton_uhf_session_back);
        if (backButton != null)
        {
            backButton.setOnClickListener (new UhfSessionBackListener (this));
        }

        session0Toggle = findViewById(R.id.toggleButton_session0);
        session1Toggle = findViewById(R.id.toggleButton_session1);
        session2Toggle = findViewById(R.id.toggleButton_session2);
        session3Toggle = findViewById(R.id.toggleButton_session3);

        // A seed outside 0 to 3 matches no case and leaves every toggle unchecked.
        switch (seedValue)
        {
            case SESSION_0:
                session0Toggle.setChecked(true);
                break;
            case SESSION_1:
                session1Toggle.setChecked(true);
                break;
            case SESSION_2:
                session2Toggle.setChecked(true);
                break;
            case SESSION_3:
                session3Toggle.setChecked(true);
                break;
        }

        session0Toggle.setOnClickListener(new UhfSession0Listener(this));
        session1Toggle.setOnClickListener(new UhfSession1Listener(this));
        session2Toggle.setOnClickListener(new UhfSession2Listener(this));
        session3Toggle.setOnClickListener(new UhfSession3Listener(this));
    }


    void returnSessionResult()
    {
        // Starts at SESSION_0, so with no toggle checked the result is "0".
        int sessionValue = SESSION_0;

        // Checks run from 0 to 3 and stop at the first checked toggle; if 1 and 3 were both
        // checked, the result would be 1.
        if (session0Toggle.isChecked())
        {
            sessionValue = SESSION_0;
        }
        else if (session1Toggle.isChecked())
        {
            sessionValue = SESSION_1;
        }
        else if (session2Toggle.isChecked())
        {
            sessionValue = SESSION_2;
        }
        else if (session3Toggle.isChecked())
        {
            sessionValue = SESSION_3;
        }


        Intent intent = new Intent();

        // The index goes back as a String under the same key it arrived under as an int.
        intent.putExtra("INTENT_UHF_SESSION", String.valueOf(sessionValue));

        setResult(RESULT_OK, intent);
        finish();
    }
}
