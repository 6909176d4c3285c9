/*
 * Edits UPC/EAN settings held in six register holders: UpcEanParams backs three checkboxes and the
 * coupon-report spinner, and ConvertUpcE0, ConvertUpcE1, TransmitUpcA, TransmitUpcE0 and
 * TransmitUpcE1 each back one checkbox. onCreate binds the controls and locks some by type code,
 * then registers a receiver for an action equal to activityName, shows the wait dialog and queries
 * the reader. loadResult then refreshes every control from those holders. Two buttons open the
 * supplemental and preamble sub-screens. Leaving sets backPressed and sends the register, and a
 * successful finishWait after that unregisters the receiver and finishes.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.ConvertUpcE0;
import com.solbeto.demo.dotrlib.UpcEanParams;
import com.solbeto.demo.dotrlib.ConvertUpcE1;
import com.solbeto.demo.dotrlib.TransmitUpcA;
import com.solbeto.demo.dotrlib.TransmitUpcE0;
import com.solbeto.demo.dotrlib.TransmitUpcE1;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Screen for UpcEanParams bits and field, plus single bits in ConvertUpcE0, ConvertUpcE1, TransmitUpcA,
 * TransmitUpcE0 and TransmitUpcE1. Only UpcEanParams is read from and written to the reader, as parameter
 * "2". Unlike the sibling screens, it reads on open and writes on back press whatever the value of
 * BitOps.ScannerType.getTypeCode().
 */
public class ScannerConfig_Symbol_Config_UPCEAN_Activity extends AppCompatActivity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {
    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_UPCEAN_Activity";
    final String dataKey = "DATA";
    /**
     * Each checkbox is bound in bindViews and set in refreshChecks; the first three map to
     * UpcEanParams bits, the rest to their own holder classes.
     */
    CheckBox ucc;
    CheckBox ean8Extend;
    CheckBox quiet;
    CheckBox convertE1;
    CheckBox convertE0;
    CheckBox transE1;
    CheckBox transE0;
    CheckBox transA;
    Button supplementalButton;
    Button preambleButton;
    ImageButton titleButton;
    /**
     * Only read in bindViews, to build the coupon-report adapter.
     */
    String[] couponReportList;
    Spinner couponReportSpinner;
    RfidReader deviceHelper;
    BroadcastReceiver resultReceiver;
    ProgressDialog waitDialog;
    /**
     * Stays true once set; finishWait uses it to decide whether a successful end of the wait
     * closes the screen.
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
     * Example: "ok,0x2A" becomes "2A" after both replaceAll calls and parses to 42. Text left that
     * is not hex throws NumberFormatException before setRegister, so the dialog stays up.
     */
    void loadResult(String result) {
        // Strip the reply prefix and parse the register value as hex
        result = result.replaceAll("ok,", "");
        result = result.replaceAll("0x", "");
        int value = Integer.parseInt(result, 16);
        UpcEanParams.setRegister(value);
        // refreshChecks also reads the five other holders, which this reply does not set, so their
        // checkboxes show whatever those holders already held.
        refreshChecks();
        finishWait(true);

    }

    /**
     * Sent without the Bluetooth check that sendConfig applies.
     */
    private void queryConfig() {
        deviceHelper.getParam("sc.param", "2");
    }

    private void sendConfig() {
        // Unlike queryConfig this checks Bluetooth, and unlike the sibling screens it ignores the
        // type code.
        if (BluetoothState.isActive()) {
           // Sends only UpcEanParams. The five other registers changed on this screen are not part of
           // this write.
           RfidReader writer = new RfidReader();
            writer.setScanParam("2", UpcEanParams.getRegister());

        }
    }

    private void showWaitDialog() {
        // Each call posts another 5 second timeout task on handler; finishWait clears them all
        // together.
        waitDialog = ProgressDialog.show(
                ScannerConfig_Symbol_Config_UPCEAN_Activity.this,
                "UPC / EAN", "Please wait.");
        handler.postDelayed(new UpceanTimeoutTask(ScannerConfig_Symbol_Config_UPCEAN_Activity.this), 5 * 1000);
    }

