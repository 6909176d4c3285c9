/*
 * Lets the user view and set two length values for Discrete 2 of 5 codes, which are held in the
 * shared D2of5Params register. On create it registers a receiver for broadcasts named after the
 * class, asks the reader for parameter 10, and shows a progress dialog with a 5 s timeout. A hex
 * reply replaces the register and sets both spinners. Spinner picks edit the register. A back
 * press writes the register back and closes the screen once the write succeeds. No step here
 * depends on the reader type.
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
import android.widget.ImageButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.D2of5Params;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

public class ScannerConfig_Symbol_Config_D2of5_Activity extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener {

    //Global Variables
    final String className = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_D2of5_Activity";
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

    //Other Objects
    String[] lengthValues;
    Spinner length1Spinner;
    Spinner length2Spinner;

    /**
     * Strips "ok," and "0x" and parses the rest as hex, so "ok,0x0A04" gives 2564; any other text
     * left over makes parseInt throw. The value replaces the register, and the spinners are
     * refreshed before the wait ends as a success.
     */
    void handleResponse(String reply) {
        String holder = reply.replaceAll("ok,", "");
        holder = holder.replaceAll("0x", "");

        int value = Integer.parseInt(holder, 16);

        // Set our global variable
        D2of5Params.setRegister(value);
        loadSettings();
        finishCommunication(true);
    }

    private void showAlert(String title, String message) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(message);

        alert.setPositiveButton("OK", new D2of5DialogClickListener(this));
        alert.show();

    }

    /**
     * Does nothing once the dialog is gone, so a late or repeated call is ignored. Dismissing it
     * cancels the timeout. Failure alerts and keeps the screen open, and success closes it only
     * after a back press.
     */
    void finishCommunication(boolean success) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                handler.removeCallbacksAndMessages(null);

                if (!success) {
                    showAlert("Discrete 2 of 5", "Communication failure, please check the device.");
                } else if (finishWhenDone) {
                    closeActivity();
                }
            }
        }
    }

    final void closeActivity() {
        // The field is nulled afterwards so onDestroy does not unregister a second time, which
        // would throw.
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
        // Cancels a pending timeout so it cannot run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void bindViews() {

        // Length Values
        int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
        // Both branches build the same 56 entries, so every reader type offers lengths 0 to 55.
        if (readerType == 3) {
            lengthValues = new String[56];
            for (int i = 0; i < lengthValues.length; i++) {
                String holder = String.valueOf(i);
                lengthValues[i] = holder;
            }
        } else {
            lengthValues = new String[56];
            for (int i = 0; i < lengthValues.length; i++) {
                String holder = String.valueOf(i);
                lengthValues[i] = holder;
            }
        }

        // Set up length spinner first
        length1Spinner = findViewById(R.id.spinner_symbol_config_d2of5_length1);
        if (length1Spinner != null) {
            // Create my ArrayAdapter
            ArrayAdapter<String> adapterList = new ArrayAdapter<>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    lengthValues);
            // The two spinners share one label array but each gets its own adapter.
            length1Spinner.setAdapter(adapterList);
            length1Spinner.setOnItemSelectedListener(this);
        }

        // Set up length spinner second
        length2Spinner = findViewById(R.id.spinner_symbol_config_d2of5_length2);
        if (length2Spinner != null) {
            // Create my ArrayAdapter
            ArrayAdapter<String> adapterList = new ArrayAdapter<>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    lengthValues);
            length2Spinner.setAdapter(adapterList);
            length2Spinner.setOnItemSelectedListener(this);
        }

        // Set the Back Button
        titleButton = findViewById(R.id.imageButton_symbol_config_d2of5_title);
        if (titleButton != null) {
            titleButton.setOnClickListener(new D2of5BackClickListener(this));
        }
    }

    final void onWriteAcknowledged() {
        // Called for a bare "ok" reply (the write was acknowledged), not by the 5 s timeout,
        // which D2of5TimeoutTask reports as a failure; after a back press the screen closes.
        finishCommunication(true);
    }

    private void sendConfig() {
        if (BluetoothState.isActive()) {
            // The register is written to parameter 10 for every reader type. With Bluetooth
            // inactive nothing is sent, and only the 5 s timeout ends the wait.
            RfidReader writer = new RfidReader();
            writer.setScanParam("10", D2of5Params.getRegister());
        }
    }

    private void queryConfig() {
        if (BluetoothState.isActive()) {
            commandSender.getParam("sc.param", "10");
        }
    }

    private void loadSettings() {
        // Length Fields
        length1Spinner.setSelection(D2of5Params.Lengths.getLength1());
        length2Spinner.setSelection(D2of5Params.Lengths.getLength2());
    }

    private void showProgress() {

        // Show progress dialog.
        progressDialog = ProgressDialog.show(this, "Discrete 2 of 5", "Please wait.");

        // Set timeout task.
        handler.postDelayed(new D2of5TimeoutTask(this), 5000);
    }

    @Override
    public void onBackPressed()
    {
        // Every back press writes first, so the screen closes only after the write is
        // acknowledged.
        finishWhenDone = true;
        showProgress();
        sendConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_symbol_config_d2of5);

        commandSender = new RfidReader();

        // Update the current activities class name.
        ActiveScreen.setScreenName(className);

        // Bind layout views to our class.
        bindViews();

        // Create our filter to pass to the broadcast receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(className);

        resultReceiver = new D2of5DataReceiver(this);
        // Registered before the query is sent so the reply has a listener.
        registerReceiver(resultReceiver, filter);

        // Request the current settings.
        queryConfig();
        // The receiver runs on the main thread, so a reply is handled only after onCreate returns.
        // By then the dialog that finishCommunication needs already exists.
        showProgress();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The position is the chosen length, so picking "30" on the first spinner stores 30.
        switch (parent.getId()) {
            case R.id.spinner_symbol_config_d2of5_length1:
                // Update the low byte
                D2of5Params.Lengths.setLength1(position);
                break;
            case R.id.spinner_symbol_config_d2of5_length2:
                // Update the high byte
                D2of5Params.Lengths.setLength2(position);
                break;
        }
    }
}
