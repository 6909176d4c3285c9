/*
 * Mirrors PostalCodeParams in two checkboxes and an Australia Post format spinner, whose position
 * equals the register's field value. Replies arrive through a receiver registered in onCreate for
 * an action equal to activityName. loadResult stores the parsed register, refreshes the controls
 * and ends the wait dialog. Edits change PostalCodeParams at once but reach the reader only on
 * leaving, when backPressed lets the acknowledged write close the screen. closeActivity nulls the
 * receiver field, so onDestroy does not unregister it a second time.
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

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.PostalCodeParams;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Screen for PostalCodeParams: two single-bit checkboxes plus a field chosen by the spinner. It reads
 * parameter "15" on open and writes the register back on back press. When
 * BitOps.ScannerType.getTypeCode() is 1 or 3, all controls are disabled and nothing is
 * exchanged.
 */
public class ScannerConfig_Symbol_Config_PostalCode_Activity extends AppCompatActivity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {
    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_PostalCode_Activity";
    final String dataKey = "DATA";
    CheckBox ukCheckBox;
    CheckBox usCheckBox;
    Spinner formatSpinner;
    ImageButton titleButton;
    RfidReader deviceHelper;
    BroadcastReceiver resultReceiver;
    ProgressDialog waitDialog;
    /**
     * Stays true after a failed write, so the next successful finishWait still closes the screen.
     */
    boolean backPressed = false;
    Handler handler = new Handler();


    /**
     * A bare "ok" reply: the write was acknowledged, so a pending exit closes the screen.
     */
    final void onWriteAcknowledged() {
        finishWait(true);
    }

    /**
     * Example: "ok,0x0C" loses both prefixes to "0C", which base 16 gives 12 for setRegister. A
     * reply that leaves non-hex text throws NumberFormatException, and then neither the register
     * nor the wait dialog changes.
     */
    void loadResult(String result) {
        // Strip the reply prefix and parse the register value as hex
        result = result.replaceAll("ok,", "");
        result = result.replaceAll("0x", "");
        int value = Integer.parseInt(result, 16);
        PostalCodeParams.setRegister(value);
        // Runs before finishWait so the controls show the value just read; setSelection here can
        // also fire onItemSelected, which writes the same field value back.
        refreshChecks();
        finishWait(true);
    }

    private void queryConfig() {
        if (BluetoothState.isActive()) {
            // With Bluetooth inactive nothing is sent, yet onCreate still shows the wait dialog
            // with its timeout task.
            deviceHelper.getParam("sc.param", "15");
        }
    }

    private void sendConfig() {
        if (BluetoothState.isActive() && BitOps.ScannerType.getTypeCode() == 2) {
            // A separate RfidReader instance does the write; deviceHelper is used only for the
            // read.
            RfidReader writer = new RfidReader();
            writer.setScanParam("15", PostalCodeParams.getRegister());

        }
    }

    private void showWaitDialog() {
        waitDialog = ProgressDialog.show(
                ScannerConfig_Symbol_Config_PostalCode_Activity.this,
                "Postal Code", "Please wait.");
        // Five second timeout; finishWait removes it together with everything else queued on
        // handler.
        handler.postDelayed(new PostalCodeTimeoutTask(ScannerConfig_Symbol_Config_PostalCode_Activity.this), 5 * 1000);
    }

