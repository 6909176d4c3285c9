package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.view.CircleViewInventoryTimeout;
import com.solbeto.demo.view.RepeatTouchListener;

public class UHFConfigInventoryTimeoutActivity extends android.support.v7.app.AppCompatActivity {

    // Button Views
    ImageButton minus10Button;
    ImageButton minus1Button;
    ImageButton plus1Button;
    ImageButton plus10Button;
    ImageButton backButton;

    // Circle view to display the inventory timeout
    CircleViewInventoryTimeout timeoutView;

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK with the current value. There is no cancel path.
        this.returnTimeout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Change UI
        setContentView(R.layout.activity_config_uhfconfig_inventory_timeout);
        timeoutView = this.findViewById(R.id.circleViewInventoryTimeout);
        // Get previously selected timeout
        int currentTimeout=this.getIntent().getIntExtra("INTENT_UHF_INVENTORYTIMEOUT",0);
        // If the caller passed no extra the display starts at 0.
        this.timeoutView.setDisplay1Value(currentTimeout);
        // Get minus 10 button
        this.minus10Button = this.findViewById(R.id.imageButton_InvenTimeout_minus10);
        // Get minus 1 button
        this.minus1Button = this.findViewById(R.id.imageButton_InvenTimeout_minus1);
        // Get plus 1 button
        this.plus1Button = this.findViewById(R.id.imageButton_InvenTimeout_plus1);
        // Get plus 10 button
        this.plus10Button = this.findViewById(R.id.imageButton_InvenTimeout_plus10);
        // Handle the Click Event for the Back Button
        this.backButton = this.findViewById(R.id.imageButton_uhf_inventorytimeout_back);
        // Assign back button click listener to it
        if (this.backButton!=null) {
            this.backButton.setOnClickListener(new BackClickListener(this));
        }
        // Assign minus 10 touch listener
        this.minus10Button.setOnTouchListener(new RepeatTouchListener(400, 100, new TimeoutMinus10Listener(this)));
        // Assign minus 1 touch listener
        this.minus1Button.setOnTouchListener(new RepeatTouchListener(400, 100, new TimeoutMinus1Listener(this)));
        // Assign plus 1 touch listener
        this.plus1Button.setOnTouchListener(new RepeatTouchListener(400, 100, new TimeoutPlus1Listener(this)));
        // Assign plus 10 touch listener
        this.plus10Button.setOnTouchListener(new RepeatTouchListener(400, 100, new TimeoutPlus10Listener(this)));
    }

    /**
     * Return previous activity back with selected timeout count
     */
    void returnTimeout()
    {
        int selection=this.timeoutView.getDisplay1Value();
        Intent returnIntent=new Intent();
        // Sent as a String. UHFConfigInventoryConfigActivity parses it with Integer.parseInt.
        returnIntent.putExtra("INTENT_UHF_INVENTORYTIMEOUT", String.valueOf(selection));
        setResult(RESULT_OK,returnIntent);
        finish();
    }
}
