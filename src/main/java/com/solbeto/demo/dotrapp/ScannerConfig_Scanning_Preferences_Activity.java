/*
 * Shows the scanner's scanning preferences in a grid and keeps the shared ScanningPreferences word
 * in step with the reader. onCreate registers a receiver for an action equal to this class's name,
 * opens the wait dialog and requests parameter "20". handleResponse turns a hex reply into the
 * word and ends the wait. Grid taps either flip one flag in place or open a sub-screen whose
 * result onActivityResult writes back, and both paths end in sendCurrentConfig. onWaitFinished
 * closes the dialog, cancels pending handler tasks and redraws the grid.
 */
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
import com.solbeto.demo.dotrlib.Inverse2DSetting;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.dotrlib.Inverse1DSetting;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Grid of scanning preferences. Every change follows one pattern: open the wait dialog, save the
 * whole config word in savedValue, edit ScanningPreferences, then send it with sendCurrentConfig.
 * onWaitFinished(false) puts savedValue back.
 */
public class ScannerConfig_Scanning_Preferences_Activity extends android.support.v7.app.AppCompatActivity
        implements AdapterView.OnItemClickListener {
    ImageButton backButton;
    GridView gridView;
    ScanOptionsAdapter adapter;
    /**
     * The reader is created in onCreate. Every request or send goes through it, and each one is
     * skipped while BluetoothState reports inactive.
     */
    RfidReader scanner;
    BroadcastReceiver receiver;
    /**
     * A new dialog is stored here on each showWaitDialog. onWaitFinished acts only while this
     * dialog is showing, so only the first call after it opens does anything; later calls find it
     * dismissed.
     */
    ProgressDialog progressDialog;
    final String dataExtraKey = "DATA";

    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult;
     * being compile-time constants lets them serve as case labels.
     */
    final int requestDecodeSession = 101;
    final int requestFnc1 = 102;
    final int requestInverse1D = 103;
    final int requestInverse2D = 104;
    final int requestQuietZone = 105;

    /**
     * Only one snapshot is kept, so an edit started before the previous one finishes overwrites
     * the earlier snapshot.
     */
    int savedValue = 0;
    /**
     * The handler is bound to the looper of the thread that constructs the activity, so the posted
     * timeout task runs there. onWaitFinished and onDestroy clear all of its pending tasks.
     */
    Handler handler = new Handler();

    private void launchInverse1D() {
        // Items gated on ScannerType return without opening a screen or a dialog. This one is
        // gated when the value is 3, others when it is 1, and some on both.
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 3) {
            return;
        }

        // The current setting comes from Inverse1DSetting, not from a ScanningPreferences field,
        // and goes out as an int; the reply is read as a String in onActivityResult.
        Intent intent = new Intent();

        intent.setClass(getApplicationContext(),
                ScannerConfig_Scanning_Preferences_Inverse1D_Activity.class);

        int value = Inverse1DSetting.getInverse1D();
        intent.putExtra("INTENT_SCAN_1D_INVERSE", value);
        this.startActivityForResult(intent, requestInverse1D);
    }

    private void launchInverse2D() {

        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 1) {
            return;
        }

        Intent intent = new Intent();

        intent.setClass(getApplicationContext(),
                ScannerConfig_Scanning_Preferences_Inverse2D_Activity.class);

        // This item is gated on type code 1 only. Its value is read from Inverse2DSetting, and
        // onActivityResult writes the reply back there before resending the preferences word.
        int value = Inverse2DSetting.getInverse2D();
        intent.putExtra("INTENT_SCAN_2D_INVERSE", value);
        this.startActivityForResult(intent, requestInverse2D);
    }

    /**
     * With Bluetooth inactive nothing is sent, and nothing here closes the wait dialog the caller
     * opened; that dialog is left to the task posted 5 seconds out.
     */
    private void sendCurrentConfig() {
        if (!BluetoothState.isActive()) {
            return;
        }
        int config = BitRegisters.BitOps.ScanningPreferences.getBits();
        // The whole ScanningPreferences word goes out in one call, so any other edit already made in it is
        // sent as well.
        scanner.setScanParam("20", config);
    }

    /**
     * This asks for parameter "20" under "sc.param", the same id that sendCurrentConfig writes.
     * The value is not read here; handleResponse is the method that stores a reply into
     * ScanningPreferences.
     */
    private void requestScannerParam() {
        if (!BluetoothState.isActive()) {
            return;
        }
        scanner.getParam("sc.param", "20");
    }

    /**
     * Each call shows a fresh dialog and posts a new timeout task 5000 ms out. If a result arrives
     * first, onWaitFinished removes that task.
     */
    private void showWaitDialog() {
        progressDialog = ProgressDialog.show(this, "Scanner Preferences", "Please wait.");

        handler.postDelayed(new ScanningPreferencesTimeoutTask(this), 5000);
    }

    /**
     * Every "ok," and every "0x" is stripped and the rest is parsed as hex: "ok,0x1A3" becomes
     * "1A3", which is 419. The whole word is overwritten, replacing any local edit. Text in
     * another form makes parseInt throw before onWaitFinished runs.
     */
    void handleResponse(String value) {

        String cleanValue = value.replaceAll("ok,", "").replaceAll("0x", "");
        int parsed = Integer.parseInt(cleanValue, 16);
        BitRegisters.BitOps.ScanningPreferences.setBits(parsed);

        this.onWaitFinished(true);
    }

    private void showAlert(String title, String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending task on the handler, the timeout
     * included. The grid redraws after success and after failure alike.
     */
    void onWaitFinished(boolean success) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Kill progress dialog.
            progressDialog.dismiss();
            handler.removeCallbacksAndMessages(null);

            // On failure the snapshot taken before the edit is put back, so the grid returns to
            // the value held before the change.
            if (!success) {
                BitRegisters.BitOps.ScanningPreferences.setBits(this.savedValue);
                showAlert("Scanner Preferences", "Communication failure, please check the device.");
            }

            adapter.notifyDataSetChanged();
        }
    }

    private void toggleDecodingAimingPattern() {

        // Type code 1 blocks this item, and the tap is ignored without any message.
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 1) {
            return;
        }

        // Order matters here: the dialog and the snapshot come before the flag flips, so
        // savedValue holds the unedited word for onWaitFinished(false) to restore.
        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();

        if (BitRegisters.BitOps.ScanningPreferences.DecodeAimingPattern.isFlagBit()) {
            BitRegisters.BitOps.ScanningPreferences.DecodeAimingPattern.clearFlagBit();
        } else {
            BitRegisters.BitOps.ScanningPreferences.DecodeAimingPattern.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    private void toggleDecodingIllumination() {
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();

        if (BitRegisters.BitOps.ScanningPreferences.DecodingIllumination.isFlagBit()) {
            BitRegisters.BitOps.ScanningPreferences.DecodingIllumination.clearFlagBit();
        } else {
            BitRegisters.BitOps.ScanningPreferences.DecodingIllumination.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    private void toggleFuzzy1DProcessing() {
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 3) {
            return;
        }
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();

        if (BitRegisters.BitOps.ScanningPreferences.Fuzzy1DProcessing.isFlagBit()) {
            BitRegisters.BitOps.ScanningPreferences.Fuzzy1DProcessing.clearFlagBit();
        } else {
            BitRegisters.BitOps.ScanningPreferences.Fuzzy1DProcessing.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    private void toggleInterCharGapSize() {
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 3) {
            return;
        }

        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();

        // This flag is read as an int through getFlagBit rather than isFlagBit. Only 1 counts as
        // set, so any other value leads to setFlagBit.
        int value = BitRegisters.BitOps.ScanningPreferences.IntercharacterGapSize.getFlagBit();

        if (value== 1) {
            BitRegisters.BitOps.ScanningPreferences.IntercharacterGapSize.clearFlagBit();
        } else {
            BitRegisters.BitOps.ScanningPreferences.IntercharacterGapSize.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    private void toggleMirroredImage() {
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 3) {
            return;
        }

        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();

        if (BitRegisters.BitOps.ScanningPreferences.MirroredImage.isFlagBit()) {
            BitRegisters.BitOps.ScanningPreferences.MirroredImage.clearFlagBit();
        } else {
            BitRegisters.BitOps.ScanningPreferences.MirroredImage.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    private void toggleMobilePhoneMode() {
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 3) {
            return;
        }
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();

        if (BitRegisters.BitOps.ScanningPreferences.MobilePhoneMode.isFlagBit()) {
            BitRegisters.BitOps.ScanningPreferences.MobilePhoneMode.clearFlagBit();
        } else {
            BitRegisters.BitOps.ScanningPreferences.MobilePhoneMode.setFlagBit();
        }

        this.sendCurrentConfig();
    }
    private void togglePicklistMode() {

        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 1) {
            return;
        }

        this.showWaitDialog();
        this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();

        if (BitRegisters.BitOps.ScanningPreferences.PicklistMode.isFlagBit()) {
            BitRegisters.BitOps.ScanningPreferences.PicklistMode.clearFlagBit();
        } else {
            BitRegisters.BitOps.ScanningPreferences.PicklistMode.setFlagBit();
        }

        this.sendCurrentConfig();
    }

    /**
     * This re-requests parameter "20" without opening a wait dialog or posting a timeout task.
     */
    final void refreshParams() {
        this.requestScannerParam();
    }

    private void launchQuietZone() {
        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 3) {
            return;
        }

        if (BitRegisters.BitOps.ScannerType.getTypeCode() == 1) {
            return;
        }

        Intent intent = new Intent();

        intent.setClass(getApplicationContext(),
                ScannerConfig_Scanning_Preferences_1DQuietZoneLevel_Activity.class);

        // QuietZone1D feeds the quiet-zone screen, whose codes are 0 to 3. The choice comes back as a
        // String and is parsed in onActivityResult.
        int value = BitRegisters.BitOps.ScanningPreferences.QuietZone1D.getField();

        intent.putExtra("INTENT_SCAN_1D_QUIETZONE", value);
        this.startActivityForResult(intent, requestQuietZone);
    }

    private void launchDecodeSession() {
        int value = 0;

        Intent intent = new Intent();

        intent.setClass(getApplicationContext(),
                ScannerConfig_Scanning_Preferences_DecodeSession_Activity.class);

        // The field is scaled by 100 for the decode-session screen, which divides by 100 on
        // return. For example, field 5 is sent as 500, and a display of 1200 comes back as "12".
        value = BitRegisters.BitOps.ScanningPreferences.DecodeSessionTimeout.getField();
        value = value * 100;
        intent.putExtra("INTENT_SCANNER_DST", value);
        this.startActivityForResult(intent, requestDecodeSession);
    }

    /**
     * The flag and the ASCII code travel in a nested Bundle under "INTENT_SCANNER_FNC1" with the
     * keys "Enable" and "Ascii", the same layout the FNC1 screen reads and returns.
     */
    private void launchFnc1() {
        boolean enable = false;
        int ascii = 0;
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // Both values come from the one Fnc1 entry: isFlagBit gives on or off, and getField gives
        // the code.
        enable = BitRegisters.BitOps.ScanningPreferences.Fnc1.isFlagBit();
        ascii = BitRegisters.BitOps.ScanningPreferences.Fnc1.getField();
        bundle.putBoolean("Enable", enable);
        bundle.putInt("Ascii", ascii);

        intent.setClass(getApplicationContext(),
                ScannerConfig_Scanning_Preferences_FNC1_Activity.class);

        intent.putExtra("INTENT_SCANNER_FNC1", bundle);
        this.startActivityForResult(intent, requestFnc1);
    }

    /**
     * Each accepted result opens the wait dialog and takes the snapshot, then edits and breaks to
     * the single sendCurrentConfig at the end. Cancelled results and unknown request codes return
     * early, so nothing is sent for them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int result;

        switch (requestCode) {
            case requestDecodeSession:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String value = extras.getString("INTENT_SCANNER_DST");

                    this.showWaitDialog();
                    this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();

                    // Integer.valueOf throws NumberFormatException if the returned string is null
                    // or not a number, and the dialog is already up by then.
                    result = Integer.valueOf(value).intValue();
                    BitRegisters.BitOps.ScanningPreferences.DecodeSessionTimeout.setField(result);
                } else {
                    return;
                }
                break;
            case requestFnc1:
                if (resultCode == RESULT_OK) {

                    Bundle extras = data.getExtras();
                    Bundle extraBundle = (Bundle) extras.get("INTENT_SCANNER_FNC1");
                    // Without the nested bundle nothing is edited and no dialog opens, yet the
                    // break still reaches sendCurrentConfig, which resends the unchanged word.
                    if (extraBundle != null) {
                        this.showWaitDialog();
                        this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();

                        boolean enable = extraBundle.getBoolean("Enable");

                        // Only an enabled result writes a new code; clearing the flag leaves the
                        // stored ASCII field as it was.
                        if (enable) {
                            BitRegisters.BitOps.ScanningPreferences.Fnc1.setFlagBit();

                            int value = extraBundle.getInt("Ascii");
                            BitRegisters.BitOps.ScanningPreferences.Fnc1.setField(value);
                        } else {
                            BitRegisters.BitOps.ScanningPreferences.Fnc1.clearFlagBit();
                        }
                    }
                } else {
                    return;
                }
                break;
            case requestInverse1D:
                if (resultCode == RESULT_OK) {
                    this.showWaitDialog();
                    this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();
                    Bundle extras = data.getExtras();
                    String value = extras.getString("INTENT_SCAN_1D_INVERSE");
                    int intVal = Integer.valueOf(value).intValue();
                    Inverse1DSetting.setInverse1D(intVal);
                } else {
                    return;
                }
                break;
            case requestInverse2D:
                if (resultCode == RESULT_OK) {
                    this.showWaitDialog();
                    this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();
                    Bundle extras = data.getExtras();
                    String value = extras.getString("INTENT_SCAN_2D_INVERSE");
                    int intVal = Integer.valueOf(value).intValue();
                    Inverse2DSetting.setInverse2D(intVal);
                } else {
                    return;
                }
                break;
            case requestQuietZone:
                if (resultCode == RESULT_OK) {
                    this.showWaitDialog();
                    this.savedValue = BitRegisters.BitOps.ScanningPreferences.getBits();
                    Bundle extras = data.getExtras();
                    String value = extras.getString("INTENT_SCAN_1D_QUIETZONE");
                    int intVal = Integer.valueOf(value).intValue();
                    BitRegisters.BitOps.ScanningPreferences.QuietZone1D.setField(intVal);
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        // Only the break of a handled case reaches this line.
        this.sendCurrentConfig();
    }

    /**
     * The receiver field is nulled after unregistering so that onDestroy does not unregister it a
     * second time, which would throw IllegalArgumentException.
     */
    @Override
    public void onBackPressed() {
        this.unregisterReceiver(receiver);
        this.receiver = null;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_scanningpreferences);

        // ActiveScreen gets this class's full name, and the same string is the broadcast action
        // registered below.
        scanner = new RfidReader();

        ActiveScreen.setScreenName("com.solbeto.demo.dotrapp.ScannerConfig_Scanning_Preferences_Activity");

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

        // The dialog goes up before the request, so when handleResponse reaches
        // onWaitFinished(true) it finds the dialog showing and the grid is redrawn.
        this.showWaitDialog();
        this.requestScannerParam();
    }

    @Override
    protected void onDestroy() {
        // Still registered only if a rotation or system finish skipped onBackPressed,
        // which nulls it.
        if (receiver != null) unregisterReceiver(receiver);
        // Any still-pending timeout task is dropped so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();

        switch (parentId) {
            case R.id.gridView_scan_scanning_pref:
                // Grid positions 0 to 11 each map to one preference; any other position, or any
                // other parent, is ignored.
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

    /**
     * Regaining focus, for example after a sub-screen closes, writes this screen's name back into
     * ActiveScreen. The decode-session screen replaces that name in its own onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ActiveScreen.setScreenName("com.solbeto.demo.dotrapp.ScannerConfig_Scanning_Preferences_Activity");
        }
    }
}
