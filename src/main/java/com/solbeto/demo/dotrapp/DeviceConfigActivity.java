package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageButton;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.Settings;
import com.solbeto.demo.dotrlib.ReaderModel;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

import java.util.LinkedList;
import java.util.Queue;

/*
 * Device Config Activity
 *
 * The Device Config activity is to show DOTR Device features list.
 */
public class DeviceConfigActivity extends AppCompatActivity {

    /** Log tag*/
    final String LOG_TAG = "com.solbeto.demo.dotrapp.DeviceConfigActivity";

    // data key
    final String DATA = "DATA";

    final int PLAY_MODE_SOFTWARE = 1;

    /**
     * Replies needed before the startup query counts as complete: five when the scanner
     * constant is nonzero, matching the five scheduled commands, and GRIDVIEWCOUNT_MIN (four) when
     * it is zero, matching the four scheduled without the vibration query.
     */
    final int GRIDVIEWCOUNT_MAX = 5;
    final int GRIDVIEWCOUNT_MIN = 4;

    // UI Resources
    ImageButton backButton;
    GridView gridView;
    ImageButton menuButton;

    // Progress Dialog
    ProgressDialog progressDialog;

    // Variables
    RfidReader device = new RfidReader();
    String lastCommand;

    Queue<String> commandQueue = new LinkedList<String>();
    long lastActionTime = 0;

    BroadcastReceiver receiver;

    //테스트 번호
    int testTapCount = 0;
    /**
     * Incremented by all three reply handlers, whichever command the reply belongs to, and
     * compared against the expected reply count.
     */
    int completeCount = 0;

    // value saved before a setting is changed, restored on failure
    int savedValue = 0;

    /** Message Queue*/
    Handler queryHandler = new Handler(new QueryHandlerCallback());

    /** View Adapter*/
    DeviceConfigAdapter deviceConfigAdapter;

    Handler timeoutHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set view
        setContentView(R.layout.activity_config_deviceconfig);

        // print ok
        Log.d(LOG_TAG, "onCreate");

        // update activity life cycle
        ActiveScreen.setScreenName(LOG_TAG);

        // initialize config grid view
        // get view element by id.
        backButton = findViewById(R.id.imageButton_config_deviceconfig_back);
        gridView = findViewById(R.id.gridView_deviceconfig);

        // set adapter to view
        deviceConfigAdapter = new DeviceConfigAdapter(getApplicationContext());
        gridView.setAdapter(deviceConfigAdapter);

        // add back button click listener
        backButton.setOnClickListener(new DeviceConfigBackListener(this));

        // add device config item click listener (for list)
        gridView.setOnItemClickListener(new DeviceConfigItemClickListener(this));

        // add menu button click listener
        menuButton = findViewById(R.id.imageButton_deviceConfig_menu);
        menuButton.setOnClickListener(new DeviceConfigClickCounter(this));

        // add receiver
        IntentFilter ifilter = new IntentFilter();
        // The action is the LOG_TAG string, so broadcasts meant for this screen must use exactly
        // that action.
        ifilter.addAction(LOG_TAG);
        receiver = new DeviceConfigReceiver(this);
        registerReceiver(receiver, ifilter);

