/*
 * Lets the user view and edit GS1 DataBar settings, a convert flag and a security level, held in
 * the shared Gs1DatabarParams register. On create it registers a receiver for broadcasts named
 * after the class, asks the reader for parameter 14, and shows a progress dialog with a 5 s
 * timeout. A hex reply replaces the register, and both widgets are set from it. Widget changes
 * edit the register bits. A back press writes the register and closes the screen once the write
 * succeeds. Type 3 skips the query and the write, with both controls disabled. Type 1 still
 * queries and writes but cannot change the security level.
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
import com.solbeto.demo.dotrlib.Gs1DatabarParams;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

public class ScannerConfig_Symbol_Config_GS1Databar_Activity extends AppCompatActivity
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    //Global Variables
    final String className = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_GS1Databar_Activity";
    final String dataKey = "DATA";
    /**
     * Used only for the read query; sendConfig writes through a fresh RfidReader.
     */
    RfidReader commandSender;
    ProgressDialog progressDialog;
    /**
     * Set by a back press so that a successful finishCommunication closes the screen.
     */
    boolean finishWhenDone = false;
    Handler handler = new Handler();
    BroadcastReceiver resultReceiver;
    ImageButton titleButton;

    //Reader Code Spinner Elements
    Spinner securitySpinner;
    CheckBox convertCheckBox;

    /**
     * Strips "ok," and "0x" and parses the rest as hex, so "ok,0x1F" gives 31; any other text left
     * over makes parseInt throw. The value replaces the register, and the widgets are refreshed
     * before the wait ends as a success.
     */
    void handleResponse(String reply) {
        String holder = reply.replaceAll("ok,", "");
        holder = holder.replaceAll("0x", "");

        int value = Integer.parseInt(holder, 16);

        // Set our global variable
        Gs1DatabarParams.setRegister(value);
        loadSettings();
        finishCommunication(true);
    }

    private void showAlert(String title, String message) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(message);

        alert.setPositiveButton("OK", new GS1DatabarDialogClickListener(this));
        alert.show();

    }

    /**
     * Ignored once the dialog is gone, so late or repeated calls do nothing. Dismissing it also
     * cancels the timeout. Failure alerts and keeps the screen open, and success closes it only
     * after a back press.
     */
    void finishCommunication(boolean success) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                handler.removeCallbacksAndMessages(null);

                if (!success){
                    showAlert("GS1 Databar", "Communication failure, please check the device.");
                } else if (finishWhenDone) {
                    closeActivity();
                }
            }
        }
    }

    final void closeActivity() {
        // Unregisters the receiver registered in onCreate before finishing.
        unregisterReceiver(resultReceiver);
        finish();
    }

    private void bindViews() {

        // Convert option
        convertCheckBox = findViewById(R.id.checkBox_symbol_config_gs1databar_convert);
        if (convertCheckBox != null) {
            convertCheckBox.setOnClickListener(this);
        }

        // Security Levels 1-4
        securitySpinner = findViewById(R.id.spinner_symbol_config_gs1databar_security);
        if (securitySpinner != null) {
            // Get the array to use as a data source
            String[] levels = getResources().getStringArray(R.array.level1to4List);
            // Create my ArrayAdapter
            ArrayAdapter<String> adapterList = new ArrayAdapter<>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    levels);
            securitySpinner.setAdapter(adapterList);
            securitySpinner.setOnItemSelectedListener(this);
        }

        // Set the Back Button
        titleButton = findViewById(R.id.imageButton_symbol_config_gs1databar_title);
        if (titleButton != null) {
            titleButton.setOnClickListener(this);
        }

        // Disable views for reader types 1 and 3
        int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
        // Type 1 disables only the security spinner. Type 3 also disables the convert checkbox,
        // matching its back press, which closes without writing.
        if (readerType == 1 ||
                readerType == 3) {
            securitySpinner.setEnabled(false);
            if (readerType == 3) {
                convertCheckBox.setEnabled(false);
            }
        }
    }

    final void onWriteAcknowledged() {
        // A bare "ok" reply counts as success, so after a back press the screen closes.
        finishCommunication(true);
    }

    private void sendConfig() {
        if (BluetoothState.isActive()) {

            RfidReader writer = new RfidReader();
            // Every reader type that reaches here writes the register to parameter 14; type 3
            // closes before reaching it.
            writer.setScanParam("14", Gs1DatabarParams.getRegister());
        }
    }

    private void queryConfig() {
        if (BluetoothState.isActive()) {
            commandSender.getParam("sc.param", "14");
        }
    }

    private void loadSettings() {
        // Set the convert value.
        convertCheckBox.setChecked(Gs1DatabarParams.Convert.isFlagBit());

        // Set the current level value.
        securitySpinner.setSelection(Gs1DatabarParams.SecurityLevel.getField());
    }

    private void showProgress() {

        // Show the progress dialog.
        progressDialog = ProgressDialog.show(this, "GS1 Databar", "Please wait.");

        // Set the timeout task.
        handler.postDelayed(new GS1DatabarTimeoutTask(this), 5000);
    }

    @Override
    public void onBackPressed()
    {
        // Set before either branch so a successful write closes the screen.
        finishWhenDone = true;

        // Reader type 3 closes without sending
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 3) {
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
        setContentView(R.layout.activity_scan_symbol_config_gs1databar);

        commandSender = new RfidReader();

        // Update the current activities class name.
        ActiveScreen.setScreenName(className);

        // Bind layout views to our class.
        bindViews();

        // Create our filter to pass to the broadcast receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(className);

        resultReceiver = new GS1DatabarResponseReceiver(this);
        // Registered before the query goes out so the reply has a listener.
        registerReceiver(resultReceiver, filter);

        // Reader type 3 skips the request
        if (BitRegisters.BitOps.ScannerType.getTypeCode() != 3) {
            // Request the current settings
            queryConfig();
            // The receiver runs on the main thread, so a reply is handled only after onCreate
            // returns, when the dialog already exists.
            showProgress();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.spinner_symbol_config_gs1databar_security) {
            // The four list positions map to clearing the field or setting it to one, two or
            // three; other positions leave the register unchanged.
            switch (position) {
                case 0:
                    // Clear Field
                    Gs1DatabarParams.SecurityLevel.clearField();
                    break;
                case 1:
                    // Set Field One
                    Gs1DatabarParams.SecurityLevel.setFieldOne();
                    break;
                case 2:
                    // Set Field Two
                    Gs1DatabarParams.SecurityLevel.setFieldTwo();
                    break;
                case 3:
                    Gs1DatabarParams.SecurityLevel.setFieldThree();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkBox_symbol_config_gs1databar_convert:
                // The checkbox has already toggled, so its new state decides whether the flag bit
                // is set or cleared.
                if (convertCheckBox.isChecked()) {
                    Gs1DatabarParams.Convert.setFlagBit();
                } else {
                    Gs1DatabarParams.Convert.clearFlagBit();
                }
                break;
            case R.id.imageButton_symbol_config_gs1databar_title:
                // The title button acts like the back key, including the write before the screen
                // closes.
                onBackPressed();
                break;
        }
    }
}
