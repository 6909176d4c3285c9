/*
 * Keeps one checkbox in step with the emulation bit that MicroPdf417Params holds. onCreate
 * registers a receiver whose action equals activityName, and for most type codes it also shows a
 * wait dialog with a 5 second timeout task. loadResult or onWriteAcknowledged then ends that wait
 * through finishWait. Leaving sets backPressed before the dialog reopens, so the next successful
 * finishWait unregisters the receiver and finishes the screen.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.MicroPdf417Params;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Screen for the single MicroPdf417Params checkbox. It reads parameter "17" from the reader on open and
 * writes the register back on back press. When BitOps.ScannerType.getTypeCode() is 1 or 3,
 * neither exchange happens.
 */
public class ScannerConfig_Symbol_Config_MicroPDF417_Activity extends AppCompatActivity {
    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_MicroPDF417_Activity";
    final String dataKey = "DATA";
    CheckBox emulCheckBox;
    ImageButton titleButton;
    RfidReader deviceHelper;
    BroadcastReceiver resultReceiver;
    ProgressDialog waitDialog;
    /**
     * Set on leaving and never cleared; it turns the next successful finishWait into a close
     * instead of only a dismissed dialog.
     */
    boolean backPressed = false;
    /**
     * Created on the main thread, so the timeout task posted by showWaitDialog runs there, on the
     * same thread that delivers broadcasts.
     */
    Handler handler = new Handler();


    /**
     * Runs for a bare "ok" reply, the acknowledged write. It passes true, so the wait ends like a
     * reply would: no alert is shown, and a pending back press still closes the screen.
     */
    final void onWriteAcknowledged() {
        finishWait(true);
    }

    /**
     * Example: a reply "ok,0x1F" loses both prefixes to leave "1F", which base 16 gives 31.
     * replaceAll removes every occurrence, not only a leading one. Leftover text that is not hex
     * makes parseInt throw NumberFormatException, and the register, checkbox and dialog are then
     * left unchanged.
     */
    void loadResult(String result) {
        // Strip the reply prefix and parse the register value as hex
        result = result.replaceAll("ok,", "");
        result = result.replaceAll("0x", "");
        int value = Integer.parseInt(result, 16);
        MicroPdf417Params.setRegister(value);
        refreshChecks();
        finishWait(true);
    }

    private void showWaitDialog() {
        // Each call replaces waitDialog and posts another timeout task; finishWait clears all
        // pending tasks at once.
        waitDialog = ProgressDialog.show(
                ScannerConfig_Symbol_Config_MicroPDF417_Activity.this,
                "MicroPDF 417", "Please wait.");
        handler.postDelayed(new MicroPdfTimeoutTask(ScannerConfig_Symbol_Config_MicroPDF417_Activity.this), 5 * 1000);
    }

    /**
     * Returns without effect unless the dialog is still showing, so only the first end of a wait
     * acts. Failure shows an alert and keeps the screen open even after a back press; success
     * closes it only if backPressed is set.
     */
    void finishWait(boolean success) {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            // Passing null removes every pending runnable and message on this handler, including
            // the timeout task.
            handler.removeCallbacksAndMessages(null);
            if (!success) {
                showAlert("MicroPDF 417", "Communication failure, please check the device.");
            } else if (backPressed) {
                closeActivity();
            }
        }
    }

    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ScannerConfig_Symbol_Config_MicroPDF417_Activity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new MicroPdfConfirmDialogListener(this));
        builder.show();
    }

    final void closeActivity() {
        // Android throws IllegalArgumentException if a receiver that is no longer registered is
        // unregistered again.
        unregisterReceiver(resultReceiver);
        finish();
    }


    @Override
    public void onBackPressed() {
        backPressed = true;
        if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1) {

            closeActivity();

        } else {

            // sendConfig writes only when Bluetooth is active and the type code is 2; in other
            // states only the dialog and its timeout task are set up.
            showWaitDialog();
            sendConfig();

        }

    }

    private void queryConfig() {
        if (BluetoothState.isActive()) {
            deviceHelper.getParam("sc.param", "17");
        }
    }

    private void sendConfig() {
        if (BluetoothState.isActive() && BitOps.ScannerType.getTypeCode() == 2) {
            RfidReader writer = new RfidReader();
            writer.setScanParam("17", MicroPdf417Params.getRegister());
        }
    }

    private void bindViews() {
        emulCheckBox = findViewById(R.id.checkBox_symbol_config_micropdf417_emul);
        if (emulCheckBox != null) {
            emulCheckBox.setOnClickListener(new MicroPdfToggleListener(this));
        }

        titleButton = findViewById(R.id.imageButton_symbol_config_micropdf417_title);
        if (titleButton != null) {
            titleButton.setOnClickListener(new MicroPdfBackListener(this));
        }
        // Type codes 1 and 3 get a checkbox that cannot be toggled, matching onCreate and
        // onBackPressed, which skip the reader for those codes.
        if (BitOps.ScannerType.getTypeCode() == 1 || BitOps.ScannerType.getTypeCode() == 3) {
            emulCheckBox.setEnabled(false);
        }

    }

    private void refreshChecks() {
        emulCheckBox.setChecked(MicroPdf417Params.Emulation.isFlagBit());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_symbol_config_micropdf417);
        deviceHelper = new RfidReader();
        // The receiver below filters on this same string.
        ActiveScreen.setScreenName(activityName);
        bindViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(activityName);
        resultReceiver = new MicroPdfDataReceiver(this);
        // Broadcasts reach this receiver on the main thread only after onCreate returns, so
        // showWaitDialog has run before any reply is handled.
        registerReceiver(resultReceiver, intentFilter);

        // Empty branch: no query is made, and the checkbox keeps whatever MicroPdf417Params
        // already holds.
        if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1) {
        } else {
            queryConfig();
            showWaitDialog();
        }

    }
}