        // device test 진행
        scheduleStepMessages();
    }

    @Override
    protected void onDestroy() {

        // Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(receiver);

        // The wait dialog and the queued queries and timeout go with the screen.
        if (progressDialog != null)
            progressDialog.dismiss();
        queryHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);

        // set testTapCount to initial 0
        testTapCount = 0;

        // finish task
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean mode) {
        super.onWindowFocusChanged(mode);
        // Reclaim the current-screen value each time focus returns, for example after a child
        // screen closes.
        if(mode)
            ActiveScreen.setScreenName(LOG_TAG);
    }

    final void checkDeviceModel() {
        String modelName = ReaderModel.getModelName();

        if (modelName.equals("R900") || modelName.equals("R900i")) { }
        else { }
    }

    /**
     * Maps delayed message codes 201 to 205 to reader queries. Returning true marks every message
     * as handled, including unknown codes.
     */
    class QueryHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            Log.d(LOG_TAG, "handleMessage : " + msg);

            switch (msg.what) {
                case 201: {
                    sendCommand("Br.vol");
                } break;
                case 202: {
                    sendCommand("Br.vib");
                } break;

                case 203: {
                    sendCommand("Br.battcheck");
                } break;

                case 204: {
                    sendCommand("Br.batt");
                } break;

                case 205: {
                    sendCommand("Br.charge");
                } break;
            }
            return true;
        }
    }

    final void noopAction() { }

    final void checkDeviceModelAgain() {
        String modelName = ReaderModel.getModelName();

        if (modelName.equals("R900") || modelName.equals("R900i")) { }
        else { }
    }

    /**
     * Resends the command in lastCommand; an empty or unrecognised value sends nothing.
     */
    final void runCurrentCommand() {
        switch (lastCommand) {
            case "Br.vol":
                sendCommand("Br.vol");
                break;
            case "Br.vib":
                sendCommand("Br.vib");
                break;
            case "Br.battcheck":
                sendCommand("Br.battcheck");
                break;
            case "Br.batt":
                sendCommand("Br.batt");
                break;
            case "Br.charge":
                sendCommand("Br.charge");
                break;
        }
    }

    final void openTestTextCommand() {
        Intent intent = new Intent(this, TestTextCommandActivity.class);
        startActivity(intent);
    }

    // API functions
    private void sendCommand(String command) {
        // save last command to be processed
        lastCommand = command;
        // Replies do not name their command and are read through lastCommand, so the staggered
        // schedule relies on each reply arriving before the next query is sent.
        device.getParam(lastCommand, "0");
        Log.d(LOG_TAG, "sendCommandToReceiveData : " + command);
    }

    final void processReceivedData(String data) {
        // Removes every "ok," so a reply such as "ok,2" parses as 2; any other non-numeric text
        // throws NumberFormatException.
        data = data.replaceAll("ok,", "");
        Log.d(LOG_TAG, "processingReceivingDataAndOK : " + data);

        // Null only before the first command. After a reply it is empty, which matches no case but
        // still counts toward completion.
        if (lastCommand != null) {
            // tasks for each command
            switch (lastCommand) {
                case "Br.vol":
                    Settings.BuzzerVolume.setVolume(Integer.parseInt(data));
                    break;
                case "Br.vib":
                    switch (Integer.parseInt(data)) {
                        case 0:
                            Settings.Vibration.disable();
                            break;
                        case 1:
                            Settings.Vibration.enable();
                            break;
                    } break;
                case "Br.battcheck":
                    int mode = Integer.parseInt(data);
                    System.out.println(mode);
                    Settings.BatteryCheck.setMode(mode);

                    Settings.BatteryCheckText.setLabel(null);
                    break;
                case "Br.batt":
                    Settings.BatteryLevel.setLevel(Integer.parseInt(data));
                    Settings.ChargeText.setText(null);
                    break;
                case "Br.charge":
                    Settings.ChargeStatus.setStatus(Integer.parseInt(data));
                    break;
            }

            // increase command count. 여러 커맨드를 보낼경우를 위해서.
            completeCount++;

            // Cleared so a later reply is not applied to this setting again. Example: with the
            // constant at 0 the fourth reply closes the dialog; otherwise the fifth does.
            lastCommand = "";

            // check if command is complated
            if (completeCount >= ((BitRegisters.BitOps.ScannerType.getTypeCode()) == 0 ? GRIDVIEWCOUNT_MIN : GRIDVIEWCOUNT_MAX)) {
                // let's finish command
                finishCommand(true);
            }
        }
    }

    // stores a text reply for the battery check command
    void processLabelData(String data) {
        // Counts toward completion whatever lastCommand is; the text is stored only for
        // Br.battcheck.
        if (lastCommand != null) {
            if (lastCommand.equals("Br.battcheck"))
                Settings.BatteryCheckText.setLabel(data);

            completeCount++;

            lastCommand = "";

            if (completeCount >= ((BitRegisters.BitOps.ScannerType.getTypeCode()) == 0 ? GRIDVIEWCOUNT_MIN : GRIDVIEWCOUNT_MAX)) {
                finishCommand(true);
            }
        }
    }

    // stores a text reply for the charge command
    void processTextData(String data) {
        // Same counting rule as processLabelData; the text is stored only for Br.charge.
        if (lastCommand != null) {
            if (lastCommand.equals("Br.charge"))
                Settings.ChargeText.setText(data);

            completeCount++;

            lastCommand = "";

            if (completeCount >= ((BitRegisters.BitOps.ScannerType.getTypeCode()) == 0 ? GRIDVIEWCOUNT_MIN : GRIDVIEWCOUNT_MAX)) {
                finishCommand(true);
            }
        }
    }

    /**
     * Acts only while the wait dialog is showing, so a call after the dialog closed does nothing.
     * On failure only volume and vibration are rolled back from savedValue, but every failure
     * shows the alert.
     */
    void finishCommand(boolean okInfo) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Drops any step queries still queued on queryHandler. The task posted on timeoutHandler
            // is not removed here.
            queryHandler.removeCallbacksAndMessages(null);

            // if failed... restore the previous value
            if (!okInfo) {
                // undo parameter
                switch (lastCommand) {
                    case "Br.vol":
                        Settings.BuzzerVolume.setVolume(savedValue);
                        break;
                    case "Br.vib":
                        switch (savedValue) {
                            case 0:
                                Settings.Vibration.disable();
                                break;
                            case 1:
                                Settings.Vibration.enable();
                                break;
                        } break;
                }
                showAlert("Device Config", "Communication failure, please check the device.");
            }

            // Redraws the grid from the values now held in Settings.
            deviceConfigAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Advances the volume channel 0 to 2, 1 to 0, 2 to 1. For any other channel nothing is sent
     * while the wait dialog stays up.
     */
    final void changeVolume() {
        if (BluetoothState.isActive() == false)
            return;

        showWaitDialog();

        // Set before sending so the reply and a failure rollback are both applied to volume.
        lastCommand = "Br.vol";
        // save new value
        savedValue = Settings.BuzzerVolume.getVolume();

        switch (Settings.BuzzerVolume.getVolume()) {
            case 0:
                device.setVolume(2, 1);
                break;
            case 1:
                device.setVolume(0, 1);
                break;
            case 2:
                device.setVolume(1, 1);
                break;
        }
    }

    /**
     * Not run on R900 or R900i. Toggles vibration after saving the current state as 1 or 0 for
     * rollback.
     */
    final void toggleVibration() {
        String modelName = ReaderModel.getModelName();

        if (modelName.equals("R900") || modelName.equals("R900i"))
            return;
        if (BluetoothState.isActive() == false)
            return;

        showWaitDialog();

        lastCommand = "Br.vib";
        // save new value
        savedValue = Settings.Vibration.isEnabled() ? 1 : 0;

        // Sends the opposite of the current state: enabled sends 0, disabled sends 1.
        device.setVibrate(Settings.Vibration.isEnabled() ? 0 : 1, 1);
    }

    /**
     * Startup query of all settings, spaced at 300, 700, 1000, 1500 and 1900 ms so each reply can
     * arrive before the next query. Without an active Bluetooth link nothing is queried and no
     * dialog is shown.
     */
    private void scheduleStepMessages() {
        if (BluetoothState.isActive() == false)
            return;

        showWaitDialog();

        Message msg1 = queryHandler.obtainMessage(201, 0, 0, null);
        queryHandler.sendMessageDelayed(msg1, 300);

        // Vibration is queried only when the constant is nonzero, leaving four queries otherwise.
        if((BitRegisters.BitOps.ScannerType.getTypeCode()) != 0) {
            Message msg2 = queryHandler.obtainMessage(202, 0, 0, null);
            queryHandler.sendMessageDelayed(msg2, 700);
        }
        Message msg3 = queryHandler.obtainMessage(203, 0, 0, null);
        queryHandler.sendMessageDelayed(msg3, 1000);

        Message msg4 = queryHandler.obtainMessage(204, 0, 0, null);
        queryHandler.sendMessageDelayed(msg4, 1500);

        Message msg5 = queryHandler.obtainMessage(205, 0, 0, null);
        queryHandler.sendMessageDelayed(msg5, 1900);
    }

    private void showWaitDialog() {
        // Each call replaces progressDialog with a new dialog.
        progressDialog = ProgressDialog.show(this, "Device Config", "Please wait.");

        // Posted on timeoutHandler, which finishCommand does not clear, so this task still runs
        // 5000 ms later even after the dialog has closed.
        timeoutHandler.postDelayed(new DeviceConfigTimeoutTask(this), 5000);
    }

    private void showAlert(String title, String contents) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(contents);
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
