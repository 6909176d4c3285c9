package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.BrightnessSetting;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.StringState;
import com.solbeto.demo.dotrlib.VolumeSetting;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Grid of scanning preferences. Every change follows one pattern: open the wait dialog, save the
 * whole config word in savedValue, edit configBank, then send it with sendCurrentConfig.
 * onWaitFinished(false) puts savedValue back.
 */
public class ScannerConfig_Scanning_Preferences_Activity extends android.support.v7.app.AppCompatActivity
        implements AdapterView.OnItemClickListener {
    ImageButton backButton;
    GridView gridView;
    ScanOptionsAdapter adapter;
    RfidReader scanner;
    BroadcastReceiver receiver;
    ProgressDialog progressDialog;
    final String dataExtraKey = "DATA";

    /**
     * Request codes for startActivityForResult. They must stay distinct because onActivityResult
     * dispatches on them.
     */
    final int requestDecodeSession = 101;
    final int requestFnc1 = 102;
    final int requestInverse1D = 103;
    final int requestInverse2D = 104;
    final int requestQuietZone = 105;

    int savedValue = 0;
    Handler handler = new Handler();

    private void launchInverse1D() {
        // Items gated on constantHolder return without opening a screen or a dialog. This one is
        // gated when the value is 3, others when it is 1, and some on both.
        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 3) {
            return;
        }

        Intent intent = new Intent();

        intent.setClass(getApplicationContext(),
                ScannerConfig_Scanning_Preferences_Inverse1D_Activity.class);

        int value = VolumeSetting.getVolume();
        intent.putExtra("INTENT_SCAN_1D_INVERSE", value);
        this.startActivityForResult(intent, requestInverse1D);
    }

    private void launchInverse2D() {

        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 1) {
            return;
        }

        Intent intent = new Intent();

        intent.setClass(getApplicationContext(),
                ScannerConfig_Scanning_Preferences_Inverse2D_Activity.class);

        int value = BrightnessSetting.getBrightness();
        intent.putExtra("INTENT_SCAN_2D_INVERSE", value);
        this.startActivityForResult(intent, requestInverse2D);
    }

    private void sendCurrentConfig() {
        // With Bluetooth inactive nothing is sent. A wait dialog the caller already opened is
        // dismissed only through onWaitFinished.
        if (!BluetoothState.isActive()) {
            return;
        }
        int config = BitRegisters.BitOps.ConfigBank.getBits();
        // The whole configBank word goes out in one call, so any other edit already made in it is
        // sent as well.
        scanner.setScanParam("20", config);
    }

    private void requestScannerParam() {
        if (!BluetoothState.isActive()) {
            return;
        }
        scanner.getParam("sc.param", "20");
    }

    private void showWaitDialog() {
        progressDialog = ProgressDialog.show(this, "Scanner Preferences", "Please wait.");

        // Runs 5000 ms later unless onWaitFinished first removes every pending callback on this
        // handler.
        handler.postDelayed(new ScanningPreferencesTimeoutTask(this), 5000);
    }

    void handleResponse(String value) {

        // Strips "ok," and "0x" and parses the rest as hex, so "ok,0x1A2B" becomes "1A2B", which
        // is 6699. Non-hex text, or a value above 0x7FFFFFFF, makes parseInt throw before the
        // dialog is closed.
        String cleanValue = value.replaceAll("ok,", "").replaceAll("0x", "");
        int parsed = Integer.parseInt(cleanValue, 16);
        BitRegisters.BitOps.ConfigBank.setBits(parsed);

        this.onWaitFinished(true);
    }

    private void showAlert(String title, String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    void onWaitFinished(boolean success) {
        // The isShowing guard makes a second call a no-op, so once the dialog is gone a late call
        // neither restores savedValue nor alerts again.
        if (progressDialog != null && progressDialog.isShowing()) {
            // Kill progress dialog.
            progressDialog.dismiss();
            handler.removeCallbacksAndMessages(null);

            if (!success) {
                // Rolls back the local edit so the grid shows the config from before the failed
                // change.
                BitRegisters.BitOps.ConfigBank.setBits(this.savedValue);
                showAlert("Scanner Preferences", "Communication failure, please check the device.");
            }

            adapter.notifyDataSetChanged();
        }
    }

    private void toggleDecodingAimingPattern() {

        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 1) {
            return;
        }

        this.showWaitDialog();
        // savedValue must be read before the flag flips so a failure restores the old state. The
        // other toggles and the result handlers keep the same order.
        this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();

        if (BitRegisters.BitOps.ConfigBank.BitFlag24.isFlagBit()) {
            BitRegisters.BitOps.ConfigBank.BitFlag24.clearFlagBit();
        } else {
            BitRegisters.BitOps.ConfigBank.BitFlag24.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    private void toggleDecodingIllumination() {
        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();

        if (BitRegisters.BitOps.ConfigBank.BitFlag23.isFlagBit()) {
            BitRegisters.BitOps.ConfigBank.BitFlag23.clearFlagBit();
        } else {
            BitRegisters.BitOps.ConfigBank.BitFlag23.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    private void toggleFuzzy1DProcessing() {
        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 3) {
            return;
        }
        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();

        if (BitRegisters.BitOps.ConfigBank.BitFlag28.isFlagBit()) {
            BitRegisters.BitOps.ConfigBank.BitFlag28.clearFlagBit();
        } else {
            BitRegisters.BitOps.ConfigBank.BitFlag28.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    private void toggleInterCharGapSize() {
        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 3) {
            return;
        }

        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();

        // Read as an int state rather than isSet. Only 1 clears the flag, and any other value sets
        // it.
        int value = BitRegisters.BitOps.ConfigBank.BitFlag27.getFlagBit();

        if (value== 1) {
            BitRegisters.BitOps.ConfigBank.BitFlag27.clearFlagBit();
        } else {
            BitRegisters.BitOps.ConfigBank.BitFlag27.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    private void toggleMirroredImage() {
        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 3) {
            return;
        }

        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();

        if (BitRegisters.BitOps.ConfigBank.BitFlag21.isFlagBit()) {
            BitRegisters.BitOps.ConfigBank.BitFlag21.clearFlagBit();
        } else {
            BitRegisters.BitOps.ConfigBank.BitFlag21.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    private void toggleMobilePhoneMode() {
        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 3) {
            return;
        }
        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();

        if (BitRegisters.BitOps.ConfigBank.BitFlag22.isFlagBit()) {
            BitRegisters.BitOps.ConfigBank.BitFlag22.clearFlagBit();
        } else {
            BitRegisters.BitOps.ConfigBank.BitFlag22.setFlagBit();
        }

        this.sendCurrentConfig();
    }
    private void togglePicklistMode() {

        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();

        if (BitRegisters.BitOps.ConfigBank.BitFlag20.isFlagBit()) {
            BitRegisters.BitOps.ConfigBank.BitFlag20.clearFlagBit();
        } else {
            BitRegisters.BitOps.ConfigBank.BitFlag20.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    final void refreshParams() {
        this.requestScannerParam();
    }

    private void launchQuietZone() {
        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 3) {
            return;
        }

        if (BitRegisters.BitOps.ConstantHolder.getConstant() == 1) {
            return;
        }

        Intent intent = new Intent();

        intent.setClass(getApplicationContext(),
                ScannerConfig_Scanning_Preferences_1DQuietZoneLevel_Activity.class);

        // field25 feeds the quiet-zone screen, whose codes are 0 to 3. The choice comes back as a
        // String and is parsed in onActivityResult.
        int value = BitRegisters.BitOps.ConfigBank.Field25.getField();

        intent.putExtra("INTENT_SCAN_1D_QUIETZONE", value);
        this.startActivityForResult(intent, requestQuietZone);
    }

    private void launchDecodeSession() {
        int value = 0;

        Intent intent = new Intent();

        intent.setClass(getApplicationContext(),
                ScannerConfig_Scanning_Preferences_DecodeSession_Activity.class);

        value = BitRegisters.BitOps.ConfigBank.ClampedByteField.getField();
        // The screen works in hundreds and divides by 100 on return: a field of 15 is shown as
        // 1500, and 1550 comes back as 15.
        value = value * 100;
        intent.putExtra("INTENT_SCANNER_DST", value);
        this.startActivityForResult(intent, requestDecodeSession);
    }

    private void launchFnc1() {
        boolean enable = false;
        int ascii = 0;
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        enable = BitRegisters.BitOps.ConfigBank.SevenBitField9.isFlagBit();
        ascii = BitRegisters.BitOps.ConfigBank.SevenBitField9.getField();
        bundle.putBoolean("Enable", enable);
        bundle.putInt("Ascii", ascii);

        intent.setClass(getApplicationContext(),
                ScannerConfig_Scanning_Preferences_FNC1_Activity.class);

        intent.putExtra("INTENT_SCANNER_FNC1", bundle);
        this.startActivityForResult(intent, requestFnc1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int result;

        // A non-OK result returns before sendCurrentConfig, so nothing changes and nothing is
        // sent. The child screens return decimal Strings, and Integer.valueOf throws on null or
        // non-numeric text.
        switch (requestCode) {
            case requestDecodeSession:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String value = extras.getString("INTENT_SCANNER_DST");

                    this.showWaitDialog();
                    this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();

                    result = Integer.valueOf(value).intValue();
                    BitRegisters.BitOps.ConfigBank.ClampedByteField.setField(result);
                } else {
                    return;
                }
                break;
            case requestFnc1:
                if (resultCode == RESULT_OK) {

                    Bundle extras = data.getExtras();
                    Bundle extraBundle = (Bundle) extras.get("INTENT_SCANNER_FNC1");
                    // If the bundle is missing, no dialog is opened and savedValue is left as is,
                    // but the unchanged config is still sent below.
                    if (extraBundle != null) {
                        this.showWaitDialog();
                        this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();

                        boolean enable = extraBundle.getBoolean("Enable");

                        // Ascii is stored only when enabled. The disable branch does not write it.
                        if (enable) {
                            BitRegisters.BitOps.ConfigBank.SevenBitField9.setFlagBit();

                            int value = extraBundle.getInt("Ascii");
                            BitRegisters.BitOps.ConfigBank.SevenBitField9.setField(value);
                        } else {
                            BitRegisters.BitOps.ConfigBank.SevenBitField9.clearFlagBit();
                        }
                    }
                } else {
                    return;
                }
                break;
            case requestInverse1D:
                if (resultCode == RESULT_OK) {
                    this.showWaitDialog();
                    this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();
                    Bundle extras = data.getExtras();
                    String value = extras.getString("INTENT_SCAN_1D_INVERSE");
                    int intVal = Integer.valueOf(value).intValue();
                    VolumeSetting.setVolume(intVal);
                } else {
                    return;
                }
                break;
            case requestInverse2D:
                if (resultCode == RESULT_OK) {
                    this.showWaitDialog();
                    this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();
                    Bundle extras = data.getExtras();
                    String value = extras.getString("INTENT_SCAN_2D_INVERSE");
                    int intVal = Integer.valueOf(value).intValue();
                    BrightnessSetting.setBrightness(intVal);
                } else {
                    return;
                }
                break;
            case requestQuietZone:
                if (resultCode == RESULT_OK) {
                    this.showWaitDialog();
                    this.savedValue = BitRegisters.BitOps.ConfigBank.getBits();
                    Bundle extras = data.getExtras();
                    String value = extras.getString("INTENT_SCAN_1D_QUIETZONE");
                    int intVal = Integer.valueOf(value).intValue();
                    BitRegisters.BitOps.ConfigBank.Field25.setField(intVal);
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        this.sendCurrentConfig();
    }

    @Override
    public void onBackPressed() {
        // Pairs with registerReceiver in onCreate. super.onBackPressed then finishes the activity.
        this.unregisterReceiver(receiver);
        this.receiver = null;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_scanningpreferences);

        scanner = new RfidReader();

        // The same string is the action the receiver filters on below. onWindowFocusChanged sets
        // it again on regaining focus, because the decode-session screen writes its own name here.
        StringState.setCurrentValue("com.solbeto.demo.dotrapp.ScannerConfig_Scanning_Preferences_Activity");

        this.gridView = this.findViewById(R.id.gridView_scan_scanning_pref);
        this.adapter = new ScanOptionsAdapter(this.getApplicationContext());
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this);

        this.backButton = this.findViewById(R.id.imageButton_scan_scanning_pref_back);

        this.backButton.setOnClickListener(new ScanningPreferencesBackListener(this));

        IntentFilter filter = new IntentFilter();

        filter.addAction("com.solbeto.demo.dotrapp.ScannerConfig_Scanning_Preferences_Activity");

        this.receiver = new ScanningPreferencesReceiver(this);

        registerReceiver(this.receiver, filter);

        // The dialog opens before the request, so the reply is handled through onWaitFinished.
        this.showWaitDialog();
        this.requestScannerParam();
    }

    @Override
    protected void onDestroy() {
        // Still registered only if a rotation or system finish skipped onBackPressed,
        // which nulls it.
        if (receiver != null) unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();

        switch (parentId) {
            case R.id.gridView_scan_scanning_pref:
                // Positions must follow the order of items in ScanOptionsAdapter. Any other
                // position does nothing.
                switch (position) {
                    case 0:
                        this.launchDecodeSession();
                        break;
                    case 1:
                        this.launchFnc1();
                        break;
                    case 2:
                        this.launchInverse1D();
                        break;
                    case 3:
                        this.launchInverse2D();
                        break;
                    case 4:
                        this.togglePicklistMode();
                        break;
                    case 5:
                        this.toggleMirroredImage();
                        break;
                    case 6:
                        this.toggleMobilePhoneMode();
                        break;
                    case 7:
                        this.toggleDecodingIllumination();
                        break;
                    case 8:
                        this.toggleDecodingAimingPattern();
                        break;
                    case 9:
                        this.launchQuietZone();
                        break;
                    case 10:
                        this.toggleInterCharGapSize();
                        break;
                    case 11:
                        this.toggleFuzzy1DProcessing();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            StringState.setCurrentValue("com.solbeto.demo.dotrapp.ScannerConfig_Scanning_Preferences_Activity");
        }
    }
}
