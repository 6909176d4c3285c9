/*
 * Lets the user adjust a decode-session value on a circular display using four step buttons, each
 * with a RepeatTouchListener so it keeps acting while held. The caller sends the value already
 * multiplied by 100 under "INTENT_SCANNER_DST". returnResult divides by 100 and finishes with
 * RESULT_OK, returning the value as a String under the same key.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.view.CircleViewDST;
import com.solbeto.demo.view.RepeatTouchListener;

public class ScannerConfig_Scanning_Preferences_DecodeSession_Activity extends android.support.v7.app.AppCompatActivity {
    ImageButton minus1000Button;
    ImageButton minus100Button;
    ImageButton plus100Button;
    ImageButton plus1000Button;
    ImageButton backButton;
    CircleViewDST circleView;

    @Override
    public void onBackPressed() {
        // onCreate replaced the ActiveScreen value with this screen's name, so the parent's name is
        // restored before returning.
        ActiveScreen.setScreenName("com.solbeto.demo.dotrapp.ScannerConfig_Scanning_Preferences_Activity");
        this.returnResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_scanningpreferences_dst);

        this.circleView = this.findViewById(R.id.circleViewDST);

        // This screen's name replaces the caller's in ActiveScreen while it is up; onBackPressed
        // puts the caller's name back.
        ActiveScreen.setScreenName("com.solbeto.demo.dotrapp.ScannerConfig_Scanning_Preferences_DecodeSession_Activity");

        int dst = 0;

        Intent intent = this.getIntent();

        // A missing extra gives 0.
        dst = intent.getIntExtra("INTENT_SCANNER_DST", 0);

        this.circleView.setDisplay1Value(dst);

        this.minus1000Button = this.findViewById(R.id.imageButton_DST_minus1000);
        this.minus100Button = this.findViewById(R.id.imageButton_DST_minus100);
        this.plus100Button = this.findViewById(R.id.imageButton_DST_plus100);
        this.plus1000Button = this.findViewById(R.id.imageButton_DST_plus1000);

        this.backButton = this.findViewById(R.id.imageButton_scan_general_dst_back);

        this.backButton.setOnClickListener(new DecodeSessionBackListener(this));

        this.minus1000Button.setOnTouchListener(new RepeatTouchListener(400, 100, new DecodeSessionDecrement10Listener(this)));

        this.minus100Button.setOnTouchListener(new RepeatTouchListener(400, 100, new DecodeSessionDecrement1Listener(this)));

        this.plus100Button.setOnTouchListener(new RepeatTouchListener(400, 100, new DecodeSessionIncrement1Listener(this)));

        this.plus1000Button.setOnTouchListener(new RepeatTouchListener(400, 100, new DecodeSessionIncrement10Listener(this)));
    }

    /**
     * Integer division drops anything under 100: 1250 becomes 12 and is returned as "12". The
     * caller stores 12 and multiplies it by 100 next time, so the screen reopens at 1200.
     */
    void returnResult() {
        int dstvalue = this.circleView.getDisplay1Value();

        dstvalue = dstvalue / 100;

        Intent intent = new Intent();
        intent.putExtra("INTENT_SCANNER_DST", String.valueOf(dstvalue));
        this.setResult(RESULT_OK, intent);
        this.finish();
    }
}
