/*
 * Shows and edits the MSI settings, which are kept as bit fields of one integer register in
 * MsiParams. onCreate registers a receiver for broadcasts carrying this activity's name as their
 * action, asks the reader for parameter "12" and puts up a wait dialog with a 5 second timeout
 * task. handleScanResult parses a hex reply into the register and fills the two length spinners,
 * the check-digit spinner and the transmit checkbox from it. Edits change MsiParams right away;
 * the register goes back to the device only on back or the title button, and a successful
 * finishWaiting then closes the screen.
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
import com.solbeto.demo.dotrlib.MsiParams;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;

/**
 * Acting as its own click and selection listener, the activity routes every control through
 * onClick or onItemSelected by view id.
 */
public class ScannerConfig_Symbol_Config_MSI_Activity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Handles only the read in queryConfig; writes use a separate RfidReader made in sendConfig.
     */
    RfidReader commandClient;
    /**
     * Assigned in showWaitDialog; a dialog that is null or not showing makes finishWaiting return
     * at once.
     */
    ProgressDialog progressDialog;
    BroadcastReceiver resultReceiver;
    /**
     * Built on the main thread with the activity, so the posted timeout task runs there and can be
     * removed by finishWaiting and onDestroy.
     */
    Handler handler = new Handler();
    String[] lengthValues;
    Spinner length1Spinner;
    Spinner length2Spinner;
    Spinner checkDigitSpinner;
    CheckBox transmitCheckBox;
    ImageButton titleButton;

    /**
     * Used as the action of the receiver's IntentFilter and as the name passed to ActiveScreen.
     */
    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_MSI_Activity";
    final String dataExtraKey = "DATA";
    /**
     * Only onBackPressed sets this; after a successful wait it makes finishWaiting close the
     * screen instead of just the dialog.
     */
    boolean exitPending = false;

    void handleScanResult(String reply) {
        // Strip the status prefix and hex marker, then parse the register value
        reply = reply.replaceAll("ok,", "");
        reply = reply.replaceAll("0x", "");

        // E.g. "ok,0x2C" becomes "2C" after both removals and parses to 44; a remainder that is
        // not hex makes parseInt throw NumberFormatException before MsiParams or any control
        // changes.
        int value = Integer.parseInt(reply, 16);
        MsiParams.setRegister(value);
        restoreSettings();
        finishWaiting(true);
    }

    private void showMessage(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", new MsiConfirmListener(this));
        alertDialogBuilder.show();
    }

    /**
     * Returning early when no dialog is showing makes repeated or late calls harmless.
     */
    void finishWaiting(boolean status) {
        if (progressDialog == null || !progressDialog.isShowing()) return;
        progressDialog.dismiss();
        // Cancels the outstanding timeout task, along with anything else posted to this handler.
        handler.removeCallbacksAndMessages(null);
        // A failure shows the message and keeps the screen open even if exitPending is set.
        if (!status) {
            showMessage("MSI", "Communication failure, please check the device.");
            return;
        }
        if (exitPending) {
            unregisterAndFinish();
        }
    }

    /**
     * Setting the field to null keeps onDestroy from unregistering a second time, which would
     * throw IllegalArgumentException.
     */
    final void unregisterAndFinish() {
        unregisterReceiver(resultReceiver);
        resultReceiver = null;
        finish();
    }

    private void initViews() {

        // Both branches fill the labels "0" to "55", so position n in either length spinner stands
        // for length n, e.g. position 30 is length 30; onItemSelected and restoreSettings depend
        // on that.
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 3){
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
        length1Spinner = findViewById(R.id.spinner_symbol_config_msi_length1);
        if (length1Spinner != null) {
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, lengthValues);
            length1Spinner.setAdapter(spinnerArrayAdapter);
            length1Spinner.setOnItemSelectedListener(this);
        }

        length2Spinner = findViewById(R.id.spinner_symbol_config_msi_length2);
        if (length2Spinner != null) {
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, lengthValues);
            length2Spinner.setAdapter(spinnerArrayAdapter);
            length2Spinner.setOnItemSelectedListener(this);
        }

        checkDigitSpinner = findViewById(R.id.spinner_symbol_config_msi_checkdigit);
        if (checkDigitSpinner != null) {
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.msiCheckDigit));
            checkDigitSpinner.setAdapter(spinnerArrayAdapter);
            checkDigitSpinner.setOnItemSelectedListener(this);
        }

        transmitCheckBox = findViewById(R.id.checkBox_symbol_config_msi_transmit);
        if (transmitCheckBox != null) transmitCheckBox.setOnClickListener(this);
        titleButton = findViewById(R.id.imageButton_symbol_config_msi_title);
        if (titleButton != null) titleButton.setOnClickListener(this);
    }

    /**
     * A bare "ok" reply: the write was acknowledged, so a pending exit closes the screen.
     */
    final void onWriteAcknowledged() {
        finishWaiting(true);
    }

    /**
     * Sends the full register, holding every change made since it was read. With Bluetooth
     * inactive nothing goes out, and the dialog opened by onBackPressed lasts until finishWaiting
     * runs or the timeout task fires.
     */
    private void sendConfig() {
        if (BluetoothState.isActive()) {
            RfidReader writer = new RfidReader();
            writer.setScanParam("12", MsiParams.getRegister());
        }
    }

    /**
     * Reads the parameter identifier that sendConfig writes back; no request is made while
     * Bluetooth is inactive.
     */
    private void queryConfig() {
        if (BluetoothState.isActive()) {
            commandClient.getParam("sc.param", "12");
        }
    }

    /**
     * Register fields serve directly as spinner positions, the inverse of onItemSelected; a
     * check-digit field of 1 selects the second entry.
     */
    private void restoreSettings() {
        length1Spinner.setSelection(MsiParams.Lengths.getLength1());
        length2Spinner.setSelection(MsiParams.Lengths.getLength2());
        checkDigitSpinner.setSelection(MsiParams.CheckDigit.getField());
        transmitCheckBox.setChecked(MsiParams.Transmit.isFlagBit());
    }

    private void showWaitDialog() {
        progressDialog = ProgressDialog.show(this, "MSI", "Please wait.");
        // The task fires 5000 ms later unless finishWaiting or onDestroy clears the handler first.
        handler.postDelayed(new MsiTimeoutTask(this), 5000);
    }

    @Override
    public void onBackPressed() {
        // Without super.onBackPressed the screen stays; only a successful finishWaiting that sees
        // this flag finishes it.
        exitPending = true;
        showWaitDialog();
        sendConfig();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkBox_symbol_config_msi_transmit: {
                // The checkbox has already toggled when the click listener runs, so this is the
                // new state; the change reaches the device only on exit.
                boolean checked = transmitCheckBox.isChecked();
                if (checked) MsiParams.Transmit.setFlagBit();
                else MsiParams.Transmit.clearFlagBit();
            }
            break;
            case R.id.imageButton_symbol_config_msi_title: {
                // The title button has the same effect as the back key.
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
        setContentView(R.layout.activity_scan_symbol_config_msi);

        commandClient = new RfidReader();
        ActiveScreen.setScreenName(activityName);
        initViews();

        // Registering before queryConfig means the receiver exists by the time the reply is
        // broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction(activityName);
        resultReceiver = new MsiConfigReceiver(this);
        registerReceiver(resultReceiver, filter);

        queryConfig();
        // Shown even if queryConfig sent nothing; it then stays until finishWaiting runs or the
        // timeout task fires.
        showWaitDialog();
    }

    @Override
    protected void onDestroy() {
        // Still registered only if a rotation or system finish skipped unregisterAndFinish,
        // which nulls it.
        if (resultReceiver != null) unregisterReceiver(resultReceiver);
        // Clears a pending timeout task so it cannot run once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // setSelection calls in restoreSettings also land here, so loading a register immediately
        // writes the same values back into MsiParams.
        switch (parent.getId()) {
            case R.id.spinner_symbol_config_msi_length1: {
                MsiParams.Lengths.setLength1(position);
            }
            break;
            case R.id.spinner_symbol_config_msi_length2: {
                MsiParams.Lengths.setLength2(position);
            }
            break;
            case R.id.spinner_symbol_config_msi_checkdigit: {
                // Positions 0, 1 and 2 call clearField, setFieldOne and setFieldTwo; other
                // positions leave the check-digit field untouched.
                switch (position) {
                    case 0: {
                        MsiParams.CheckDigit.clearField();
                    }
                    break;
                    case 1: {
                        MsiParams.CheckDigit.setFieldOne();
                    }
                    break;
                    case 2: {
                        MsiParams.CheckDigit.setFieldTwo();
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