    void finishWait(boolean success) {
        // Only the first end of a wait acts, because later calls find the dialog gone. On failure
        // the alert appears and the screen stays open despite a back press; on success with
        // backPressed set it closes.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            handler.removeCallbacksAndMessages(null);
            if (!success) {
                showAlert("Postal Code", "Communication failure, please check the device.");
            } else if (backPressed) {
                closeActivity();
            }
        }
    }

    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ScannerConfig_Symbol_Config_PostalCode_Activity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new PostalCodeConfirmListener(this));
        builder.show();
    }

    final void closeActivity() {
        unregisterReceiver(resultReceiver);
        resultReceiver = null;
        finish();
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        // For type codes 3 and 1 nothing was read or edited, so the screen closes without a write.
        if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1) {
            closeActivity();
        } else {
            showWaitDialog();
            sendConfig();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each checkbox maps directly to one PostalCodeParams bit: checked sets it, unchecked clears
            // it.
            case R.id.checkBox_symbol_config_postal_tran_uk:
                if (ukCheckBox.isChecked()) {
                    PostalCodeParams.TransmitUk.setFlagBit();
                } else {
                    PostalCodeParams.TransmitUk.clearFlagBit();
                }
                break;
            case R.id.checkBox_symbol_config_postal_tran_us:
                if (usCheckBox.isChecked()) {
                    PostalCodeParams.TransmitUs.setFlagBit();
                } else {
                    PostalCodeParams.TransmitUs.clearFlagBit();
                }
                break;
            // The title button and the system back key share one exit path.
            case R.id.imageButton_symbol_config_postal_title:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void bindViews() {
        ukCheckBox = findViewById(R.id.checkBox_symbol_config_postal_tran_uk);
        if (ukCheckBox != null) {
            ukCheckBox.setOnClickListener(this);
        }
        usCheckBox = findViewById(R.id.checkBox_symbol_config_postal_tran_us);
        if (usCheckBox != null) {
            usCheckBox.setOnClickListener(this);
        }
        formatSpinner = findViewById(R.id.spinner_symbol_config_postal_australia_format);
        if (formatSpinner != null) {
            String[] formatList = getResources().getStringArray(
                    R.array.postalCodesAustraliaPostFormatList);
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                    R.layout.support_simple_spinner_dropdown_item, formatList);
            formatSpinner.setAdapter(adapter1);
            formatSpinner.setOnItemSelectedListener(this);
        }
        titleButton = findViewById(R.id.imageButton_symbol_config_postal_title);
        if (titleButton != null) {
            titleButton.setOnClickListener(this);
        }

        // Type codes 1 and 3 lock all three controls; onCreate also skips the read for them, so
        // they show PostalCodeParams as it already was.
        if (BitOps.ScannerType.getTypeCode() == 1 || BitOps.ScannerType.getTypeCode() == 3) {
            ukCheckBox.setEnabled(false);
            usCheckBox.setEnabled(false);
            formatSpinner.setEnabled(false);
        }

    }

    private void refreshChecks() {
        ukCheckBox.setChecked(PostalCodeParams.TransmitUk.isFlagBit());
        usCheckBox.setChecked(PostalCodeParams.TransmitUs.isFlagBit());
        // The field value is used directly as the spinner position; onItemSelected maps positions
        // 0 to 3 back through the matching setField call.
        formatSpinner.setSelection(PostalCodeParams.Format.getField());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_symbol_config_postalcode);
        deviceHelper = new RfidReader();
        ActiveScreen.setScreenName(activityName);
        bindViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(activityName);
        resultReceiver = new PostalCodeDataReceiver(this);
        registerReceiver(resultReceiver, intentFilter);

        // Empty branch: type codes 3 and 1 get neither a query nor a wait dialog.
        if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1) {

        } else {
            queryConfig();
            showWaitDialog();
        }

    }

    @Override
    protected void onDestroy() {
        // Still registered only if a rotation or system finish skipped closeActivity,
        // which nulls it.
        if (resultReceiver != null) unregisterReceiver(resultReceiver);
        // Drops a pending timeout task so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // Also fires for the spinner's first layout and for setSelection from refreshChecks, not
        // only for user picks; an early position 0 call is overwritten when loadResult sets the
        // whole register. Positions above 3 change nothing.
        if (parent.getId() == R.id.spinner_symbol_config_postal_australia_format) {

            switch (position) {
                case 0:
                    PostalCodeParams.Format.setFieldZero();
                    break;
                case 1:
                    PostalCodeParams.Format.setFieldOne();
                    break;
                case 2:
                    PostalCodeParams.Format.setFieldTwo();
                    break;
                case 3:
                    PostalCodeParams.Format.setFieldThree();
                    break;
                default:

            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
