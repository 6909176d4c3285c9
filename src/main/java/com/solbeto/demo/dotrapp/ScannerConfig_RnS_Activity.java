/*
 * Keeps the two spinners and the shared BitOps.RedundancyAndSecurity register in step: each
 * selection sets one field, and each parsed reply sets all bits and then both selections. Queries
 * and writes share one wait dialog with a 5-second RnsTimeoutTask, which onCommandDone cancels.
 * onRnsResponse parses read replies, while onWriteAcknowledged reports success without parsing.
 * Both end in onCommandDone, which closes the screen only when savePending is set.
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

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Edits redundancy and security levels held in scanner parameter "22". The parameter is read on
 * open and written on back press, and the screen closes once the write is acknowledged.
 */
public class ScannerConfig_RnS_Activity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_RnS_Activity";
    final String dataTag = "DATA";
    /**
     * Set on back press and never cleared. While true, a successful onCommandDone closes the
     * screen.
     */
    boolean savePending = false;
    /**
     * Last parsed reply value, stored next to RedundancyAndSecurity.
     */
    int receivedValue = 0;

    ImageButton titleButton;
    Spinner redundancySpinner;
    Spinner securitySpinner;

    ProgressDialog progressDialog;
    Handler handler = new Handler();
    BroadcastReceiver resultReceiver;
    RfidReader scannerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scan_config_rns);

        this.scannerHelper = new RfidReader();
        ActiveScreen.setScreenName(this.activityName);

        // Views are bound before the receiver is registered and the query is sent, so
        // updateSelections always has its spinners.
        this.bindViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(this.activityName);
        this.resultReceiver = new RnsDataReceiver(this);
        this.registerReceiver(this.resultReceiver, intentFilter);

        this.queryRnS();
        this.showWaitDialog();
    }

    /**
     * Bind layout views to activity field.
     */
    private void bindViews() {
        this.securitySpinner = this.findViewById(R.id.spinner_symbol_config_rns_security);
        if (this.securitySpinner != null) {
            ArrayAdapter<String> securityAdapter = new ArrayAdapter<String>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    this.getResources().getStringArray(R.array.rnsSecurityLevel));
            this.securitySpinner.setAdapter(securityAdapter);
            // Both spinners use this activity as listener, and onItemSelected tells them apart by
            // view id.
            this.securitySpinner.setOnItemSelectedListener(this);
        }
        this.redundancySpinner = this.findViewById(R.id.spinner_symbol_config_rns_redundancy);
        if (this.redundancySpinner != null) {
            ArrayAdapter<String> redundancyAdapter = new ArrayAdapter<String>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    this.getResources().getStringArray(R.array.rnsRedundancyLevel));
            this.redundancySpinner.setAdapter(redundancyAdapter);
            this.redundancySpinner.setOnItemSelectedListener(this);
        }
        this.titleButton = this.findViewById(R.id.imageButton_symbol_config_rns_title);
        if (this.titleButton != null) {
            this.titleButton.setOnClickListener(this);
        }

        // The spinners are used without null checks here. When getTypeCode() returns 3 they are
        // read-only, but back still writes the current RedundancyAndSecurity bits.
        if (BitOps.ScannerType.getTypeCode() == 3) {
            this.redundancySpinner.setEnabled(false);
            this.securitySpinner.setEnabled(false);
        }
    }

    private void queryRnS() {
        // Asks the reader for scanner parameter "22" under the "sc.param" command.
        this.scannerHelper.getParam("sc.param", "22");
    }

    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Configure dialog.
        builder.setTitle(title);
        builder.setMessage(message);
        // Buttons.
        builder.setPositiveButton("OK", new RnsDialogClickListener(this));
        // Show UI.
        builder.show();
    }

    private void showWaitDialog(){
        this.progressDialog = ProgressDialog.show(this,
                "Redundancy & Security Level", "Please wait.");
        // onCommandDone removes every pending timeout together.
        this.handler.postDelayed(new RnsTimeoutTask(this), 5000);
    }

    private void updateSelections() {
        // Field values are used directly as positions, the inverse of onItemSelected's
        // position-to-field mapping for 0 to 3.
        this.securitySpinner.setSelection(BitOps.RedundancyAndSecurity.Security.getField());
        this.redundancySpinner.setSelection(BitOps.RedundancyAndSecurity.Redundancy.getField());
    }

    /**
     * Ends the wait with success without touching the register, so after a back press it closes
     * the screen.
     */
    final void onWriteAcknowledged() {
        this.onCommandDone(true);
    }

    private void saveRedundancy() {
        // Writes through a fresh RfidReader. The value sent is whatever the spinners last stored
        // in the register.
        RfidReader writer = new RfidReader();
        writer.setScanParam("22",
                BitOps.RedundancyAndSecurity.getBits());
    }

    /**
     * Called when received response from scanner.
     * @param reply Response from scanner.
     */
    void onRnsResponse(String reply) {
        // Strips "ok," and "0x" and reads the rest as hex, e.g. "ok,0x21" gives 33, which goes
        // into both the register and receivedValue. Other leftover text makes parseInt throw
        // NumberFormatException, which is not caught here.
        String hexValue = reply.replaceAll("ok,","").
                replaceAll("0x", "");
        BitOps.RedundancyAndSecurity.setBits(Integer.parseInt(hexValue, 16));
        this.receivedValue = Integer.parseInt(hexValue, 16);
        // The register is loaded first because updateSelections reads its fields.
        this.updateSelections();
        this.onCommandDone(true);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.imageButton_symbol_config_rns_title:
                this.onBackPressed();
                break;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling is skipped. The dialog is shown before the write so its
        // timeout covers the reply, and the screen closes only after success.
        this.savePending = true;
        this.showWaitDialog();
        this.saveRedundancy();
    }

    /**
     * Close this activity.
     */
    final void closeActivity() {
        // The receiver is unregistered only here, just before finishing.
        this.unregisterReceiver(this.resultReceiver);
        this.finish();
    }

    /**
     * To be called when response is received from scanner.
     */
    void onCommandDone(boolean success) {
        // Does nothing before any wait dialog exists and after it has been dismissed, so only the
        // first call for each shown dialog has an effect. A failure leaves savePending set, so a
        // later success still closes the screen.
        if (this.progressDialog == null) return;
        if (this.progressDialog.isShowing()) {
            // Stop UI.
            this.progressDialog.dismiss();
            this.handler.removeCallbacksAndMessages(null);
            if (!success) {
                this.showMessage("Redundancy & Security Level",
                        "Communication failure, please check the device.");
            } else {
                if (this.savePending) {
                    this.closeActivity();
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 3 map to setFieldZero through setFieldThree. Any higher position leaves
        // the field as it was.
        switch(parent.getId()) {
            case R.id.spinner_symbol_config_rns_redundancy:
                switch (position) {
                    case 0:
                        BitOps.RedundancyAndSecurity.Redundancy.setFieldZero();
                        break;
                    case 1:
                        BitOps.RedundancyAndSecurity.Redundancy.setFieldOne();
                        break;
                    case 2:
                        BitOps.RedundancyAndSecurity.Redundancy.setFieldTwo();
                        break;
                    case 3:
                        BitOps.RedundancyAndSecurity.Redundancy.setFieldThree();
                        break;
                }
                break;
            case R.id.spinner_symbol_config_rns_security:
                switch (position) {
                    case 0:
                        BitOps.RedundancyAndSecurity.Security.setFieldZero();
                        break;
                    case 1:
                        BitOps.RedundancyAndSecurity.Security.setFieldOne();
                        break;
                    case 2:
                        BitOps.RedundancyAndSecurity.Security.setFieldTwo();
                        break;
                    case 3:
                        BitOps.RedundancyAndSecurity.Security.setFieldThree();
                        break;
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
