/*
 * Screen for editing the UHF queue value on a circular display. onCreate seeds the display from
 * the int extra INTENT_UHF_QUEUE, or 0 if absent, and wraps four step listeners in
 * RepeatTouchListener. System back goes to returnQueueResult, which returns the displayed value
 * with RESULT_OK and finishes.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;

import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.view.CircleViewQueue;
import com.solbeto.demo.view.RepeatTouchListener;

public class UHFConfigQueueActivity extends AppCompatActivity {

    ImageButton backButton;
    ImageButton minus5Button;
    ImageButton minus1Button;
    ImageButton plus1Button;
    ImageButton plus5Button;

    CircleViewQueue circleView;

    /**
     * super is not called; returnQueueResult sets the result before finishing, so back always
     * reports a value.
     */
    @Override
    public void onBackPressed() {
        returnQueueResult();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_uhfconfig_queue);

        circleView = findViewById(R.id.circleViewQueue);
        // The value is read as an int, but the result is written back as a String under the same
        // key, so the caller must parse it.
        int seedValue = getIntent().getIntExtra ("INTENT_UHF_QUEUE", 0);
        circleView.setDisplay1Value(seedValue);


        // Find the event widgets
        backButton = findViewById(R.id.imageButton_uhf_queue_back);
        // The back button may be absent from the layout; the four step buttons are not checked and
        // must exist.
        if (backButton != null)
        {
            backButton.setOnClickListener (new UhfQueueBackListener (this));
        }

        minus5Button = findViewById(R.id.imageButton_Queue_minus5);
        minus1Button = findViewById(R.id.imageButton_Queue_minus1);
        plus1Button = findViewById(R.id.imageButton_Queue_plus1);
        plus5Button = findViewById(R.id.imageButton_Queue_plus5);

        minus5Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UhfQueueDecrement5Listener (this)));
        minus1Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UhfQueueDecrement1Listener (this)));
        plus1Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UhfQueueIncrement1Listener (this)));
        plus5Button.setOnTouchListener (new RepeatTouchListener (400, 100, new UhfQueueIncrement5Listener (this)));

    }


    void returnQueueResult()
    {
        Intent intent = new Intent ();

        // Whatever the display holds at exit is returned, e.g. a display showing 13 yields the
        // extra "13".
        intent.putExtra("INTENT_UHF_QUEUE", String.valueOf(circleView.getDisplay1Value()));

        setResult(RESULT_OK, intent);
        finish();
    }
}
