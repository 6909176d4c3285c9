/*
 * Lets the user read and change the Matrix 2 of 5 settings, which are held as bit fields of one
 * integer register in M2of5Params. onCreate registers a receiver for broadcasts whose action is
 * this activity's name, asks the reader for parameter "13" and shows a wait dialog backed by a 5
 * second timeout task. handleScanResult loads a hex reply into the register and copies its fields
 * into the spinners and the checkbox. Each edit changes M2of5Params at once, but the device is
 * written only when back or the title button is pressed, and the screen closes only after
 * finishWaiting reports success.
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

import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.M2of5Params;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;

/**
 * The activity is its own click and selection listener, so onClick and onItemSelected tell the
 * controls apart by view id.
 */
public class ScannerConfig_Symbol_Config_M2of5_Activity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Used only for the read in queryConfig; sendConfig writes through a new RfidReader of its
     * own.
     */
    RfidReader commandClient;
    /**
     * Set by showWaitDialog; finishWaiting treats a dialog that is missing or no longer showing as
     * nothing to wait for.
     */
    ProgressDialog progressDialog;
    BroadcastReceiver resultReceiver;
    /**
     * Created with the activity on the main thread, so the timeout task runs there and
     * finishWaiting and onDestroy can cancel it.
     */
    Handler handler = new Handler();
    String[] lengthValues;
    Spinner length1Spinner;
    Spinner length2Spinner;

    Spinner checkDigitSpinner;
    CheckBox redundancyCheckBox;
    ImageButton titleButton;

    /**
     * Serves both as the broadcast action the receiver listens for and as the name handed to
     * ActiveScreen.
     */
    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_M2of5_Activity";
    final String dataExtraKey = "DATA";
    /**
     * Set only by onBackPressed; it decides whether a successful finishWaiting closes the screen
     * or only dismisses the dialog.
     */
    boolean exitPending = false;

    void handleScanResult(String reply) {
        // Strip the status prefix and hex marker, then parse the register value
        reply = reply.replaceAll("ok,", "");
        reply = reply.replaceAll("0x", "");

        // For a reply of "ok,0x1A" the two removals leave "1A", which parses to 26; text that is
        // still not hex makes parseInt throw NumberFormatException before the register or the
        // controls change.
        int value = Integer.parseInt(reply, 16);
        M2of5Params.setRegister(value);
        restoreSettings();
        finishWaiting(true);
    }

    private void showMessage(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", new M2of5ConfirmListener(this));
        alertDialogBuilder.show();
    }

    /**
     * The early return makes a second call, or one that comes after the dialog is gone, do
     * nothing.
     */
    void finishWaiting(boolean status) {
        if (progressDialog == null || !progressDialog.isShowing()) return;
        progressDialog.dismiss();
        // Drops the pending timeout task, and anything else posted to this handler, so it cannot
        // run once the wait is over.
        handler.removeCallbacksAndMessages(null);
        // On failure the message is shown and the screen stays open even when exitPending is set.
        if (!status) {
            showMessage("Matrix 2 of 5", "Communication failure, please check the device.");
            return;
        }
        if (exitPending) {
            unregisterAndFinish();
        }
    }

    /**
     * Nulling the field tells onDestroy the receiver is already unregistered; unregistering it
     * again would throw IllegalArgumentException.
     */
    final void unregisterAndFinish() {
        unregisterReceiver(resultReceiver);
        resultReceiver = null;
        finish();
    }

    private void initViews() {
        // Either branch yields the labels "0" to "55", so a spinner position equals the length it
        // shows, e.g. position 12 means length 12, which onItemSelected and restoreSettings rely
        // on.
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 3) {
            lengthValues = new String[56];
            for (int i = 0; i < 56; i++) {
                lengthValues[i] = String.valueOf(i);
            }
        }
        else{
            lengthValues = new String[56];
            for (int i = 0; i < 56; i++) {
                lengthValues[i] = String.valueOf(i);
            }
        }

        length1Spinner = findViewById(R.id.spinner_symbol_config_m2of5_length1);
        if (length1Spinner != null) {
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, lengthValues);
            length1Spinner.setAdapter(spinnerArrayAdapter);
            length1Spinner.setOnItemSelectedListener(this);
        }

        length2Spinner = findViewById(R.id.spinner_symbol_config_m2of5_length2);
        if (length2Spinner != null) {
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, lengthValues);
            length2Spinner.setAdapter(spinnerArrayAdapter);
            length2Spinner.setOnItemSelectedListener(this);
        }

        checkDigitSpinner = findViewById(R.id.spinner_symbol_config_m2of5_checkdigit);
        if (checkDigitSpinner != null) {

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.m2of5CheckDigit));
            checkDigitSpinner.setAdapter(spinnerArrayAdapter);
            checkDigitSpinner.setOnItemSelectedListener(this);
        }

        redundancyCheckBox = findViewById(R.id.checkBox_symbol_config_m2of5_redundancy);
        if (redundancyCheckBox != null) redundancyCheckBox.setOnClickListener(this);
        titleButton = findViewById(R.id.imageButton_symbol_config_m2of5_title);
        if (titleButton != null) titleButton.setOnClickListener(this);

        // For type codes 2 and 3 the checkbox stays visible but cannot be changed, so its state
        // comes only from the register read back.
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 2 || BitRegisters.BitOps.ScannerType.getTypeCode() == 3) {
            redundancyCheckBox.setEnabled(false);
        }
    }

    /**
     * A bare "ok" reply: the write was acknowledged, so a pending exit closes the screen.
     */
    final void onWriteAcknowledged() {
        finishWaiting(true);
    }

    /**
     * Writes the whole register in one call, carrying every edit made since the read. Without an
     * active Bluetooth link nothing is sent, and the dialog shown by onBackPressed lasts until
     * finishWaiting runs or its timeout task fires.
     */
    private void sendConfig() {
        if (BluetoothState.isActive()) {
            RfidReader writer = new RfidReader();
            writer.setScanParam("13", M2of5Params.getRegister());
        }
    }

    /**
     * Requests the same parameter identifier that sendConfig writes; nothing is requested while
     * Bluetooth is inactive.
     */
    private void queryConfig() {
        if (BluetoothState.isActive()) {
            commandClient.getParam("sc.param", "13");
        }
    }

    /**
     * Field values are used directly as spinner positions, matching onItemSelected; a check-digit
     * field of 2 selects the third entry.
     */
    private void restoreSettings() {
        length1Spinner.setSelection(M2of5Params.Lengths.getLength1());
        length2Spinner.setSelection(M2of5Params.Lengths.getLength2());
        checkDigitSpinner.setSelection(M2of5Params.CheckDigit.getField());
        redundancyCheckBox.setChecked(M2of5Params.Redundancy.isFlagBit());
    }

    private void showWaitDialog() {
        progressDialog = ProgressDialog.show(this, "Matrix 2 of 5", "Please wait.");
        // The timeout task runs after 5000 ms unless finishWaiting or onDestroy removes it first.
        handler.postDelayed(new M2of5TimeoutTask(this), 5000);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen stays until a successful finishWaiting
        // sees this flag and finishes it.
        exitPending = true;
        showWaitDialog();
        sendConfig();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkBox_symbol_config_m2of5_redundancy: {
                // The click listener runs after the checkbox has toggled, so this is the new
                // state; only M2of5Params changes here, and the device is written on exit.
                boolean checked = redundancyCheckBox.isChecked();
                if (checked) M2of5Params.Redundancy.setFlagBit();
                else M2of5Params.Redundancy.clearFlagBit();
            }
            break;
            case R.id.imageButton_symbol_config_m2of5_title: {
                // The title button acts exactly like the back key.
                onBackPressed();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_symbol_config_m2of5);

        commandClient = new RfidReader();
        ActiveScreen.setScreenName(activityName);
        initViews();

        // The receiver is in place before queryConfig sends the request its reply belongs to.
        IntentFilter filter = new IntentFilter();
        filter.addAction(activityName);
        resultReceiver = new M2of5DataReceiver(this);
        registerReceiver(resultReceiver, filter);

        queryConfig();
        // The dialog is shown even when queryConfig sent nothing; it then lasts until
        // finishWaiting runs or the timeout task fires.
        showWaitDialog();
    }

    @Override
    protected void onDestroy() {
        // Still registered only if a rotation or system finish skipped unregisterAndFinish,
        // which nulls it.
        if (resultReceiver != null) unregisterReceiver(resultReceiver);
        // Removes a pending timeout task so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinners also report selections made by setSelection in restoreSettings, so loading the
        // register writes the same values straight back into M2of5Params.
        switch (parent.getId()) {
            case R.id.spinner_symbol_config_m2of5_length1: {
                M2of5Params.Lengths.setLength1(position);
            }
            break;
            case R.id.spinner_symbol_config_m2of5_length2: {
                M2of5Params.Lengths.setLength2(position);
            }
            break;
            case R.id.spinner_symbol_config_m2of5_checkdigit: {
                // Positions 0, 1 and 2 map to clearField, setFieldOne and setFieldTwo; any other
                // position leaves the field as it was.
                switch (position) {
                    case 0: {
                        M2of5Params.CheckDigit.clearField();
                    }
                    break;
                    case 1: {
                        M2of5Params.CheckDigit.setFieldOne();
                    }
                    break;
                    case 2: {
                        M2of5Params.CheckDigit.setFieldTwo();
                    }
                    break;
                }
            }
            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
