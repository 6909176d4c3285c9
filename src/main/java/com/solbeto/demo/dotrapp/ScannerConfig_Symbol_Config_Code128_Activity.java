/*
 * Shows the scanner's Code 128 register as two checkboxes and two length spinners, and keeps the
 * shared Code128Params register in step with them. onCreate builds the views, registers a receiver
 * for broadcasts whose action is the class name, sends a query with key "4" and opens a wait
 * dialog with a 5 s timeout task. applyScannerResult loads a reply into the register and refreshes
 * the views. User edits change Code128Params bit by bit, and leaving through back or the title
 * button writes the register, finishing once onConfigResult sees success. The waitDialog, handler
 * and finishWhenDone fields carry state between these steps.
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
import com.solbeto.demo.dotrlib.Code128Params;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Edits the Code 128 settings held in Code128Params. It requests them with key "4" on open and
 * sends the register back when leaving.
 */
public class ScannerConfig_Symbol_Config_Code128_Activity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_Code128_Activity";
    final String dataExtraKey = "DATA";

    CheckBox ignoreCheckBox, reducedCheckBox;
    Spinner length1Spinner, length2Spinner;
    ImageButton titleButton;
    ProgressDialog waitDialog;

    String[] lengthOptions;

    BroadcastReceiver resultReceiver;

    /**
     * Set only by onBackPressed and never cleared, so from then on a successful result seen by
     * onConfigResult closes the screen instead of just dismissing the wait dialog.
     */
    boolean finishWhenDone = false;
    /**
     * Created during construction on the main thread, so the timeout tasks posted here run on that
     * thread's looper; onConfigResult cancels them all with removeCallbacksAndMessages(null).
     */
    Handler handler = new Handler();
    RfidReader paramSender;

    // 设置扫码结果
    void applyScannerResult(String resultString) {
        // Strips every "ok," and "0x" and reads the rest as base 16: "ok,0x1A" becomes "1A", so
        // the register is set to 26. Text that is empty or not pure hex after stripping makes
        // parseInt throw NumberFormatException before any view changes.
        String hexData = resultString.replaceAll("ok,", "").replaceAll("0x", "");
        Code128Params.setRegister(Integer.parseInt(hexData, 16));
        // The register must be set first, because loadSettingsToViews reads each value back out of
        // Code128Params.
        loadSettingsToViews();
        onConfigResult(true);
    }
    // 显示错误信息
    private void showErrorDialog(String title, String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new Code128ConfirmListener(this));
        builder.show();
    }

    // 处理配置结果
    void onConfigResult(boolean success) {
        // Acts only while the wait dialog is showing, so only the first of reply or timeout
        // dismisses it and decides success or failure; a later call does nothing here.
        if (waitDialog != null && waitDialog.isShowing()) {     // 检查 ProgressDialog 是否存在且正在显示
            waitDialog.dismiss();               // 关闭 ProgressDialog
            handler.removeCallbacksAndMessages(null);         // 移除 handler 中的所有回调和消息
            if (!success) {                   // 检查 success 是否为 true
                showErrorDialog("Code 128", "Communication failure, please check the device."); // 显示错误对话框，提示通信失败
            } else if (finishWhenDone) {
                unregisterAndFinish();
            }
        }
    }

    // 注销广播接收器并结束活动
    final void unregisterAndFinish() {
        // The receiver registered in onCreate is unregistered only here in this class, just before
        // the activity closes.
        unregisterReceiver(resultReceiver); // 取消注册广播接收器 resultReceiver
        finish();                                // 调用 finish() 结束当前活动
    }

    // 初始化views
    private void setupViews() {
        if (BitOps.ScannerType.getTypeCode() == 3) {
            // Builds 56 labels "0" to "55" in order, so a spinner position equals the length it
            // stands for: picking position 12 stores 12.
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
        ignoreCheckBox = this.findViewById(R.id.checkBox_symbol_config_code128_ignore);
        if (ignoreCheckBox != null) {
            ignoreCheckBox.setOnClickListener(this);
        }
        reducedCheckBox = this.findViewById(R.id.checkBox_symbol_config_code128_reduced);
        if (reducedCheckBox != null) {
            reducedCheckBox.setOnClickListener(this);
        }
        length1Spinner = this.findViewById(R.id.spinner_symbol_config_code128_length1);
        if (length1Spinner != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);
            length1Spinner.setAdapter(adapter);
            length1Spinner.setOnItemSelectedListener(this);
        }
        length2Spinner = this.findViewById(R.id.spinner_symbol_config_code128_length2);
        if (length2Spinner != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);
            length2Spinner.setAdapter(adapter);
            length2Spinner.setOnItemSelectedListener(this);
        }
        titleButton = this.findViewById(R.id.imageButton_symbol_config_code128_title);
        if (titleButton != null) {
            titleButton.setOnClickListener(this);
        }
        // For scanner type codes 3 and 1 both checkboxes are disabled; they still show the loaded
        // bits but the user cannot change them.
        if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1) {
            ignoreCheckBox.setEnabled(false);
            reducedCheckBox.setEnabled(false);
        }
    }

    final void onWriteAcknowledged() {
        // Called for a bare "ok" reply (the save was acknowledged), not by the 5 s timeout, which
        // Code128TimeoutTask reports as a failure; a requested finish goes ahead.
        onConfigResult(true);
    }

    private void sendConfig() {
        // Uses the same "4" as queryConfig, so the save targets the group that was read.
        new RfidReader().setScanParam("4", Code128Params.getRegister());
    }
    
    private void queryConfig() {
        paramSender.getParam("sc.param", "4");
    }
    
    private void loadSettingsToViews() {
        // Each checkbox mirrors one flag bit, and each spinner position is the stored length
        // itself.
        if (Code128Params.Ignore.isFlagBit()) {
            ignoreCheckBox.setChecked(true);
        } else {
            ignoreCheckBox.setChecked(false);
        }
        if (Code128Params.Reduced.isFlagBit()) {
            reducedCheckBox.setChecked(true);
        } else {
            reducedCheckBox.setChecked(false);
        }
        // setSelection can call back into onItemSelected, which writes the same length back and
        // leaves the register unchanged.
        length1Spinner.setSelection(Code128Params.Lengths.getLength1());
        length2Spinner.setSelection(Code128Params.Lengths.getLength2());
    }
    
    private void showWaitDialog() {
        // Each call replaces waitDialog and posts another 5 s timeout; onConfigResult cancels
        // every pending one at once.
        waitDialog = ProgressDialog.show(this, "Code 128", "Please wait.");
        handler.postDelayed(new Code128TimeoutTask(this), 5000L);
    }

    @Override
    public void onBackPressed() {
        // Leaving is deferred: the screen closes only once the write is reported successful, and
        // on failure it stays open behind an error dialog.
        finishWhenDone = true;
        // The dialog opens before the write is sent, so a reply finds it showing and is not
        // ignored by onConfigResult.
        showWaitDialog();
        sendConfig();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A CheckBox has already toggled when its click listener runs, so isChecked gives the new
        // state, which is copied into the matching bit.
        if (id == R.id.checkBox_symbol_config_code128_ignore) {
            if (ignoreCheckBox.isChecked()) {
                Code128Params.Ignore.setFlagBit();
            } else {
                Code128Params.Ignore.clearFlagBit();
            }
        } else if (id == R.id.checkBox_symbol_config_code128_reduced) {
            if (reducedCheckBox.isChecked()) {
                Code128Params.Reduced.setFlagBit();
            } else {
                Code128Params.Reduced.clearFlagBit();
            }
        } else if (id == R.id.imageButton_symbol_config_code128_title) {
            // The title button saves and leaves exactly like the back key.
            this.onBackPressed();
        }
        else {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_symbol_config_code128);
        paramSender = new RfidReader();
        ActiveScreen.setScreenName(activityName);
        setupViews();
        // 创建 IntentFilter 对象，并添加动作 activityName。
        IntentFilter scannerIntentFilter = new IntentFilter();
        scannerIntentFilter.addAction(activityName);
        resultReceiver = new Code128DataReceiver(this); // 初始化resultReceiver
        // Registered before queryConfig so the receiver is already listening when the query goes
        // out; setupViews ran first because a reply updates the views.
        registerReceiver(resultReceiver, scannerIntentFilter); // 注册广播接收器，在接收到带有 activityName 动作的广播时使用该接收器
        queryConfig();
        showWaitDialog();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int spinnerId = parent.getId(); // 获取发生选择事件的Spinner的ID。
        // Routes the length1 spinner to setLength1 and the length2 spinner to setLength2; any
        // other id is ignored. A Spinner also reports its first selection after layout, so
        // position 0 can be stored before the reply overwrites the whole register.
        if (spinnerId!=R.id.spinner_symbol_config_code128_length1){
            {if (spinnerId!=R.id.spinner_symbol_config_code128_length2){
                return;}
            }
            Code128Params.Lengths.setLength2(position);
            return;
        }
        Code128Params.Lengths.setLength1(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
