/*
 * Lets the user view and set the DataMatrix mirror-image option, a field in the shared
 * DataMatrixParams register. On create it registers a receiver for broadcasts named after the
 * class, asks the reader for parameter 19, and shows a progress dialog with a 5 s timeout. A hex
 * reply replaces the register and positions the spinner. A back press writes the register and
 * closes the screen once the write succeeds. Type 3 readers use a shorter option list, so
 * positions and field values are translated in both directions. Type 1 neither queries nor writes,
 * and its spinner is disabled.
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
import com.solbeto.demo.dotrlib.DataMatrixParams;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

public class ScannerConfig_Symbol_Config_DataMatrix_Activity extends AppCompatActivity
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    // Global Variables
    final String className = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_DataMatrix_Activity";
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

    // Other Objects
    String[] mirrorOptions;
    Spinner mirrorSpinner;

    /**
     * Strips "ok," and "0x" and parses the rest as hex, so "ok,0x2" gives 2; any other text left
     * over makes parseInt throw. The value replaces the register, and the spinner is refreshed
     * before the wait ends as a success.
     */
    void handleResponse(String reply) {
        String holder = reply.replaceAll("ok,", "");
        holder = holder.replaceAll("0x", "");

        int value = Integer.parseInt(holder, 16);

        // Set our global variable
        DataMatrixParams.setRegister(value);
        loadSettings();
        finishCommunication(true);
    }

    private void showAlert(String title, String message) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(message);

        alert.setPositiveButton("OK", new DataMatrixDialogClickListener(this));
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

                if (!success) {
                    showAlert("DataMatrix", "Communication failure, please check the device.");
                } else if (finishWhenDone) {
                    closeActivity();
                }
            }
        }
    }

    final void closeActivity() {
        // The field is nulled afterwards so onDestroy skips a second unregister, which would
        // throw.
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
        // Cancels a pending timeout so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void bindViews() {

        // Supported Mirror Options
        int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
        if (readerType == 3) {
            // Reader type 3 uses its own option list
            mirrorOptions = getResources().getStringArray(R.array.dataMatrixDecodeMirrorImagesList_em3296);
        } else {
            // The list chosen here sets which positions exist; loadSettings and onItemSelected
            // translate between these positions and field values for type 3.
            mirrorOptions = getResources().getStringArray(R.array.dataMatrixDecodeMirrorImagesList);
        }

        // Set the Back Button
        titleButton = findViewById(R.id.imageButton_symbol_config_datamatrix_title);
        if (titleButton != null) {
            titleButton.setOnClickListener(this);
        }

        // Set up mirror spinner
        mirrorSpinner = findViewById(R.id.spinner_symbol_config_datamatrix_mirror);
        if (mirrorSpinner != null) {
            // Create my ArrayAdapter
            ArrayAdapter<String> adapterList = new ArrayAdapter<>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    mirrorOptions);
            mirrorSpinner.setAdapter(adapterList);
            mirrorSpinner.setOnItemSelectedListener(this);
        }

        // Disable views for reader type 1
        if (readerType == 1) {
            mirrorSpinner.setEnabled(false);
        }
    }

    final void onWriteAcknowledged() {
        // Called for a bare "ok" reply (the write was acknowledged), not by the 5 s timeout,
        // which DataMatrixTimeoutTask reports as a failure; a pending back press closes the
        // screen.
        finishCommunication(true);
    }

    private void sendConfig() {
        if (BluetoothState.isActive()) {

            int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
            // Only types 2 and 3 write to parameter 19. Type 1 closes before reaching here, and
            // any other type sends nothing, so only the timeout ends its wait.
            if (readerType == 2 ||
                    readerType == 3) {
                RfidReader writer = new RfidReader();
                writer.setScanParam("19", DataMatrixParams.getRegister());
            }
        }
    }

    private void queryConfig() {
        if (BluetoothState.isActive()) {
            commandSender.getParam("sc.param", "19");
        }
    }

    private void loadSettings() {
        // Set the current mirror setting
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 3) {

            // Fix the offset for different options
            int received = (DataMatrixParams.Mirror.getField());
            if (received == 2) {
                received = received - 1;
            }

            mirrorSpinner.setSelection(received);
        } else {
            mirrorSpinner.setSelection(DataMatrixParams.Mirror.getField());
        }
    }

    private void showProgress() {
        progressDialog = ProgressDialog.show(this, "DataMatrix", "Please wait.");

        // Set timeout task.
        handler.postDelayed(new DataMatrixTimeoutTask(this), 5000);
    }

    @Override
    public void onBackPressed()
    {
        // Set before either branch so a successful write closes the screen.
        finishWhenDone = true;

        // Reader type 1 closes without sending
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 1) {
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
        setContentView(R.layout.activity_scan_symbol_config_datamatrix);

        commandSender = new RfidReader();

        // Update the current activities class name.
        ActiveScreen.setScreenName(className);

        // Bind layout views to our class.
        bindViews();

        // Create our filter to pass to the broadcast receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(className);

        resultReceiver = new DataMatrixReceiver(this);
        // Registered before the query is sent so the reply has a listener.
        registerReceiver(resultReceiver, filter);

        // Reader type 1 skips the request
        if (BitRegisters.BitOps.ScannerType.getTypeCode() != 1) {
            // Request the current settings
            queryConfig();
            // The receiver runs on the main thread, so a reply is handled only after onCreate
            // returns, when the dialog already exists.
            showProgress();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.spinner_symbol_config_datamatrix_mirror) {
            // Reader type 3 list has no entry for option 1
            int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
            // This reverses loadSettings: on type 3, picking the second entry becomes position 2,
            // which calls setFieldTwo.
            if (readerType == 3 && position == 1) {
                position++;
            }

            // Positions 0 to 2 clear the mirror field or set it to one or two; other positions
            // leave the register unchanged.
            switch (position) {
                case 0:
                    // Clear Field
                    DataMatrixParams.Mirror.clearField();
                    break;
                case 1:
                    // Set Field One
                    DataMatrixParams.Mirror.setFieldOne();
                    break;
                case 2:
                    // Set Field Two
                    DataMatrixParams.Mirror.setFieldTwo();
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.imageButton_symbol_config_datamatrix_title) {
            onBackPressed();
        }
    }
}
