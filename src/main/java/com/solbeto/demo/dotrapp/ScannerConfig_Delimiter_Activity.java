/*
 * Shows and edits scanner parameter "23": two delimiter character codes and a format choice, kept
 * in the shared BitOps.ScanDelimiter register. onCreate binds the views and registers a receiver
 * for broadcasts named after this activity. It then requests the parameter and shows a wait dialog
 * guarded by a 5-second DelimiterTimeoutTask. A parsed reply fills the register and then the
 * views. Back always sets savePending and writes the register, and a later successful
 * onCommandDone while the dialog shows unregisters the receiver and finishes.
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

public class ScannerConfig_Delimiter_Activity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Set only by onBackPressed and never cleared. After one back press, any later successful
     * onCommandDone that finds a wait dialog showing closes the screen.
     */
    boolean savePending = false;

    ImageButton backButton;
    ProgressDialog progressDialog;
    BroadcastReceiver resultReceiver;

    Handler handler = new Handler();
    RfidReader scannerHelper;

    EditText delimiter1Input;
    EditText delimiter2Input;
    Spinner formatSpinner;

    /**
     * Used both as the screen name and as the broadcast action the receiver listens for.
     */
    final String activityName ="com.solbeto.demo.dotrapp.ScannerConfig_Delimiter_Activity";
    final String dataTag = "DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scan_config_delimiter);

        this.scannerHelper = new RfidReader();
        ActiveScreen.setScreenName(this.activityName);

        this.bindViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(this.activityName);
        this.resultReceiver = new DelimiterDataReceiver(this);
        this.registerReceiver(this.resultReceiver, intentFilter);

        this.queryDelimiter();
        this.showWaitDialog();
    }

    /**
     * Bind layout views to activity field.
     */
    private void bindViews() {
        // Back Button.
        this.backButton = this.findViewById(R.id.imageButton_scan_config_delimiter_back);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(this);
        }
        // Delimiters.
        this.delimiter1Input = this.findViewById(R.id.editText_scan_config_delimiter_delimiter1);
        if (this.delimiter1Input != null) {
            this.delimiter1Input.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        this.delimiter2Input = this.findViewById(R.id.editText_scan_config_delimiter_delimiter2);
        if (this.delimiter2Input != null) {
            this.delimiter2Input.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        // Format Spinner.
        this.formatSpinner = this.findViewById(R.id.spinner_scan_config_delimiter_format);
        if (this.formatSpinner != null) {
            ArrayAdapter<String> formatAdapter = new ArrayAdapter<String>(this,
                    R.layout.support_simple_spinner_dropdown_item,
                    this.getResources().getStringArray(R.array.delimiterSpinnerList));
            this.formatSpinner.setAdapter(formatAdapter);
            // Only this spinner uses the item listener, which is why onItemSelected ignores the
            // parent.
            this.formatSpinner.setOnItemSelectedListener(this);
        }

        // These views are used without null checks, so the layout must contain all three. When
        // getTypeCode() returns 3 they stay read-only, yet back still writes their values.
        if (BitOps.ScannerType.getTypeCode() == 3) {
            this.delimiter1Input.setEnabled(false);
            this.delimiter2Input.setEnabled(false);
            this.formatSpinner.setEnabled(false);
        }
    }

    /**
     * Query delimiter parameters again.
     */
    final void requestDelimiter() {
        this.queryDelimiter();
    }

    private void queryDelimiter() {
        // Asks the reader for scanner parameter "23" under the "sc.param" command.
        this.scannerHelper.getParam("sc.param", "23");
    }

    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Configure dialog.
        builder.setTitle(title);
        builder.setMessage(message);
        // Buttons.
        builder.setPositiveButton("OK", new DelimiterDialogClickListener(this));
        // Show UI.
        builder.show();
    }

    private void showWaitDialog(){
        this.progressDialog = ProgressDialog.show(this,
                "Delimiter", "Please wait.");
        // onCommandDone cancels this timeout by clearing every callback on the handler.
        this.handler.postDelayed(new DelimiterTimeoutTask(this), 5000);
    }

    private void updateFields() {
        // The format spinner position is the Format value used as an index into
        // delimiterSpinnerList.
        this.delimiter2Input.setText(String.valueOf(BitOps.ScanDelimiter.Delimiter2.getField()));
        this.delimiter1Input.setText(String.valueOf(BitOps.ScanDelimiter.Delimiter1.getField()));
        // Format's low bits pick the position, so a reply whose low bits read 2 selects the third
        // list entry.
        int spinnerSelection = BitOps.ScanDelimiter.Format.getLowBits();
        this.formatSpinner.setSelection(spinnerSelection);
    }

    private void saveDelimiters() {
        // The dialog goes up first so its timeout covers the write reply. The format bits are not
        // read from the spinner here, because they already hold what onItemSelected stored.
        this.showWaitDialog();
        RfidReader writer = new RfidReader();
        // Empty, non-numeric or out-of-range input is written as 0. Unlike the data-format screen,
        // 10 and 13 are accepted here.
        BitOps.ScanDelimiter.Delimiter2.setField(this.readAsciiValue(this.delimiter2Input));
        BitOps.ScanDelimiter.Delimiter1.setField(this.readAsciiValue(this.delimiter1Input));

        // Sent through a new RfidReader rather than scannerHelper. The packed value holds both
        // delimiters and the format bits.
        writer.setScanParam("23",
                BitOps.ScanDelimiter.getBits());
    }

    /**
     * Called when received response from scanner.
     * @param reply Response from scanner.
     */
    void onDelimiterResponse(String reply) {
        // Expects "ok," plus hex, e.g. "ok,0x0D0A" becomes "0D0A" and parses to 3338. Other
        // leftover text makes parseInt throw NumberFormatException, which is not caught here.
        int parsed = Integer.parseInt(reply.replaceAll("ok,","").
                replaceAll("0x", ""), 16);
        BitOps.ScanDelimiter.setBits(parsed);
        this.updateFields();
        this.onCommandDone(true);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.imageButton_scan_config_delimiter_back:
                // The back image button goes through the same save path as the system back key.
                this.onBackPressed();
                break;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so the screen finishes only through
        // closeActivity after a successful write.
        this.savePending = true;
        this.saveDelimiters();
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
        // Does nothing before the first wait dialog exists and after it is dismissed, so only the
        // first call for each shown dialog has an effect.
        if (this.progressDialog == null) return;
        if (this.progressDialog.isShowing()) {
            // Stop UI.
            this.progressDialog.dismiss();
            this.handler.removeCallbacksAndMessages(null);
            if (!success) {
                this.showMessage("Delimiter",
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
        String charValue = editText.getText().toString();
        // Empty gives 0 and values outside 0..126 give 0, e.g. "127" gives 0. Non-digit text, or a
        // number too large for int, gives 0 as well.
        if (charValue.isEmpty()) return 0;
        else {
            int asciiValue;
            try {
                asciiValue = Integer.parseInt(charValue);
            } catch (NumberFormatException e) {
                return 0;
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
        // Acts on position alone, since only one spinner is registered. Positions above 3 leave
        // Format unchanged.
        switch (position) {
            case 0:
                BitOps.ScanDelimiter.Format.clearLowBits();
                break;
            case 1:
                BitOps.ScanDelimiter.Format.setLowBitsOne();
                break;
            case 2:
                BitOps.ScanDelimiter.Format.setLowBitsTwo();
                break;
            case 3:
                BitOps.ScanDelimiter.Format.setLowBitsThree();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
