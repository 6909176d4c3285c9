/*
 * Screen with a command input field, a scrollable receive view, and back, send and clear buttons,
 * each wired to a listener class that receives this activity. onCreate records the screen name in
 * ActiveScreen and registers a TestTextResponseReceiver for broadcasts whose action equals
 * activityName. onDestroy unregisters that receiver. Regaining window focus writes the name into
 * ActiveScreen again, so coming back from another screen restores it.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

@SuppressWarnings("unused")
public class TestTextCommandActivity extends AppCompatActivity {
    /**
     * Used both as the value stored in ActiveScreen and as the broadcast action this screen
     * receives.
     */
    final String activityName = "com.solbeto.demo.dotrapp.TestTextCommandActivity";
    final String dataTag = "DATA";
    Button clearButton, sendButton;
    EditText commandInput;
    TextView receiveView;
    ImageButton backButton;
    /**
     * Has no assignment in this class; it can only be set by code that reaches this activity, such
     * as the listeners built in onCreate.
     */
    String lastCommand;
    RfidReader reader = new RfidReader();
    BroadcastReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_textcommand);
        ActiveScreen.setScreenName(activityName);
        backButton = findViewById(R.id.imageButton_testmode_back);
        if(backButton != null){
            backButton.setOnClickListener(new TestTextCommandBackListener(this));
        }
        commandInput = findViewById(R.id.editText_command_input);
        receiveView = findViewById(R.id.textView_command_recv);
        if(receiveView != null) {
            receiveView.setVerticalScrollBarEnabled(true);
            // ScrollingMovementMethod lets the receive TextView scroll its own text once the
            // content is taller than the view.
            receiveView.setMovementMethod(new ScrollingMovementMethod());
        }
        commandInput.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        sendButton = findViewById(R.id.button_command_send);
        // Unlike the back button and the receive view, the send and clear buttons and the input
        // field are used without null checks, so the layout must contain them.
        sendButton.setOnClickListener(new SendCommandListener(this));
        clearButton = findViewById(R.id.button_command_clear);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction(activityName);
        receiver = new TestTextResponseReceiver(this);
        // Registered with a filter on activityName, so only broadcasts whose action equals that
        // string reach this receiver.
        this.registerReceiver(receiver, filter);
        return;
    }

    protected void onDestroy() {
        // Unregisters the same receiver instance registered in onCreate, and does so before the
        // superclass teardown.
        this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // Resets the active screen name on every focus gain, because another screen may have
            // changed it while this one was covered.
            ActiveScreen.setScreenName(activityName);
        }
    }

}
