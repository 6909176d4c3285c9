/*
 * Shows and edits the MacroPDF settings, held as bit fields of one integer register in
 * MacroPdfParams. The scanner type code decides the mode: for codes 1 and 3 every control is
 * disabled, nothing is read, and back closes the screen at once. For other codes onCreate asks the
 * reader for parameter "18" behind a wait dialog with a 5 second timeout, and handleScanResult
 * fills the header checkbox, the escape radio buttons and the decode-mode spinner from the hex
 * reply. Edits change MacroPdfParams at once; the register is written only by sendConfig, and only
 * when the type code is 2.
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
import android.widget.RadioButton;
import android.widget.Spinner;

import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.MacroPdfParams;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;

/**
 * Being its own click and selection listener, the activity handles each control in onClick or
 * onItemSelected, keyed by view id.
 */
public class ScannerConfig_Symbol_Config_MacroPDF_Activity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Used for the read in queryConfig; sendConfig creates its own RfidReader for the write.
     */
    RfidReader commandClient;
    /**
     * Stays null when onCreate skips the read for type codes 1 and 3; finishWaiting then returns
     * without doing anything.
     */
    ProgressDialog progressDialog;
    BroadcastReceiver resultReceiver;
    /**
     * A main-thread handler, so the timeout task runs on the UI thread and finishWaiting and
     * onDestroy can cancel it.
     */
    Handler handler = new Handler();
    CheckBox headerCheckBox;
    RadioButton escNoneRadio;
    RadioButton escGliRadio;
    Spinner decodeModeSpinner;
    ImageButton titleButton;

    /**
     * Doubles as the broadcast action the receiver filters on and as the name given to
     * ActiveScreen.
     */
    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_MacroPDF_Activity";
    final String dataExtraKey = "DATA";
    /**
     * Set by onBackPressed; a successful finishWaiting closes the screen only when it is true.
     */
    boolean exitPending = false;

    void handleScanResult(String reply) {
        // Strip the status prefix and hex marker, then parse the register value
        reply = reply.replaceAll("ok,", "");
        reply = reply.replaceAll("0x", "");

        // A reply of "ok,0x05" is stripped to "05" and parses to 5; text that is not hex after
        // stripping makes parseInt throw NumberFormatException, leaving the register and controls
        // as they were.
        int value = Integer.parseInt(reply, 16);
        MacroPdfParams.setRegister(value);
        restoreSettings();
        finishWaiting(true);
    }

    private void showMessage(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", new MacroPdfConfirmListener(this));
        alertDialogBuilder.show();
    }

    /**
     * The early return ignores calls when no dialog is showing, so a late or repeated result has
     * no effect.
     */
    void finishWaiting(boolean status) {
        if ((progressDialog == null) || !progressDialog.isShowing()) return;
        progressDialog.dismiss();
        // Removes the pending timeout task together with anything else posted to this handler.
        handler.removeCallbacksAndMessages(null);
        // On failure the message appears and the screen stays, even with exitPending set.
        if (!status) {
            showMessage("MacroPDF ", "Communication failure, please check the device.");
            return;
        }
        if (exitPending) {
            unregisterAndFinish();
        }
    }

    /**
     * The null marks the receiver as gone for onDestroy; a second unregisterReceiver would throw
     * IllegalArgumentException.
     */
    final void unregisterAndFinish() {
        unregisterReceiver(resultReceiver);
        resultReceiver = null;
        finish();
    }

    private void initViews() {
        headerCheckBox = findViewById(R.id.checkBox_symbol_config_macropdf_header);
        if (headerCheckBox != null) headerCheckBox.setOnClickListener(this);
        escNoneRadio = findViewById(R.id.radioButton_symbol_config_macropdf_esc_none);
        if (escNoneRadio != null) escNoneRadio.setOnClickListener(this);
        escGliRadio = findViewById(R.id.radioButton_symbol_config_macropdf_esc_gli);
        if (escGliRadio != null) escGliRadio.setOnClickListener(this);

        decodeModeSpinner = findViewById(R.id.spinner_symbol_config_macropdf_transmit_decode_mode);
        if (decodeModeSpinner != null) {
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.macroPDFTransmitDecodeModeList));
            decodeModeSpinner.setAdapter(spinnerArrayAdapter);
            decodeModeSpinner.setOnItemSelectedListener(this);
        }

        titleButton = findViewById(R.id.imageButton_symbol_config_macropdf_title);
        if (titleButton != null) titleButton.setOnClickListener(this);

        // These views are dereferenced without the null checks used above, so the layout must
        // contain all four.
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 1 || BitRegisters.BitOps.ScannerType.getTypeCode() == 3) {
            headerCheckBox.setEnabled(false);
            escGliRadio.setEnabled(false);
            escNoneRadio.setEnabled(false);
            decodeModeSpinner.setEnabled(false);
        }
    }

    /**
     * A bare "ok" reply: the write was acknowledged, so a pending exit closes the screen.
     */
    final void onWriteAcknowledged() {
        finishWaiting(true);
    }

    private void sendConfig() {
        // Writes only for type code 2; for a type code outside 1, 2 and 3, onBackPressed still
        // opens the wait dialog but nothing is sent, and the dialog stays until finishWaiting runs
        // or the timeout task fires.
        if (BluetoothState.isActive() && BitRegisters.BitOps.ScannerType.getTypeCode() == 2) {
            RfidReader writer = new RfidReader();
            writer.setScanParam("18", MacroPdfParams.getRegister());
        }
    }

    /**
     * Requests the parameter identifier that sendConfig writes; no request is made while Bluetooth
     * is inactive.
     */
    private void queryConfig() {
        if (BluetoothState.isActive()) {
            commandClient.getParam("sc.param", "18");
        }
    }

    private void restoreSettings() {
        headerCheckBox.setChecked(MacroPdfParams.Header.isFlagBit());
        int cField = MacroPdfParams.Escape.getField();
        // Escape values 0 and 1 check the matching radio button; any other value leaves both
        // radios as they were.
        switch (cField) {
            case 0: {
                escNoneRadio.setChecked(true);
            }
            break;
            case 1: {
                escGliRadio.setChecked(true);
            }
            break;
        }
        // The decode-mode field is used directly as the spinner position, the inverse of
        // onItemSelected; a field of 1 selects the second entry.
        decodeModeSpinner.setSelection(MacroPdfParams.DecodeMode.getField());
    }

    private void showWaitDialog() {
        progressDialog = ProgressDialog.show(this, "MacroPDF", "Please wait.");
        // The task runs after 5000 ms unless finishWaiting or onDestroy clears the handler.
        handler.postDelayed(new MacroPdfTimeoutTask(this), 5000);
    }

    @Override
    public void onBackPressed() {
        exitPending = true;
        // For type codes 3 and 1 no wait dialog was opened and nothing is written, so the screen
        // unregisters and closes at once.
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 3 || BitRegisters.BitOps.ScannerType.getTypeCode() == 1) {
            unregisterAndFinish();
        } else {
            showWaitDialog();
            sendConfig();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkBox_symbol_config_macropdf_header: {
                // Read after the checkbox has toggled, so this is its new state; only
                // MacroPdfParams changes until exit.
                boolean checked = headerCheckBox.isChecked();
                if (checked) MacroPdfParams.Header.setFlagBit();
                else MacroPdfParams.Header.clearFlagBit();
            }
            break;
            case R.id.imageButton_symbol_config_macropdf_title: {
                onBackPressed();
            }
            break;
            case R.id.radioButton_symbol_config_macropdf_esc_none: {
                // Each radio click sets the escape field directly; the group's visual state and
                // restoreSettings share the mapping none to 0 and GLI to 1.
                MacroPdfParams.Escape.setNone();
            }
            break;
            case R.id.radioButton_symbol_config_macropdf_esc_gli: {
                MacroPdfParams.Escape.setGli();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_symbol_config_macropdf);

        commandClient = new RfidReader();
        ActiveScreen.setScreenName(activityName);
        initViews();

        IntentFilter filter = new IntentFilter();
        filter.addAction(activityName);
        resultReceiver = new MacroPdfConfigReceiver(this);
        registerReceiver(resultReceiver, filter);

        // For type codes 3 and 1 the screen opens without reading or waiting, so the controls keep
        // their layout defaults.
        if (BitRegisters.BitOps.ScannerType.getTypeCode() != 3 && BitRegisters.BitOps.ScannerType.getTypeCode() != 1) {
            queryConfig();
            showWaitDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Still registered only if a rotation or system finish skipped unregisterAndFinish,
        // which nulls it.
        if (resultReceiver != null) unregisterReceiver(resultReceiver);
        // Clears any pending timeout task before the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Setting the selection in restoreSettings also arrives here, so loading the register
        // writes the same decode mode straight back.
        switch (parent.getId()) {
            case R.id.spinner_symbol_config_macropdf_transmit_decode_mode: {
                // Positions 0, 1 and 2 call setFieldZero, setFieldOne and setFieldTwo; other
                // positions leave the field as it was.
                switch (position) {
                    case 0: {
                        MacroPdfParams.DecodeMode.setFieldZero();
                    }
                    break;
                    case 1: {
                        MacroPdfParams.DecodeMode.setFieldOne();
                    }
                    break;
                    case 2: {
                        MacroPdfParams.DecodeMode.setFieldTwo();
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
