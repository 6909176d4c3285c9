/*
 * Shows the scanner's Code 93 length limits as two spinners and keeps the shared Code93Params
 * register in step with them. onCreate builds the views, registers a receiver for broadcasts whose
 * action is the class name, queries with key "7" and opens a wait dialog with a 5 s timeout task.
 * applyScannerResult parses a hex reply into the register and selects the stored lengths; spinner
 * picks write lengths back; back writes the register and finishes once onConfigResult sees
 * success. A null resultReceiver marks the receiver as already unregistered, which onDestroy
 * checks before cleaning up.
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
import android.widget.ImageButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.Code93Params;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Edits the Code 93 length limits held in Code93Params. They are read with key "7" on open and
 * written back on leaving, and requests go out only while BluetoothState.isActive().
 */
public class ScannerConfig_Symbol_Config_Code93_Activity extends android.support.v7.app.AppCompatActivity implements AdapterView.OnItemSelectedListener {

    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_Code93_Activity";
    final String dataExtraKey = "DATA";

    Spinner length1Spinner, length2Spinner;
    ImageButton titleButton;
    ProgressDialog waitDialog;
    
   
    String[] lengthOptions;
    BroadcastReceiver resultReceiver;


    /**
     * Set only by onBackPressed and never cleared, so any later success seen by onConfigResult
     * closes the screen.
     */
    boolean finishWhenDone = false;
    Handler handler = new Handler();
    RfidReader paramSender;

    // 设置扫码结果
    void applyScannerResult(String resultString) {
        // Removes every "ok," and "0x" and parses the rest as hex: "ok,0x0A14" leaves "0A14",
        // giving 2580. Empty or non-hex text throws NumberFormatException before anything changes.
        String hexData = resultString.replaceAll("ok,", "").replaceAll("0x", "");
        Code93Params.setRegister(Integer.parseInt(hexData, 16));
        loadSettingsToViews();
        onConfigResult(true);
    }
        // 显示错误信息
    private void showErrorDialog(String title, String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new Code93ConfirmListener(this));
        builder.show();
    }

    // 处理配置结果
    void onConfigResult(boolean success) {
        // Only the first of reply or timeout finds the dialog showing, so only that one dismisses
        // it and decides between the error dialog and finishing.
        if (waitDialog != null && waitDialog.isShowing()) {     // 检查 ProgressDialog 是否存在且正在显示
            waitDialog.dismiss();               // 关闭 ProgressDialog
            handler.removeCallbacksAndMessages(null);         // 移除 handler 中的所有回调和消息
            if (!success) {                   // 检查 success 是否为 true
                showErrorDialog("Code 93", "Communication failure, please check the device."); // 显示错误对话框，提示通信失败
            } else if (finishWhenDone) {
                unregisterAndFinish();
            }
        }
    }

    // 注销广播接收器并结束活动
    final void unregisterAndFinish() {
        unregisterReceiver(resultReceiver); // 取消注册广播接收器 resultReceiver
        // Cleared so onDestroy skips a second unregisterReceiver call, which Android rejects with
        // IllegalArgumentException for a receiver no longer registered.
        resultReceiver = null;
        finish();                                // 调用 finish() 结束当前活动
    }

    @Override
    protected void onDestroy() {
        // unregisterAndFinish has already unregistered the receiver when the screen closed
        // through it.
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }
        // Cancels any timeout task still pending, so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private void setupViews() {
        if (BitOps.ScannerType.getTypeCode() == 3) {
            // Builds 56 labels "0" to "55", so a spinner position equals the length it stands for.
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
        length1Spinner = this.findViewById(R.id.spinner_symbol_config_code93_length1);
        if (length1Spinner != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);
            length1Spinner.setAdapter(adapter);
            length1Spinner.setOnItemSelectedListener(this);
        }
        length2Spinner = this.findViewById(R.id.spinner_symbol_config_code93_length2);
        if (length2Spinner != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);
            length2Spinner.setAdapter(adapter);
            length2Spinner.setOnItemSelectedListener(this);
        }

        titleButton = this.findViewById(R.id.imageButton_symbol_config_code93_title);
        if (titleButton != null) {
            // This class does not implement View.OnClickListener, so the title button gets a
            // separate listener object built with this activity.
            titleButton.setOnClickListener(new Code93BackListener(this));
        }
    }

    final void onWriteAcknowledged() {
        // A bare "ok" reply counts as success, so a requested finish proceeds.
        onConfigResult(true);
    }
    
    private void sendConfig() {
        // When BluetoothState.isActive() is false nothing is sent, yet the wait dialog opened by
        // onBackPressed stays until a result or Code93TimeoutTask ends it.
        if (BluetoothState.isActive()) {
            new RfidReader().setScanParam("7", Code93Params.getRegister());
        }
    }
    
    private void queryConfig() {
        // With no active connection the query is skipped but onCreate still opens the wait dialog,
        // so the spinners keep the positions setupViews gave them.
        if (BluetoothState.isActive()) {
            paramSender.getParam("sc.param", "7");
        }
    }
    
    private void loadSettingsToViews() {
        // setSelection can call back into onItemSelected, which writes the same length back,
        // leaving the register as loaded.
        length1Spinner.setSelection(Code93Params.Lengths.getLength1());
        length2Spinner.setSelection(Code93Params.Lengths.getLength2());
    }
    
    private void showWaitDialog() {
        // Each call replaces waitDialog and posts another 5 s timeout, all cancelled together by
        // onConfigResult or onDestroy.
        waitDialog = ProgressDialog.show(this, "Code 93", "Please wait.");
        handler.postDelayed(new Code93TimeoutTask(this), 5000L);
    }
    
    @Override
    public void onBackPressed() {
        // Leaving waits for the write result: success closes the screen, failure keeps it open
        // behind an error dialog.
        finishWhenDone = true;
        // The dialog opens before sending so a reply finds it showing and is not ignored by
        // onConfigResult.
        showWaitDialog();
        sendConfig();
    }
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_symbol_config_code93);
        paramSender = new RfidReader();
        ActiveScreen.setScreenName(activityName);
        setupViews();
        // 创建 IntentFilter 对象，并添加动作 activityName。
        IntentFilter scannerIntentFilter = new IntentFilter();
        scannerIntentFilter.addAction(activityName);
        resultReceiver = new Code93DataReceiver(this); // 初始化resultReceiver
        // Registered before queryConfig so the receiver is listening when the query goes out;
        // setupViews ran first because a reply updates the spinners.
        registerReceiver(resultReceiver, scannerIntentFilter); // 注册广播接收器，在接收到带有 activityName 动作的广播时使用该接收器
        queryConfig();
        showWaitDialog();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int spinnerId = parent.getId(); // 获取发生选择事件的Spinner的ID。
        // Routes the length1 spinner to setLength1 and the length2 spinner to setLength2; any
        // other id returns without a change. Initial post-layout selections can store position 0
        // before the reply overwrites the register.
        if (spinnerId!=R.id.spinner_symbol_config_code93_length1){
            {if (spinnerId!=R.id.spinner_symbol_config_code93_length2){
                return;}
            }
            Code93Params.Lengths.setLength2(position);
            return;
        }
        Code93Params.Lengths.setLength1(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