    void finishWait(boolean success) {
        // Returns at once when no dialog is showing, so only the first end of a wait counts.
        // Failure shows an alert and keeps the screen; success closes it only after a back press.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            handler.removeCallbacksAndMessages(null);
            if (!success) {
                showAlert("UPC / EAN", "Communication failure, please check the device.");
            } else if (backPressed) {
                closeActivity();
            }
        }
    }

    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ScannerConfig_Symbol_Config_UPCEAN_Activity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new UpceanConfirmListener(this));
        builder.show();
    }

    final void closeActivity() {
        unregisterReceiver(resultReceiver);
        // Nulled so onDestroy does not unregister it a second time, which Android rejects with
        // IllegalArgumentException.
        resultReceiver = null;
        finish();
    }

    @Override
    public void onBackPressed() {
        // No type-code check: every back press, including one from the title button, shows the
        // dialog and attempts the write.
        backPressed = true;
        showWaitDialog();
        sendConfig();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These three bits live in UpcEanParams, so they reach the reader on exit.
            case R.id.checkBox_symbol_config_upc_ucc:
                if (ucc.isChecked()) {
                    UpcEanParams.Ucc.setFlagBit();
                } else {
                    UpcEanParams.Ucc.clearFlagBit();
                }
                break;
            case R.id.checkBox_symbol_config_upc_ean8extend:
                if (ean8Extend.isChecked()) {
                    UpcEanParams.Ean8Extend.setFlagBit();
                } else {
                    UpcEanParams.Ean8Extend.clearFlagBit();
                }
                break;
            case R.id.checkBox_symbol_config_upc_quiet:
                if (quiet.isChecked()) {
                    UpcEanParams.QuietZone.setFlagBit();
                } else {
                    UpcEanParams.QuietZone.clearFlagBit();
                }
                break;
            // From here through transA, a checked box sets its bit and an unchecked box clears it.
            case R.id.checkBox_symbol_config_upc_convert_e1:
                if (convertE1.isChecked()) {
                    ConvertUpcE1.setFlagBit();
                } else {
                    ConvertUpcE1.clearFlagBit();
                }
                break;
            case R.id.checkBox_symbol_config_upc_convert_e0:
                if (convertE0.isChecked()) {
                    ConvertUpcE0.setFlagBit();
                } else {
                    ConvertUpcE0.clearFlagBit();
                }
                break;
            case R.id.checkBox_symbol_config_upc_trans_e1:
                if (transE1.isChecked()) {
                    TransmitUpcE1.setFlagBit();
                } else {
                    TransmitUpcE1.clearFlagBit();
                }
                break;
            case R.id.checkBox_symbol_config_upc_trans_e0:
                if (transE0.isChecked()) {
                    TransmitUpcE0.setFlagBit();
                } else {
                    TransmitUpcE0.clearFlagBit();
                }
                break;
            case R.id.checkBox_symbol_config_upc_trans_a:
                if (transA.isChecked()) {
                    TransmitUpcA.setFlagBit();
                } else {
                    TransmitUpcA.clearFlagBit();
                }
                break;
            // The sub-screens start on top of this one; this screen's receiver stays registered
            // meanwhile.
            case R.id.button_symbol_config_upc_supp:
                openSubActivity(ScannerConfig_Symbol_Config_UPCEAN_Supplemental_Activity.class);
                break;
            case R.id.button_symbol_config_upc_preamble:
                openSubActivity(ScannerConfig_Symbol_Config_UPCEAN_Preamble_Activity.class);
                break;
            case R.id.imageButton_symbol_config_upc_title:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    private void openSubActivity(Class<?> cls) {
        // Built from the application context with only the target class, so no extras reach the
        // sub-screen.
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
    }

    private void bindViews() {
        ucc = findViewById(R.id.checkBox_symbol_config_upc_ucc);
        if (ucc != null) {
            ucc.setOnClickListener(this);
        }
        ean8Extend = findViewById(R.id.checkBox_symbol_config_upc_ean8extend);
        if (ean8Extend != null) {
            ean8Extend.setOnClickListener(this);
        }
        quiet = findViewById(R.id.checkBox_symbol_config_upc_quiet);
        if (quiet != null) {
            quiet.setOnClickListener(this);
        }
        convertE1 = findViewById(R.id.checkBox_symbol_config_upc_convert_e1);
        if (convertE1 != null) {
            convertE1.setOnClickListener(this);
        }
        convertE0 = findViewById(R.id.checkBox_symbol_config_upc_convert_e0);
        if (convertE0 != null) {
            convertE0.setOnClickListener(this);
        }
        transE1 = findViewById(R.id.checkBox_symbol_config_upc_trans_e1);
        if (transE1 != null) {
            transE1.setOnClickListener(this);
        }
        transE0 = findViewById(R.id.checkBox_symbol_config_upc_trans_e0);
        if (transE0 != null) {
            transE0.setOnClickListener(this);
        }
        transA = findViewById(R.id.checkBox_symbol_config_upc_trans_a);
        if (transA != null) {
            transA.setOnClickListener(this);
        }
        supplementalButton = findViewById(R.id.button_symbol_config_upc_supp);
        if (supplementalButton != null) {
            supplementalButton.setOnClickListener(this);
        }
        preambleButton = findViewById(R.id.button_symbol_config_upc_preamble);
        if (preambleButton != null) {
            preambleButton.setOnClickListener(this);
        }
        titleButton = findViewById(R.id.imageButton_symbol_config_upc_title);
        if (titleButton != null) {
            titleButton.setOnClickListener(this);
        }
        couponReportList = getResources().getStringArray(
                R.array.upceanCouponReportList);
        couponReportSpinner = findViewById(R.id.spinner_symbol_config_upcean_coupon_report);
        if (couponReportSpinner != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    couponReportList);
            couponReportSpinner.setAdapter(adapter);
            couponReportSpinner.setOnItemSelectedListener(this);
        }
        // Type code 3 locks five controls; type code 1 locks only the quiet zone box.
        if (BitOps.ScannerType.getTypeCode() == 3) {
            transE1.setEnabled(false);
            convertE1.setEnabled(false);
            couponReportSpinner.setEnabled(false);
            ucc.setEnabled(false);
            quiet.setEnabled(false);
        } else  if (BitOps.ScannerType.getTypeCode() == 1) {
            quiet.setEnabled(false);
        }
    }

    private void refreshChecks() {
        ucc.setChecked(UpcEanParams.Ucc.isFlagBit());
        ean8Extend.setChecked(UpcEanParams.Ean8Extend.isFlagBit());
        quiet.setChecked(UpcEanParams.QuietZone.isFlagBit());
        convertE1.setChecked(ConvertUpcE1.isFlagBit());
        convertE0.setChecked(ConvertUpcE0.isFlagBit());
        transE1.setChecked(TransmitUpcE1.isFlagBit());
        transE0.setChecked(TransmitUpcE0.isFlagBit());
        transA.setChecked(TransmitUpcA.isFlagBit());
        // The field value doubles as the spinner position, which onItemSelected maps back for
        // positions 0 to 2.
        couponReportSpinner.setSelection(UpcEanParams.CouponReport.getField());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_symbol_config_upcean);
        bindViews();
        // Created after bindViews, which does not use it, and before queryConfig, which does.
        deviceHelper = new RfidReader();
        ActiveScreen.setScreenName(activityName);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(activityName);
        resultReceiver =new UpceanDataReceiver(this);
        registerReceiver(resultReceiver, intentFilter);
        // The dialog is shown before the query is sent; the reply reaches the receiver on the main
        // thread only after onCreate returns.
        showWaitDialog();
        queryConfig();
    }

    @Override
    protected void onDestroy() {
        // Still registered only if a rotation or system finish skipped closeActivity,
        // which nulls it.
        if (resultReceiver != null) unregisterReceiver(resultReceiver);
        // Removes a pending timeout task so it cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // Also called for the spinner's first layout and for setSelection in refreshChecks.
        // Position 0 clears the field, 1 and 2 set those values, and other positions change
        // nothing.
        if (parent.getId() == R.id.spinner_symbol_config_upcean_coupon_report) {

            switch (position) {
                case 0:
                    UpcEanParams.CouponReport.clearField();
                    break;
                case 1:
                    UpcEanParams.CouponReport.setFieldOne();
                    break;
                case 2:
                    UpcEanParams.CouponReport.setFieldTwo();
                    break;
            }
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
