/*
 * Shows the scanner's Code 39 register as five checkboxes and three spinners, and keeps the shared
 * Code39Params register in step with them. onCreate builds the views, registers a receiver for
 * broadcasts whose action is the class name, queries with key "6" and opens a wait dialog with a 5
 * s timeout task. applyScannerResult parses a hex reply into the register and refreshes the views,
 * while clicks and spinner picks change single bits, fields or lengths in Code39Params. Back or
 * the title button writes the register and finishes after onConfigResult sees success, with
 * finishWhenDone, waitDialog and handler carrying the state between these calls.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.Code39Params;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Edits the Code 39 settings held in Code39Params. They are read with key "6" on open and written
 * back on leaving, and requests go out only while BluetoothState.isActive().
 */
public class ScannerConfig_Symbol_Config_Code39_Activity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_Code39_Activity";
    final String dataExtraKey = "DATA";

    Spinner length1Spinner,length2Spinner, checkDigitSpinner;
    /**
     * Each checkbox mirrors one Code39Params flag: reduced to Reduced, buffering to Buffering,
     * ascii to FullAscii, code32Prefix to Code32Prefix, toCode32 to ConvertToCode32.
     */
    CheckBox reducedCheckBox,
    bufferingCheckBox,
    asciiCheckBox,
    code32PrefixCheckBox,
    toCode32CheckBox;
    ImageButton titleButton;
    ProgressDialog waitDialog;
    
    String[] lengthOptions;
    BroadcastReceiver resultReceiver;
    int timeoutMs = 2000;

    
    /**
     * Set only by onBackPressed and never cleared, so every later successful result seen by
     * onConfigResult closes the screen.
     */
    boolean finishWhenDone = false;
    /**
     * Created during construction on the main thread; it holds the pending timeout tasks that
     * onConfigResult cancels.
     */
    Handler handler = new Handler();
    RfidReader paramSender;

    // 设置扫码结果
    void applyScannerResult(String resultString) {
        // Removes every "ok," and "0x" and parses the rest as hex: "ok,0x0305" leaves "0305",
        // giving 773. Empty or non-hex text throws NumberFormatException before the register or
        // views change.
        String hexData = resultString.replaceAll("ok,", "").replaceAll("0x", "");
        Code39Params.setRegister(Integer.parseInt(hexData, 16));
        // Runs after setRegister because every view value is read back from Code39Params.
        loadSettingsToViews();
        onConfigResult(true);
    }
    
    // 显示错误信息
    private void showErrorDialog(String title, String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new Code39DialogClickListener(this));
        builder.show();
    }
    // 处理配置结果
    void onConfigResult(boolean success) {
        // Only the first of reply or timeout finds the dialog showing, so only that one dismisses
        // it and chooses between the error dialog and finishing.
        if (waitDialog != null && waitDialog.isShowing()) {     // 检查 ProgressDialog 是否存在且正在显示
            waitDialog.dismiss();               // 关闭 ProgressDialog
            handler.removeCallbacksAndMessages(null);         // 移除 handler 中的所有回调和消息
            if (!success) {                   // 检查 success 是否为 true
                showErrorDialog("Code 39", "Communication failure, please check the device."); // 显示错误对话框，提示通信失败
            } else if (finishWhenDone) {
                unregisterAndFinish();
            }
        }
    }

    // 注销广播接收器并结束活动
    final void unregisterAndFinish() {
        // The only place in this class that unregisters the receiver from onCreate, done just
        // before the activity closes.
        unregisterReceiver(resultReceiver); // 取消注册广播接收器 resultReceiver
        finish();                                // 调用 finish() 结束当前活动
    }

    final void onWriteAcknowledged() {
        // A bare "ok" reply counts as success: no error dialog appears, and a requested finish
        // closes the activity.
        onConfigResult(true);
    }
    private void sendConfig() {
        // When BluetoothState.isActive() is false nothing is sent, but onBackPressed has already
        // opened the wait dialog, so it stays until a result or Code39TimeoutTask ends it.
        if (BluetoothState.isActive()) {
            // "6" must match the key used in queryConfig.
            new RfidReader().setScanParam("6", Code39Params.getRegister());
        }
    }
    
    private void queryConfig() {
        // With no active connection the query is skipped while onCreate still shows the wait
        // dialog, so the screen waits on Code39TimeoutTask and the views keep whatever state
        // setupViews left.
        if (BluetoothState.isActive()) {
            paramSender.getParam("sc.param", "6");
        }
    }
    
    private void loadSettingsToViews() {
        // Each checkbox is set straight from its flag bit; the spinners take stored values as
        // positions.
        reducedCheckBox.setChecked(Code39Params.Reduced.isFlagBit());
        bufferingCheckBox.setChecked(Code39Params.Buffering.isFlagBit());
        asciiCheckBox.setChecked(Code39Params.FullAscii.isFlagBit());
        code32PrefixCheckBox.setChecked(Code39Params.Code32Prefix.isFlagBit());
        toCode32CheckBox.setChecked(Code39Params.ConvertToCode32.isFlagBit());
        // setSelection can call back into onItemSelected, which writes the same value back,
        // leaving the register as loaded.
        length1Spinner.setSelection(Code39Params.Lengths.getLength1());
        length2Spinner.setSelection(Code39Params.Lengths.getLength2());
        // The field value is used directly as the list position, the inverse of onItemSelected
        // mapping 0 to clearField, 1 to setFieldOne and 2 to setFieldTwo.
        checkDigitSpinner.setSelection(Code39Params.CheckDigit.getField());
    }
    
    private void showWaitDialog() {
        // Each call replaces waitDialog and posts another 5 s timeout; one
        // removeCallbacksAndMessages(null) in onConfigResult cancels them all.
        waitDialog = ProgressDialog.show(this, "Code 39", "Please wait.");
        handler.postDelayed(new Code39TimeoutTask(this), 5000L);
    }
    
    @Override
    public void onBackPressed() {
        // Leaving waits for the write result: success closes the screen, failure keeps it open
        // behind an error dialog.
        finishWhenDone = true;
        // The dialog is shown before sending so a reply finds it showing and is not ignored by
        // onConfigResult.
        showWaitDialog();
        sendConfig();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A CheckBox has already toggled when its click listener runs, so isChecked is the new
        // state; each case copies it into its own flag bit, and any other id is ignored.
        switch (id) {
            case R.id.checkBox_symbol_config_code39_reduced: {
                if (reducedCheckBox.isChecked()) {
                    Code39Params.Reduced.setFlagBit();
                } else {
                    Code39Params.Reduced.clearFlagBit();
                }
                break;
            }
            case R.id.checkBox_symbol_config_code39_buffering: {
                if (bufferingCheckBox.isChecked()) {
                    Code39Params.Buffering.setFlagBit();
                } else {
                    Code39Params.Buffering.clearFlagBit();
                }
                break;
            }
            case R.id.checkBox_symbol_config_code39_ascii: {
                if (asciiCheckBox.isChecked()) {
                    Code39Params.FullAscii.setFlagBit();
                } else {
                    Code39Params.FullAscii.clearFlagBit();
                }
                break;
            }
            case R.id.checkBox_symbol_config_code39_code32prefix: {
                if (code32PrefixCheckBox.isChecked()) {
                    Code39Params.Code32Prefix.setFlagBit();
                } else {
                    Code39Params.Code32Prefix.clearFlagBit();
                }
                break;
            }
            case R.id.checkBox_symbol_config_code39_tocode32: {
                if (toCode32CheckBox.isChecked()) {
                    Code39Params.ConvertToCode32.setFlagBit();
                } else {
                    Code39Params.ConvertToCode32.clearFlagBit();
                }
                break;
            }
            case R.id.imageButton_symbol_config_code39_title: {
                // The title button saves and leaves exactly like the back key.
                this.onBackPressed();
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_symbol_config_code39);
        paramSender = new RfidReader();
        ActiveScreen.setScreenName(activityName);
        setupViews();
        // 创建 IntentFilter 对象，并添加动作 activityName。
        IntentFilter scannerIntentFilter = new IntentFilter();
        scannerIntentFilter.addAction(activityName);
        resultReceiver = new Code39DataReceiver(this); // 初始化resultReceiver
        // Registered before queryConfig so the receiver is listening when the query goes out;
        // setupViews ran first because a reply updates the views.
        registerReceiver(resultReceiver, scannerIntentFilter); // 注册广播接收器，在接收到带有 activityName 动作的广播时使用该接收器
        queryConfig();
        showWaitDialog();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int spinnerId = parent.getId(); // 获取发生选择事件的Spinner的ID。
        // Dispatches by spinner id; ids matching none of the three cases are ignored. A Spinner
        // also reports its first selection after layout, so position 0 can be stored before the
        // reply overwrites the register.
        switch (spinnerId){
            case R.id.spinner_symbol_config_code39_checkdigit:
                // Positions beyond 2 match no case and leave CheckDigit unchanged.
                switch (position) {
                    case 0:
                        Code39Params.CheckDigit.clearField();
                        break;
                    case 1:
                        Code39Params.CheckDigit.setFieldOne();
                        break;
                    case 2:
                        Code39Params.CheckDigit.setFieldTwo();
                        break;
                }
                break;
            case  R.id.spinner_symbol_config_code39_length1:
                // Position equals length because lengthOptions holds "0" to "55" in order: picking
                // position 20 stores 20.
                Code39Params.Lengths.setLength1(position);
                break;

            case   R.id.spinner_symbol_config_code39_length2:
                Code39Params.Lengths.setLength2(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    void setupViews() {
        if (BitOps.ScannerType.getTypeCode()== 3) {
            // Builds 56 labels "0" to "55", so each spinner position is the length value it shows.
            lengthOptions = new String[56];
            for (int i = 0; i < 56; i++) {
                lengthOptions[i] = String.valueOf(i);
            }
        } else {
            lengthOptions = new String[56];
            for (int i = 0; i < 56; i++) {
                lengthOptions[i] = String.valueOf(i);
            }
        }
        length1Spinner = this.findViewById(R.id.spinner_symbol_config_code39_length1);
        if (length1Spinner != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);
            length1Spinner.setAdapter(adapter);
            length1Spinner.setOnItemSelectedListener(this);
        }
        length2Spinner = this.findViewById(R.id.spinner_symbol_config_code39_length2);
        if (length2Spinner != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);
            length2Spinner.setAdapter(adapter);
            length2Spinner.setOnItemSelectedListener(this);
        }
        checkDigitSpinner = this.findViewById(R.id.spinner_symbol_config_code39_checkdigit);
        if (checkDigitSpinner != null) {
            // The labels come from the code39CheckDigitList array resource; their order has to
            // follow the position mapping in onItemSelected.
            String[] checkDigitOptions = this.getResources().getStringArray(R.array.code39CheckDigitList); // 使用getResources获取资源
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, checkDigitOptions);
            checkDigitSpinner.setAdapter(adapter);
            checkDigitSpinner.setOnItemSelectedListener(this);
        }

        // Every checkbox gets this activity as its click listener, so onClick's switch handles all
        // five.
        reducedCheckBox = this.findViewById(R.id.checkBox_symbol_config_code39_reduced); if (reducedCheckBox != null) {
            reducedCheckBox.setOnClickListener(this);
        }
        bufferingCheckBox = this.findViewById(R.id.checkBox_symbol_config_code39_buffering); if (bufferingCheckBox != null) {
            bufferingCheckBox.setOnClickListener(this);
        }
        asciiCheckBox = this.findViewById(R.id.checkBox_symbol_config_code39_ascii); if (asciiCheckBox != null) {
            asciiCheckBox.setOnClickListener(this);
        }
        code32PrefixCheckBox = this.findViewById(R.id.checkBox_symbol_config_code39_code32prefix); if (code32PrefixCheckBox != null) {
            code32PrefixCheckBox.setOnClickListener(this);
        }
        toCode32CheckBox = this.findViewById(R.id.checkBox_symbol_config_code39_tocode32); if (toCode32CheckBox != null) {
            toCode32CheckBox.setOnClickListener(this);
        }

        titleButton = this.findViewById(R.id.imageButton_symbol_config_code39_title); if (titleButton != null) {
            titleButton.setOnClickListener(this);
        }

        // Type codes 3 and 1 disable reduced and buffering, and type 3 also disables the two Code
        // 32 checkboxes; disabled boxes still show the loaded bits.
        if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1) {
            reducedCheckBox.setEnabled(false);
            bufferingCheckBox.setEnabled(false);
            if (BitOps.ScannerType.getTypeCode() == 3) {
                code32PrefixCheckBox.setEnabled(false);
                toCode32CheckBox.setEnabled(false);
            }
        }
    }



}
