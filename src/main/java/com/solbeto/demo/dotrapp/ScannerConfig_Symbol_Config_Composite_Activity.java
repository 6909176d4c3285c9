/*
 * Lets the user view and edit the scanner's composite-code settings, which are held as bits in the
 * shared CompositeParams register. On create it registers a receiver for broadcasts whose action
 * is the class name, asks the reader for parameter 16, and shows a progress dialog with a 5 s
 * timeout. A hex reply replaces the register, and the checkbox and mode spinner are then set from
 * it. Widget changes edit the register bits directly. A back press writes the whole register back
 * and closes the screen once the write succeeds. Reader types 1 and 3 skip both the query and the
 * write, and their controls are shown disabled.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.CompositeParams;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

public class ScannerConfig_Symbol_Config_Composite_Activity extends AppCompatActivity
        implements View.OnClickListener, AdapterView.OnItemSelectedListener{

    //Global Variables
    final String className = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_Composite_Activity";
    final String dataKey = "DATA";
    /**
     * Used only for the read query; sendConfig writes through a fresh RfidReader instead.
     */
    RfidReader commandSender;
    ProgressDialog progressDialog;
    /**
     * Set by a back press so that the next successful finishCommunication closes the screen
     * instead of only dismissing the dialog.
     */
    boolean finishWhenDone = false;
    /**
     * Created while the activity is constructed on the main thread, so the timeout task runs on
     * the same thread as the receiver and the UI callbacks.
     */
    Handler handler = new Handler();
    BroadcastReceiver resultReceiver;
    ImageButton titleButton;

    //Reader Code Spinner Elements
    CheckBox gs1128CheckBox;
    Spinner modeSpinner;

    /**
     * Turns a reply such as "ok,0x1A" into 26 by stripping both prefixes and parsing the rest as
     * hex; any other text left over makes parseInt throw. The parsed value replaces the whole
     * register, so it must carry every composite bit, and the widgets are then refreshed before
     * the wait ends as a success.
     */
    void handleResponse(String reply) {
        String holder = reply.replaceAll("ok,", "");
        holder = holder.replaceAll("0x", "");

        int value = Integer.parseInt(holder, 16);

        // Set our global variable
        CompositeParams.setRegister(value);
        loadSettings();
        finishCommunication(true);
    }

    private void showAlert(String title, String message) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(message);

        alert.setPositiveButton("OK", new CompositeConfirmListener(this));
        alert.show();

    }

    /**
     * Acts only while the progress dialog is still showing, so a late or repeated call after it is
     * gone does nothing. Dismissing it also cancels the pending timeout. A failure only shows an
     * alert and leaves the screen open even after a back press. A success closes the screen only
     * when a back press is pending.
     */
    void finishCommunication(boolean success) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                handler.removeCallbacksAndMessages(null);

                if (!success) {
                    showAlert("Composite", "Communication failure, please check the device.");
                } else if (finishWhenDone) {
                    closeActivity();
                }
            }
        }
    }

    final void closeActivity() {
        // Nulling the field afterwards tells onDestroy not to unregister a second time, which
        // Android rejects with an exception.
        unregisterReceiver(resultReceiver);
        resultReceiver = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        // closeActivity has already unregistered the receiver when the screen closed through it.
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }
        // Drops a timeout that is still pending so it cannot run against the destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void bindViews() {

        // GS1-128 Checkbox
        gs1128CheckBox = findViewById(R.id.checkBox_symbol_config_composite_gs1128);
        if (gs1128CheckBox != null) {
            gs1128CheckBox.setOnClickListener(this);
        }

        // Set the Back Button
        titleButton = findViewById(R.id.imageButton_symbol_config_composite_title);
        if (titleButton != null) {
            titleButton.setOnClickListener(this);
        }

        // Create the SetOnItemSelectedListener
        modeSpinner = findViewById(R.id.spinner_symbol_config_composite_mode);
        if(modeSpinner != null)
        {
            // Get the array to use as a data source
            String[] modeOptions = getResources().getStringArray(R.array.compositeUPCModeList);
            // Create my ArrayAdapter
            ArrayAdapter<String> adapterList = new ArrayAdapter<>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    modeOptions);
            modeSpinner.setAdapter(adapterList);
            modeSpinner.setOnItemSelectedListener(this);
        }

        // Disable views for reader types 1 and 3
        int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
        if (readerType == 1 ||
                readerType == 3) {
            gs1128CheckBox.setEnabled(false);
            modeSpinner.setEnabled(false);
        }
    }

    final void onWriteAcknowledged() {
        // Called for a bare "ok" reply (the write was acknowledged), not by the 5 s timeout,
        // which CompositeTimeoutTask reports as a failure; a pending back press closes the screen.
        finishCommunication(true);
    }

    private void sendConfig() {
        if (BluetoothState.isActive()) {
            int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();

            // Only type 2 writes. Any other type that reaches here, which excludes 1 and 3, sends
            // nothing, so only the 5 s timeout ends the wait.
            if (readerType == 2) {
                RfidReader writer = new RfidReader();
                // Every edit made on this screen is in the register, so one command to parameter
                // 16 carries them all.
                writer.setScanParam("16", CompositeParams.getRegister());
            }
        }
    }

    private void queryConfig() {
        if (BluetoothState.isActive()) {
            commandSender.getParam("sc.param", "16");
        }
    }

    /**
     * The mode field value is used directly as the spinner position, so a field value of 2 selects
     * the third list entry.
     */
    private void loadSettings() {
        // Set the GS1-128 value.
        gs1128CheckBox.setChecked(CompositeParams.Gs1128.isFlagBit());

        // Set the current mode value.
        modeSpinner.setSelection(CompositeParams.Mode.getField());
    }

    private void showProgress() {
        // Each call makes a new dialog and posts a new timeout; finishCommunication dismisses the
        // one and cancels the other.
        progressDialog = ProgressDialog.show(this, "Composite", "Please wait.");

        // Set timeout task.
        handler.postDelayed(new CompositeTimeoutTask(this), 5000);
    }

    @Override
    public void onBackPressed()
    {
        // Set before either branch, so a successful write in the else branch closes the screen.
        finishWhenDone = true;

        // Reader types 1 and 3 close without sending
        int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
        if (readerType == 3 ||
                readerType == 1) {
            closeActivity();
        }
        else {
            showProgress();
            sendConfig();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_symbol_config_composite);

        commandSender = new RfidReader();

        // Update the current activities class name.
        ActiveScreen.setScreenName(className);

        // Bind layout views to our class.
        bindViews();

        // Create our filter to pass to the broadcast receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(className);

        resultReceiver = new CompositeResponseReceiver(this);
        // Registered before the query goes out so the reply has a listener.
        registerReceiver(resultReceiver, filter);

        // Reader types 1 and 3 skip the request
        int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
        if (readerType != 3 &&
                readerType != 1) {
            // Request the current settings
            queryConfig();
            // The receiver runs on the main thread, so no reply is handled until onCreate returns.
            // By then showProgress has created the dialog that finishCommunication checks for.
            showProgress();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.spinner_symbol_config_composite_mode) {
            // Positions 0, 1 and 2 clear the mode field or set it to one or two; any other
            // position leaves the register unchanged.
            switch (position) {
                case 0:
                    // Clear Field
                    CompositeParams.Mode.clearField();
                    break;
                case 1:
                    // Set Field One
                    CompositeParams.Mode.setFieldOne();
                    break;
                case 2:
                    // Set Field Two
                    CompositeParams.Mode.setFieldTwo();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkBox_symbol_config_composite_gs1128:
                // The checkbox has already toggled when the click arrives, so its new state
                // decides whether the flag bit is set or cleared.
                if (gs1128CheckBox.isChecked()) {
                    CompositeParams.Gs1128.setFlagBit();
                } else {
                    CompositeParams.Gs1128.clearFlagBit();
                }
                break;
            case R.id.imageButton_symbol_config_composite_title:
                // The title button behaves like the system back key, including writing before the
                // screen closes.
                onBackPressed();
                break;
        }
    }
}
