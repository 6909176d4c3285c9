/*
 * Shows and edits the scanner's data-format parameter "21": a code-ID choice, a
 * transmission-format choice, a prefix and two suffixes, all packed into the shared
 * BitOps.ScanDataFormat register. onCreate registers a receiver for broadcasts whose action is
 * activityName, asks for the parameter and shows a wait dialog. A DataFormatTimeoutTask ends that
 * dialog after 5 seconds unless onCommandDone cancels it first. A parsed reply loads the register
 * and then the views. Back validates the three text fields, writes the register and sets
 * savePending, so the screen finishes only after a later successful onCommandDone while the wait
 * dialog shows.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

public class ScannerConfig_DataFormat_Activity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_DataFormat_Activity";
    final String dataTag = "DATA";
    /**
     * Set by onBackPressed from saveSettings' result. While true, a successful onCommandDone
     * closes the screen instead of only dismissing the dialog.
     */
    boolean savePending = false;

    ImageButton titleButton;
    Spinner codeIdSpinner;
    Spinner transmissionSpinner;
    EditText prefixInput;
    EditText suffix1Input;
    EditText suffix2Input;

    ProgressDialog progressDialog;
    Handler handler = new Handler();
    BroadcastReceiver resultReceiver;
    RfidReader scannerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scan_config_dataformat);

        this.scannerHelper = new RfidReader();
        ActiveScreen.setScreenName(this.activityName);

        // Each text field holds a decimal character code, so each asks for a numeric keyboard
        // without suggestions.
        this.suffix2Input = this.findViewById(R.id.editText_symbol_config_dataformat_suffix2);
        if (this.suffix2Input != null) {
            this.suffix2Input.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        this.suffix1Input = this.findViewById(R.id.editText_symbol_config_dataformat_suffix1);
        if (this.suffix1Input != null) {
            this.suffix1Input.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        this.prefixInput = this.findViewById(R.id.editText_symbol_config_dataformat_prefix);
        if (this.prefixInput != null) {
            this.prefixInput.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        this.codeIdSpinner = this.findViewById(R.id.spinner_scanner_dataformat_codeid);
        if (this.codeIdSpinner != null) {
            ArrayAdapter<String> idAdapter = new ArrayAdapter<String>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    this.getResources().getStringArray(R.array.scannerDataFormatIDCharacterList));
            this.codeIdSpinner.setAdapter(idAdapter);
            // Both spinners use this activity as listener, and onItemSelected tells them apart by
            // view id. Android also reports the first selection after layout, which can write
            // position 0 into a field before the reply's setBits runs.
            this.codeIdSpinner.setOnItemSelectedListener(this);
        }
        this.transmissionSpinner = this.findViewById(R.id.spinner_scanner_dataformat_dataformat);
        if (this.transmissionSpinner != null) {
            ArrayAdapter<String> transmissionAdapter = new ArrayAdapter<String>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    this.getResources().getStringArray(R.array.scannerDataFormatTransmissionFormatList));
            this.transmissionSpinner.setAdapter(transmissionAdapter);
            this.transmissionSpinner.setOnItemSelectedListener(this);
        }

        this.titleButton = this.findViewById(R.id.imageButton_symbol_config_dataformat_title);
        if (this.titleButton != null) {
            this.titleButton.setOnClickListener(this);
        }


        // Replies arrive as broadcasts whose action is this activity's name, the same string set
        // as the screen name above.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(this.activityName);
        this.resultReceiver = new ScannerDataFormatResponseReceiver(this);
        this.registerReceiver(this.resultReceiver, intentFilter);

        // Initialize.
        this.queryDataFormat();
        // The query is sent before the dialog shows, so the 5-second timeout starts only when
        // showWaitDialog runs.
        this.showWaitDialog();
    }

    /**
     * Start querying data format parameters.
     */
    private void queryDataFormat() {
        // Asks the reader for scanner parameter "21" under the "sc.param" command.
        this.scannerHelper.getParam("sc.param", "21");
    }

    /**
     * Query data format parameters again.
     */
    final void requestDataFormat() {
        this.queryDataFormat();
    }

    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Configure dialog.
        builder.setTitle(title);
        builder.setMessage(message);
        // Buttons.
        builder.setPositiveButton("OK", new DataFormatDialogClickListener(this));
        // Show UI.
        builder.show();
    }

    private void showWaitDialog(){
        this.progressDialog = ProgressDialog.show(this, this.getString(R.string.string_scanner_dataformat_title), "Please wait.");
        // Each call replaces progressDialog and posts another timeout. onCommandDone removes every
        // pending callback on this handler at once, including all timeouts.
        this.handler.postDelayed(new DataFormatTimeoutTask(this), 5000);
    }

    private void updateFields() {
        // Register fields are shown as decimal numbers, e.g. a Suffix1 of 13 shows "13". The
        // spinner positions are the raw CodeId and Transmission values, and setSelection can
        // trigger onItemSelected, which writes the same value back.
        this.suffix2Input.setText(String.valueOf(BitOps.ScanDataFormat.Suffix2.getField()));
        this.suffix1Input.setText(String.valueOf(BitOps.ScanDataFormat.Suffix1.getField()));
        this.prefixInput.setText(String.valueOf(BitOps.ScanDataFormat.Prefix.getField()));
        this.codeIdSpinner.setSelection(BitOps.ScanDataFormat.CodeId.getField());
        this.transmissionSpinner.setSelection(BitOps.ScanDataFormat.Transmission.getField());
    }

    /**
     * Called when received response from scanner.
     * @param reply Response from scanner.
     */
    void onDataFormatResponse(String reply) {
        // The reply is expected as "ok," plus a hex value, e.g. "ok,0x1A" becomes "1A" and parses
        // to 26. Any other leftover text makes parseInt throw NumberFormatException, which is not
        // caught here. The register is loaded before updateFields so the views read the new
        // values.
        int parsed = Integer.parseInt(reply.replaceAll("ok,","").
                replaceAll("0x", ""), 16);
        BitOps.ScanDataFormat.setBits(parsed);
        this.updateFields();
        // Ends the wait that onCreate or saveSettings started. If savePending is already true,
        // this closes the screen.
        this.onCommandDone(true);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.imageButton_symbol_config_dataformat_title:
                // Routes the title button through the same validation and save as the system back
                // key.
                this.onBackPressed();
                break;
            default:
                return;
        }
    }

    /**
     * Close this activity.
     */
    final void closeActivity() {
        // Nulling the receiver lets onDestroy skip a second unregister, which would throw
        // IllegalArgumentException.
        this.unregisterReceiver(this.resultReceiver);
        this.resultReceiver = null;
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // closeActivity has already unregistered the receiver when the screen closed through it.
        if (this.resultReceiver != null) {
            this.unregisterReceiver(this.resultReceiver);
        }
        // Drops any timeout task that showWaitDialog posted and that is still pending.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * To be called when response is received from scanner.
     */
    void onCommandDone(boolean success) {
        // Returns when no wait dialog has been shown yet. A dialog already dismissed also makes
        // the call do nothing, so a second call after completion changes nothing.
        if (this.progressDialog == null) return;
        if (this.progressDialog.isShowing()) {
            // Stop UI.
            this.progressDialog.dismiss();
            this.handler.removeCallbacksAndMessages(null);
            if (!success) {
                this.showMessage("Data Format",
                        "Communication failure, please check the device.");
            } else {
                if (this.savePending) {
                    this.closeActivity();
                }
            }
        }
    }

    /**
     * Read ASCII character based on value in editText.
     * @param editText EditText input box from user.
     * @return The ASCII value.
     */
    private int readAsciiValue(EditText editText) {
        // Empty text gives 0, and anything outside 0..126 gives 0, e.g. "200" gives 0 and "65"
        // gives 65. Non-digit text or a number too large for int gives 10, which saveSettings
        // refuses with the field's error message.
        String charValue = editText.getText().toString();
        if (charValue.isEmpty()) return 0;
        else {
            int asciiValue;
            try {
                asciiValue = Integer.parseInt(charValue);
            } catch (NumberFormatException e) {
                return 10;
            }
            if (asciiValue > 126 || asciiValue < 0) {
                return 0;
            } else {
                return asciiValue;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinner_scanner_dataformat_codeid:
                // Positions are stored directly as field values, matching updateFields, which uses
                // each field value as a position.
                BitOps.ScanDataFormat.CodeId.setField(position);
                break;
            case R.id.spinner_scanner_dataformat_dataformat:
                BitOps.ScanDataFormat.Transmission.setField(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    @Override
    public void onBackPressed() {
        // The default back handling is not called. The screen stays open when saveSettings refuses
        // a value, and closes only after a successful reply.
        this.savePending = this.saveSettings();
    }

    /**
     * Store prefix and suffixes and send them to the scanner.
     * @return True if the values were accepted and sent.
     */
    private boolean saveSettings() {
        // Stays the suffix message unless both suffixes pass and only the prefix fails. For
        // example, suffix2 "13" reports the suffix error, while prefix "abc" (read as 10) reports
        // the prefix error.
        int errorMessage = R.string.string_uhf_dataformat_code_error_suffix;
        // Line feed and carriage return are rejected.
        // Suffix 2.
        int suffix2 = this.readAsciiValue(this.suffix2Input);
        if (suffix2 != 10 && suffix2 != 13) {
            // Each field is stored as soon as it passes. If a later value is rejected, the earlier
            // ones stay in ScanDataFormat although nothing is sent.
            BitOps.ScanDataFormat.Suffix2.setField(suffix2);
            // Suffix 1.
            int suffix1 = this.readAsciiValue(this.suffix1Input);
            if (suffix1 != 10 && suffix1 != 13) {
                BitOps.ScanDataFormat.Suffix1.setField(suffix1);
                // Prefix.
                int prefix = this.readAsciiValue(this.prefixInput);
                if (prefix != 10 && prefix != 13) {
                    BitOps.ScanDataFormat.Prefix.setField(prefix);
                    // Send command.
                    this.showWaitDialog();
                    this.scannerHelper.setScanParam("21",
                            BitOps.ScanDataFormat.getBits());
                    return true;
                }
                errorMessage = R.string.string_uhf_dataformat_code_error_prefix;
            }
        }
        this.showMessage("Data Format",
                this.getResources().getString(errorMessage));
        return false;
    }
}
