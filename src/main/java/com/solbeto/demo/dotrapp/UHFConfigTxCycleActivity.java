package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;

import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.view.CircleViewTxCycle;
import com.solbeto.demo.view.RepeatTouchListener;

/**
 * Screen for editing the UHF TX cycle with steps of 5% and 10%. While it is open, it records its
 * own tag in ActiveScreen.
 */
public class UHFConfigTxCycleActivity extends AppCompatActivity {

    /**
     * Written to ActiveScreen in onCreate so other code can tell this screen is current.
     */
    public static String activityTag = "com.solbeto.demo.dotrapp.UHFConfigTxCycleActivity";

    ImageButton backButton;
    ImageButton minus10Button;
    ImageButton minus1Button;
    ImageButton plus1Button;
    ImageButton plus10Button;

    CircleViewTxCycle circleView;

    /**
     * ActiveScreen is reset to the config screen's name before returning, so this screen is no
     * longer marked current once it finishes.
     */
    @Override
    public void onBackPressed() {
        ActiveScreen.setScreenName("com.solbeto.demo.dotrapp.UHFConfigActivity");
        returnTxCycleResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_uhfconfig_txcycle);

        circleView = findViewById(R.id.circleViewTxCycle);

        // Set on every create, including recreation, so the marker stays correct after a restart
        // of this screen.
        ActiveScreen.setScreenName(activityTag);

        // Defaults to 0 when the caller passes no extra.
        int seedValue = getIntent().getIntExtra ("INTENT_UHF_TXCYCLE", 0);
        circleView.setDisplay1Value(seedValue);

        // Find the event widgets
        backButton = findViewById(R.id.imageButton_uhf_txcycle_back);
        // Only the back button is null-checked. The four step buttons must exist in the layout.
        if (backButton != null)
        {
            backButton.setOnClickListener (new UhfTxCycleBackListener (this));
        }

        minus10Button = findViewById(R.id.imageButton_TxCycle_minus10);
        minus1Button = findViewById(R.id.imageButton_TxCycle_minus1);
        plus1Button = findViewById(R.id.imageButton_TxCycle_plus1);
        plus10Button = findViewById(R.id.imageButton_TxCycle_plus10);

        minus10Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UHFTxCycleCoarseDownListener (this)));
        minus1Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UHFTxCycleFineDownListener (this)));
        plus1Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UHFTxCycleFineUpListener (this)));
        plus10Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UHFTxCycleCoarseUpListener (this)));

    }

    void returnTxCycleResult()
    {
        Intent intent = new Intent ();

        // Sent as a String although it arrived as an int, so the caller must parse it.
        intent.putExtra("INTENT_UHF_TXCYCLE", String.valueOf(circleView.getDisplay1Value()));


        setResult(RESULT_OK, intent);
        finish();
    }
}
