package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.ImageButton;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Scanner configuration menu. Grid items open the sub-screens, and factory reset runs from here.
 * Replies arrive as broadcasts whose action is this class's full name.
 */
public class ScannerConfigActivity extends AppCompatActivity {
    GridView gridView;
    ScannerConfigGridAdapter adapter;
    RfidReader scannerHelper;
    BroadcastReceiver resultReceiver;

    ProgressDialog progressDialog;
    Handler handler = new Handler();

    ImageButton backButton;
    Queue<String> commandQueue = new LinkedList<String>();
    private String pendingCommand;

    /**
     * Called when scanner configuration activity is created.
     * @param savedInstanceState Saved instance state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_scannerconfig);

        this.scannerHelper = new RfidReader();
        // This is the same string registered as the broadcast action below. It is set again on
        // regaining focus, because each sub-screen sets its own name when it opens.
        ActiveScreen.setScreenName("com.solbeto.demo.dotrapp.ScannerConfigActivity");

        this.gridView = findViewById(R.id.gridView_scannerconfig);
        this.adapter = new ScannerConfigGridAdapter(this.getApplicationContext());
        if (this.gridView != null) {
            this.gridView.setAdapter(this.adapter);
            this.gridView.setOnItemClickListener(new ScannerConfigItemClickListener(this));
        }

        this.backButton = findViewById(R.id.imageButton_config_scannerconfig_back);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new ScannerConfigBackListener(this));
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solbeto.demo.dotrapp.ScannerConfigActivity");
        this.resultReceiver = new ScannerConfigResponseReceiver(this);
        // Registered here and unregistered only in onDestroy; keep the two paired.
        this.registerReceiver(this.resultReceiver, intentFilter);
    }

    /**
     * Called when scanner configuration activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        this.unregisterReceiver(this.resultReceiver);
        super.onDestroy();
    }

    /**
     * Called when the activity window focus changes
     * to update the grid view.
     * @param hasFocus True/False indicating window has focus or not.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ActiveScreen.setScreenName("com.solbeto.demo.dotrapp.ScannerConfigActivity");
            // Redraws the grid every time focus returns, for example after a sub-screen or dialog
            // closes.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Factory reset confirmation dialog.
     */
    final void showFactoryResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Configure dialog.
        builder.setMessage(this.getString(R.string.string_scan_factory_reset_message));
        builder.setCancelable(false);
        // Buttons.
        builder.setPositiveButton(R.string.string_yes, new ScannerConfigConfirmListener(this));
        builder.setNegativeButton(R.string.string_no, new ScannerConfigCancelListener(this));
        AlertDialog dialog = builder.create();
        // Show UI.
        dialog.setTitle(R.string.string_factory_reset);
        dialog.show();
    }

    /**
     * Send factory reset command to scanner.
     */
    final void requestFactoryReset() {
        // Must be set before the command goes out so finishFactoryReset can match the reply
        // against "sc.default".
        this.pendingCommand = "sc.default";
        this.scannerHelper.resetScanDefaults();
        this.showWaitDialog("Scanner Config : Factory Reset");
    }

    /**
     * Handles factory reset reply from scanner.
     */
    final void finishFactoryReset() {
        // Null until a reset is requested. After a handled reply it becomes "", so repeated
        // replies fall to default and are ignored.
        if (this.pendingCommand == null) {
            return;
        } else {
            switch (this.pendingCommand) {
                case "sc.default":
                    this.resetRegistersAndDismiss();
                    this.onCommandDone(true);
                    this.pendingCommand = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Open R&S activity, except in mode 3.
     */
    final void openRnS() {
        // When getTypeCode() returns 3, nothing opens; the sub-screen itself also disables its
        // spinners in that case.
        if (BitOps.ScannerType.getTypeCode() == 3) {
            return;
        }
        Intent intent = new Intent(this, ScannerConfig_RnS_Activity.class);
        this.startActivity(intent);
    }

    /**
     * Open Symbologies activity.
     */
    final void openSymbologies() {
        Intent intent = new Intent(this, ScannerConfig_SymbologiesActivity.class);
        this.startActivity(intent);
    }

    final void openScanningPreferences() {
        Intent intent = new Intent(this, ScannerConfig_Scanning_Preferences_Activity.class);
        this.startActivity(intent);
    }

    final void openDataFormat() {
        Intent intent = new Intent(this, ScannerConfig_DataFormat_Activity.class);
        this.startActivity(intent);
    }

    final void openDelimiter() {
        // Same rule as openRnS: nothing opens when getTypeCode() returns 3.
        if (BitOps.ScannerType.getTypeCode() == 3) {
            return;
        }
        Intent intent = new Intent(this, ScannerConfig_Delimiter_Activity.class);
        this.startActivity(intent);
    }

    /**
     * Show a message dialog to the user.
     * @param title Dialog title.
     * @param message Dialog message.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Configure dialog.
        builder.setTitle(title);
        builder.setMessage(message);
        // Buttons.
        builder.setPositiveButton("OK", null);
        // Show UI.
        builder.show();
    }

    /**
     * Show a wait dialog with a specified title.
     * @param dialogTitle Dialog title.
     */
    private void showWaitDialog(String dialogTitle) {
        // Timeout in milliseconds: 5000 normally, 15000 when getTypeCode() returns 3.
        int delay = 5000;
        // Longer timeout in mode 3.
        if (BitOps.ScannerType.getTypeCode() == 3) delay = 15000;

        this.progressDialog = ProgressDialog.show(this, dialogTitle, "Please wait.");
        // onCommandDone removes this runnable with removeCallbacksAndMessages(null), which also
        // clears anything else posted to this handler.
        this.handler.postDelayed(new ScannerConfigTimeoutTask(this), delay);
    }

    /**
     * To be called when response is received from scanner.
     */
    void onCommandDone(boolean success) {
        // Null before any wait dialog. If the dialog is no longer showing, the reply was already
        // handled, so a second call does nothing.
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                // Stop UI.
                this.progressDialog.dismiss();
                this.handler.removeCallbacksAndMessages(null);
                if (!success) {
                    this.showMessage("Scanner Config : Factory Reset",
                            "Communication failure, please check the device.");
                }
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reset the registers to their defaults and stop the wait dialog.
     */
    private void resetRegistersAndDismiss() {
        // Precondition: showWaitDialog has run, since progressDialog is not null-checked here.
        if (this.progressDialog.isShowing()) {
            BitOps.resetAll();
            this.progressDialog.dismiss();
        }
    }
}
