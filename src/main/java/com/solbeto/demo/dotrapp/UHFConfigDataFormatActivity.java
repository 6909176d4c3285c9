package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.UhfDataFormat;
import com.solbeto.demo.dotrlib.UhfFixDataFormat;
import com.solbeto.demo.dotrlib.UhfSuffix2;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.UhfPrefix;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.dotrlib.UhfSuffix1;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Activity to change the output data format of UHF RFID reader
 *
 */
public class UHFConfigDataFormatActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    // Activity name, also used as the broadcast action
    final String activityName = "com.solbeto.demo.dotrapp.UHFConfigDataFormatActivity";

    BroadcastReceiver receiver;
    final String dataKey="DATA";

    // Views
    Spinner dataFormatSpinner;
    Spinner fixDataSpinner;
    EditText prefixEdit;
    EditText suffix1Edit;
    EditText suffix2Edit;
    ImageButton backButton;
    ProgressDialog progressDialog;

    // Sends commands to the reader
    RfidReader sender =new RfidReader();

    //Variable on the loading
    final int maxCount=5;
    /**
     * Counts every reply handled by handleResponse, whether it answers a query or a save. Nothing
     * here resets it.
     */
    int doneCount=0;
    /**
     * Tells handleResponse and sendNextSetting which register the next reply belongs to. It is
     * overwritten on every send and cleared after every reply.
     */
    String pendingCommand;
    boolean submitting=false;
    Handler handler=null;

    // CONSTRUCTORS

    public UHFConfigDataFormatActivity() {
        // A Handler built here uses the Looper of the thread that constructs the activity, so the
        // query messages from scheduleQueries run on that thread.
        handler=new Handler(new MessageCallback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Change UI
        setContentView(R.layout.activity_config_uhfconfig_dataformat);
        // Set again in onWindowFocusChanged, so the value is restored whenever this screen is back
        // in front.
        ActiveScreen.setScreenName(activityName);

        // Handles the Click Event for the Back Button
        backButton = findViewById(R.id.imageButton_uhf_config_dataformat_title);
        if (this.backButton!=null) {
            this.backButton.setOnClickListener(this);
        }
        // Initialize data select spinner
        dataFormatSpinner = findViewById(R.id.spinner_uhf_config_dataformat);
        if (dataFormatSpinner!=null)
        {
            // The position in this list is the value sent to the reader and read back from it. The
            // array order must therefore match the reader's numbering.
            ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.rfidDataFormatList));
            dataFormatSpinner.setAdapter(levelAdapter);
            dataFormatSpinner.setOnItemSelectedListener(this);
        }
        // Initialize fix data select spinner
        fixDataSpinner = findViewById(R.id.spinner_uhf_config_fixdataformat);
        if (fixDataSpinner!=null)
        {
            // As with the data format list, the list position is the register value.
            ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.rfidFixDataFormatList));
            fixDataSpinner.setAdapter(levelAdapter);
            fixDataSpinner.setOnItemSelectedListener(this);
        }
        // Initialize prefix input
        prefixEdit = findViewById(R.id.editText_uhf_config_dataformat_prefix);
        if (prefixEdit!=null) {
            prefixEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        // Initialize suffix input
        suffix1Edit = findViewById(R.id.editText_uhf_config_dataformat_suffix1);
        if (suffix1Edit!=null) {
            suffix1Edit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        // Initialize suffix input 2
        suffix2Edit = findViewById(R.id.editText_uhf_config_dataformat_suffix2);
        if (suffix2Edit!=null) {
            suffix2Edit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        // Initialize Broadcast receiver to activity
        IntentFilter filter=new IntentFilter();
        // The action is the activity name, so this receiver only gets broadcasts sent to this
        // screen's name.
        filter.addAction(activityName);
        this.receiver= new UhfDataFormatResponseReceiver(this);
        registerReceiver(this.receiver,filter);
        // Start loading the latest information
        this.scheduleQueries();
    }

    /**
     * Handles the response from uhf response from receiver
     * @param response string response from the receiver
     */
    void handleResponse(String response)
    {
        // Every "ok," is removed, for example "ok,3" becomes "3", which is then parsed as the
        // register value.
        response=response.replaceAll("ok,","");
        // pendingCommand must not be null here, because a switch on a null String throws
        // NullPointerException. A reply that arrives after it was cleared to "" matches no case
        // and only counts.
        switch (this.pendingCommand)
        {
            case "Rf.data":
                // Integer.parseInt throws NumberFormatException if the reply is not a plain
                // integer after the prefix is removed.
                UhfDataFormat.setDataFormat(Integer.parseInt(response));
                this.dataFormatSpinner.setSelection(UhfDataFormat.getDataFormat());
                break;
            case "Rf.fixdata":
                UhfFixDataFormat.setFixDataFormat(Integer.parseInt(response));
                this.fixDataSpinner.setSelection(UhfFixDataFormat.getFixDataFormat());
                break;
            case "Rf.prefix":
                UhfPrefix.setPrefix(Integer.parseInt(response));
                this.prefixEdit.setText(String.valueOf(UhfPrefix.getPrefix()));
                break;
            case "Rf.suffix1":
                UhfSuffix1.setSuffix1(Integer.parseInt(response));
                this.suffix1Edit.setText(String.valueOf(UhfSuffix1.getSuffix1()));
                break;
            case "Rf.suffix2":
                UhfSuffix2.setSuffix2(Integer.parseInt(response));
                this.suffix2Edit.setText(String.valueOf(UhfSuffix2.getSuffix2()));
                break;
        }
        // Check if data is from the last query
        this.doneCount+=1;
        this.pendingCommand="";
        // maxCount equals the five queries sent by scheduleQueries, so the dialog closes on the
        // fifth reply.
        if (this.doneCount>=this.maxCount)
        {
            // Finish Loading
            this.dismissProgress();
        }
    }

    /**
     * Close current activity
     */
    final void closeActivity()
    {
        // This unregisters the receiver registered in onCreate; onDestroy does it when the screen
        // ends another way.
        unregisterReceiver(this.receiver);
        this.receiver=null;
        finish();
    }

    /**
     * Dismiss loading
     */
    final void dismissProgress()
    {
        // The isShowing check lets handleResponse and sendNextSetting call this more than once
        // without error.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Send the setting that follows the pending one, close after the last one
     */
    final void sendNextSetting()
    {
        // Settings are sent one at a time in a fixed order: data, fixdata, prefix, suffix1,
        // suffix2. The screen closes only after the suffix2 step.
        switch (this.pendingCommand)
        {
            case "Rf.data":
                this.sendSetting("Rf.fixdata",this.fixDataSpinner.getSelectedItemPosition());
                break;
            case "Rf.fixdata":
                // The text fields already passed validateAndSave, so they are non-empty and within
                // range here.
                this.sendSetting("Rf.prefix",Integer.valueOf(this.prefixEdit.getText().toString()));
                break;
            case "Rf.prefix":
                this.sendSetting("Rf.suffix1",Integer.valueOf(this.suffix1Edit.getText().toString()));
                break;
            case "Rf.suffix1":
                this.sendSetting("Rf.suffix2",Integer.valueOf(this.suffix2Edit.getText().toString()));
                break;
            case "Rf.suffix2":
                this.dismissProgress();
                this.closeActivity();
                break;
        }
    }

    /**
     * Send new data format to driver
     * @param command data command
     * @param value integer value
     */
    private void sendSetting(String command,int value)
    {
        // When Bluetooth is inactive nothing is sent and pendingCommand keeps its old value.
        if (BluetoothState.isActive()) {
            switch (command) {
                case "Rf.data":
                    this.pendingCommand="Rf.data";
                    this.sender.setDataMode(value);
                    break;
                case "Rf.fixdata":
                    this.pendingCommand="Rf.fixdata";
                    this.sender.setFixData(value);
                    break;
                case "Rf.prefix":
                    this.pendingCommand="Rf.prefix";
                    this.sender.setPrefix(value);
                    break;
                case "Rf.suffix1":
                    this.pendingCommand="Rf.suffix1";
                    this.sender.setSuffix1(value);
                    break;
                case "Rf.suffix2":
                    this.pendingCommand="Rf.suffix2";
                    this.sender.setSuffix2(value);
                    break;
            }
        }
    }

    /**
     * Alert dialog
     * @param title title of the dialog
     * @param message message content
     */
    private void showAlert(String title,String message)
    {
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton("OK",new UhfDataFormatDialogClickListener(this));
        builder.show();
    }

    /**
     * Send get params query to driver
     * @param command configuration register to be queried
     */
    private void requestValue(String command)
    {
        // pendingCommand is set before sending, so a reply to this query is matched to this
        // register.
        this.pendingCommand=command;
        this.sender.getParam(this.pendingCommand,"0");
    }

    /**
     * Validate each input, please follow the data format
     * if matched, data is send to the driver
     * if failed, alert dialog will show the error
     */
    void validateAndSave() {
        // Checking for empty fields first means Integer.parseInt below is never given an empty
        // string. Only the first failing check shows an alert.
        boolean isValid;
        // Check input value is not empty
        if ((!this.prefixEdit.getText().toString().isEmpty()) && (!this.suffix1Edit.getText().toString().isEmpty()) && (!this.suffix2Edit.getText().toString().isEmpty())) {
            isValid=true;
        } else {
            isValid=false;
            this.showAlert(getResources().getString(R.string.string_rfid_data_format_title), getResources().getString(R.string.string_uhf_dataformat_code_error));
        }
        // Check if input format is valid and not carriage return
        if (isValid) {
            // Text that is no int, such as digits beyond its range, stays -1 and fails the range check.
            int prefixValue=-1;
            try {
                prefixValue = Integer.parseInt(this.prefixEdit.getText().toString());
            } catch (NumberFormatException e) {
            }
            // Accepted range is 0 to 126 inclusive, for example 65 passes and 127 fails. Values 10
            // and 13 are rejected separately with their own message.
            if (!((prefixValue >= 0x00) && (0x7E >= prefixValue))) {
                isValid=false;
                this.showAlert(getResources().getString(R.string.string_rfid_data_format_title), getResources().getString(R.string.string_uhf_dataformat_code_error));
            } else if ((prefixValue == 0x0A) || (prefixValue == 0x0D)) {
                isValid=false;
                this.showAlert(getResources().getString(R.string.string_rfid_data_format_title), getResources().getString(R.string.string_uhf_dataformat_code_error_prefix));
            }
        }
        // Continue if still valid
        if (isValid) {
            // Same range and excluded values as the prefix, but failures use the suffix message.
            // Text that is no int, such as digits beyond its range, stays -1 and fails the range check.
            int suffixValue=-1;
            try {
                suffixValue = Integer.parseInt(this.suffix1Edit.getText().toString());
            } catch (NumberFormatException e) {
            }
            if (!((suffixValue >= 0x00) && (0x7E >= suffixValue))) {
                isValid=false;
                this.showAlert(getResources().getString(R.string.string_rfid_data_format_title), getResources().getString(R.string.string_uhf_dataformat_code_error));
            } else if ((suffixValue == 0x0A) || (suffixValue == 0x0D)) {
                isValid=false;
                this.showAlert(getResources().getString(R.string.string_rfid_data_format_title), getResources().getString(R.string.string_uhf_dataformat_code_error_suffix));
            }
        }
        // Continue if still valid
        if (isValid) {
            // Text that is no int, such as digits beyond its range, stays -1 and fails the range check.
            int suffixValue=-1;
            try {
                suffixValue = Integer.parseInt(this.suffix2Edit.getText().toString());
            } catch (NumberFormatException e) {
            }
            if (!((suffixValue >= 0x00) && (0x7E >= suffixValue))) {
                isValid=false;
                this.showAlert(getResources().getString(R.string.string_rfid_data_format_title), getResources().getString(R.string.string_uhf_dataformat_code_error));
            } else if ((suffixValue == 0x0A) || (suffixValue == 0x0D)) {
                isValid=false;
                this.showAlert(getResources().getString(R.string.string_rfid_data_format_title), getResources().getString(R.string.string_uhf_dataformat_code_error_suffix));
            }
        }
        // Check if input is valid
        if (isValid) {
            this.submitting=true;
            this.showProgress();
            // Only the first setting is sent here. sendNextSetting sends the rest as replies
            // arrive, and the screen closes after the last one.
            this.sendSetting("Rf.data",this.dataFormatSpinner.getSelectedItemPosition());
        }
    }

    /**
     * Show loading progress on activity
     */
    private void showProgress()
    {
        Handler handler=new Handler();
        this.progressDialog = ProgressDialog.show(this, "Data Format Config", "Please wait.");
        // The runnable sits on a local Handler that nothing else can reach. It runs after 5000 ms
        // whether or not the replies came in.
        handler.postDelayed(new UhfDataFormatTimeoutTask(this),5000L);
    }

    /**
     * Message callback to retrieve data
     */
    class MessageCallback implements Handler.Callback
    {

        @Override
        public boolean handleMessage(Message msg) {
            // While the wait dialog shows, a query waits for the reply still due, so each reply is
            // read under its own command.
            if (pendingCommand != null && !pendingCommand.isEmpty() && progressDialog.isShowing()) {
                handler.sendMessageDelayed(handler.obtainMessage(msg.what, 0, 0, null), 200);
                return true;
            }
            switch (msg.what) {
                // Codes 401 to 405 map in order to the five registers. Unknown codes are still
                // consumed by returning true.
                case 401:
                    requestValue("Rf.data");
                    return true;
                case 402:
                    requestValue("Rf.fixdata");
                    return true;
                case 403:
                    requestValue("Rf.prefix");
                    return true;
                case 404:
                    requestValue("Rf.suffix1");
                    return true;
                case 405:
                    requestValue("Rf.suffix2");
                    return true;
                default:
                    return true;
            }
        }
    }

    /**
     * Set which configuration to be queried
     */
    private void scheduleQueries()
    {
        if (BluetoothState.isActive()) {
            // Queries fire 200 ms apart starting at 400 ms. One that falls due while a reply is
            // still awaited waits for it (see MessageCallback).
            this.showProgress();
            // Load data format
            this.handler.sendMessageDelayed(this.handler.obtainMessage(401, 0, 0, null), 400L);
            // Load fix data
            this.handler.sendMessageDelayed(this.handler.obtainMessage(402, 0, 0, null), 600L);
            // Load prefix
            this.handler.sendMessageDelayed(this.handler.obtainMessage(403, 0, 0, null), 800L);
            // Load suffix 1
            this.handler.sendMessageDelayed(this.handler.obtainMessage(404, 0, 0, null), 1000L);
            // Load suffix 2
            this.handler.sendMessageDelayed(this.handler.obtainMessage(405, 0, 0, null), 1200L);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.receiver!=null) {
            unregisterReceiver(this.receiver);
        }
        // The queries still waiting would otherwise run on the closed screen.
        this.handler.removeCallbacksAndMessages(null);
        if (this.progressDialog!=null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Check if window got focus
        if (hasFocus) {
            ActiveScreen.setScreenName(activityName);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Load what Spinner was selected and asign to its register
        switch (parent.getId()) {
            case R.id.spinner_uhf_config_dataformat:
                // This also fires for the programmatic setSelection in handleResponse, which
                // writes the same position back into the register.
                UhfDataFormat.setDataFormat(pos);
                break;
            case R.id.spinner_uhf_config_fixdataformat:
                UhfFixDataFormat.setFixDataFormat(pos);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_uhf_config_dataformat_title:
                // The title button goes through onBackPressed, so it gets the same validation and
                // save.
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly. The screen stays open on a validation failure and closes
        // only when the save chain completes.
        this.validateAndSave();
    }
}
