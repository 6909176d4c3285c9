/*
 * Loads the reader's UHF settings into DefaultSettings and Settings, shows them in a grid, and
 * sends changes picked on child screens. Reads and writes go one at a time: each sets
 * pendingCommand before calling RfidReader, and applyResponse parses a reply under that name,
 * counts it and clears it. scheduleQueries posts the reads 300 ms apart through handler, which
 * defers a read while a reply is still due. A progress dialog covers the first load and each
 * write, and a UhfConfigTimeoutTask is posted five seconds after it opens. A broadcast receiver
 * for this screen's action is registered in onCreate and removed in onDestroy.
 */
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
import android.widget.GridView;
import android.widget.ImageButton;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.DefaultSettings;
import com.solbeto.demo.dotrlib.ReaderModel;
import com.solbeto.demo.dotrlib.TimeReportFlag;
import com.solbeto.demo.dotrlib.RssiReportFlag;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.Settings;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

public class UHFConfigActivity extends AppCompatActivity {

    BroadcastReceiver receiver;
    GridView gridView;
    ImageButton backButton;
    UhfConfigGridAdapter adapter;
    ProgressDialog progressDialog;

    final String dataExtraKey = "DATA";

    final int sessionRequestCode = 101;
    final int queueRequestCode = 102;
    final int targetRequestCode = 103;
    final int radioPowerRequestCode = 104;
    final int txCycleRequestCode = 105;
    final int linkProfileRequestCode = 106;

    RfidReader rfidReader = new RfidReader();
    /**
     * Counts parsed replies and is reset only by the Default branch of retryPending, so once the
     * first load reaches its threshold, every later reply dismisses the progress dialog on its
     * own.
     */
    int repliesReceived = 0;
    /**
     * Dismissal thresholds used by applyResponse: 7 for R800, 4 for R900 and R900i; any other
     * model uses a literal 6.
     */
    final int repliesExpectedR800 = 7;
    final int repliesExpectedR900 = 4;
    long lastActionTime = 0;

    /**
     * Message codes for handler; each maps to one read command in ConfigMessageCallback.
     */
    final int msgIparam = 301;
    final int msgTxp = 302;
    final int msgTxc = 303;
    final int msgTagFocus = 304;
    final int msgFastId = 305;
    final int msgLinkProfile = 306;
    final int msgIreport = 307;
    final int msgInvlcdOff = 308;

    /**
     * Name of the command whose reply is awaited; null is skipped by applyResponse and
     * retryPending, and an empty string tells handleMessage that no reply is due.
     */
    String pendingCommand;

    /**
     * Bound to the looper of the thread that builds the activity, so the delayed reads run on that
     * thread.
     */
    Handler handler = new Handler(new ConfigMessageCallback());

    class ConfigMessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // While the wait dialog shows, a query waits for the reply still due, so each reply is
            // read under its own command.
            if (pendingCommand != null && !pendingCommand.isEmpty() && progressDialog.isShowing()) {
                // A new message with the same code is posted instead of reusing msg, because the
                // handler recycles msg once this callback returns.
                handler.sendMessageDelayed(handler.obtainMessage(msg.what, 0, 0, null), 300);
                return true;
            }
            switch (msg.what) {
                case msgIparam:
                    sendCommand("Iparam");
                    break;
                case msgTxp:
                    sendCommand("Txp");
                    break;
                case msgTxc:
                    sendCommand("Txc");
                    break;
                case msgTagFocus:
                    sendCommand("Rf.tagfocus");
                    break;
                case msgFastId:
                    sendCommand("Rf.fastid");
                    break;
                case msgLinkProfile:
                    sendCommand("linkp");
                    break;
                case msgIreport:
                    sendCommand("Ireport");
                    break;
                case msgInvlcdOff:
                    sendCommand("rf.invlcdoff");
                    break;
            }
            return true;
        }
    }

    final void openTxCycleScreen() {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), UHFConfigTxCycleActivity.class);
        // Passes the stored cycle percent; the chosen value comes back to onActivityResult under
        // the same extra name.
        intent.putExtra("INTENT_UHF_TXCYCLE", DefaultSettings.TxCycle.getPercent());
        this.startActivityForResult(intent, txCycleRequestCode);
    }

    final void restoreDefaults() {
        this.showProgress();
        // applyResponse has no case for Default, so its reply is only counted and clears the name;
        // retryPending treats a Default still pending as done and reloads every setting.
        this.pendingCommand = "Default";
        this.rfidReader.restoreDefaults();
    }

    final void showSetDefaultDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.string_rfid_set_default_message));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.string_yes, new UhfRestoreDefaultsListener(this));
        builder.setNegativeButton(R.string.string_no, new CancelClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.string_set_default);
        dialog.show();
    }

    private void showProgress() {
        this.progressDialog = ProgressDialog.show(this, "UHF RFID Config", "Please wait.");
        // Each call posts another timeout; dismissProgress removes all of them at once, so a reply
        // that closes the dialog within five seconds keeps the task from running.
        this.timeoutHandler.postDelayed(new UhfConfigTimeoutTask(this), 5000L);
    }

    void applyResponse(String responseStr) {
        // Strips every "ok," so a reply such as "ok,2,0,1" leaves "2,0,1".
        final String value = responseStr.replaceAll("ok,", "");
        final String command = pendingCommand;
        // Without a command the reply is dropped and not counted; an empty command matches no case
        // below but is still counted.
        if (command == null) {
            return;
        }
        switch (command) {
            case "Iparam":
                // Fields are session, queue and target in that order: "2,0,1" gives session 2,
                // queue 0, target 1; fewer than three fields or a non-number throws.
                DefaultSettings.InventorySession.setSession(Integer.parseInt(value.split(",")[0]));
                DefaultSettings.InventoryQueue.setQueue(Integer.parseInt(value.split(",")[1]));
                DefaultSettings.InventoryTarget.setTarget(Integer.parseInt(value.split(",")[2]));
                break;
            case "Maxp":
                // The limit may arrive as a decimal; the cast truncates, so "30.5" stores 30.
                DefaultSettings.TxPower.setLimit((int) Float.parseFloat(value));
                break;
            case "Txp":
                DefaultSettings.TxPower.setCount(Integer.parseInt(value));
                break;
            case "Txc":
                // Only the first comma-separated field is kept.
                DefaultSettings.TxCycle.setValue(Integer.parseInt(value.split(",")[0]));
                break;
            case "linkp":
                DefaultSettings.LinkProfile.setValue(Integer.parseInt(value));
                break;
            case "Rf.fastid":
                // Any value other than "1" turns the option off.
                if (value.equalsIgnoreCase("1")) {
                    DefaultSettings.FastId.activate();
                } else {
                    DefaultSettings.FastId.deactivate();
                }
                break;
            case "Rf.tagfocus":
                if (value.equalsIgnoreCase("1")) {
                    DefaultSettings.TagFocus.activate();
                } else {
                    DefaultSettings.TagFocus.deactivate();
                }
                break;
            case "Ireport":
                // Two fields, the time flag then the RSSI flag: "1,0" sets the time flag and
                // clears the RSSI flag.
                if (value.split(",")[0].equalsIgnoreCase("1")) {
                    TimeReportFlag.set();
                } else {
                    TimeReportFlag.clear();
                }

                if (value.split(",")[1].equalsIgnoreCase("1")) {
                    RssiReportFlag.set();
                } else {
                    RssiReportFlag.clear();
                }
                break;
            case "rf.invlcdoff":
                // 0 enables the inventory LCD and 1 disables it; any other number leaves it
                // unchanged.
                switch (Integer.parseInt(value)) {
                    case 0:
                        Settings.InventoryLcd.enable();
                        break;
                    case 1:
                        Settings.InventoryLcd.disable();
                        break;
                }
                break;
        }
        repliesReceived++;

        // Clearing the name lets handleMessage send the next queued read instead of deferring it.
        pendingCommand = "";

        // Number of expected responses depends on the reader model
        final String model = ReaderModel.getModelName();
        if ((!model.equals("R900") && !model.equals("R900i"))) {
            if (model.equals("R800")) {
                // On an R800 the first load sends seven reads, so the seventh counted reply closes
                // the dialog.
                if (repliesReceived >= repliesExpectedR800) {
                    dismissProgress(true);
                }
            } else {
                if (repliesReceived >= 6) {
                    dismissProgress(true);
                }
            }
        } else {
            if (repliesReceived >= repliesExpectedR900) {
                dismissProgress(true);
            }
        }
    }

    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton("OK", null);
        builder.show();
    }

    private void sendLinkProfile(int index) {
        // While Bluetooth is inactive nothing is sent and no dialog opens; every send method keeps
        // the same guard.
        if (BluetoothState.isActive()) {
            this.showProgress();
            this.pendingCommand = "linkp";
            this.rfidReader.setLinkProfile(index);
        }
    }

    private void sendCommand(String cmd) {
        pendingCommand = cmd;
        // Maxp has its own reader call; every other name is read through getParam with a "0"
        // argument.
        if (cmd.equalsIgnoreCase("Maxp")) {
            this.rfidReader.getMaxPower();
        } else {
            this.rfidReader.getParam(cmd, "0");
        }
    }

    void dismissProgress(boolean success) {
        // Only the call that finds the dialog open clears the timeouts, shows the failure alert
        // and refreshes, so a second call does nothing.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.timeoutHandler.removeCallbacksAndMessages(null);
            if (!success) {
                this.showAlert("UHF RFID Config", "Communication failure, please check the device.");
            }
            // Redraws the grid once a load or write ends, whether it succeeded or not.
            this.adapter.notifyDataSetChanged();
        }
    }

    final void openDataFormat() {
        String model = ReaderModel.getModelName();
        // R900 and R900i get no data-format screen; the call does nothing on them.
        if (!model.equals("R900") && !model.equals("R900i")) {
            Intent intent = new Intent(this.getApplicationContext(), UHFConfigDataFormatActivity.class);
            this.startActivity(intent);
        }
    }

    final void openInventoryConfig() {
        Intent intent = new Intent(this.getApplicationContext(), UHFConfigInventoryConfigActivity.class);
        this.startActivity(intent);
    }

    private void sendQueue(int queue) {
        if (BluetoothState.isActive()) {
            showProgress();
            pendingCommand = "Iparam";
            // setInventoryParam always sends all three values, so session and target are taken
            // unchanged from DefaultSettings, and the reply is parsed as Iparam.
            rfidReader.setInventoryParam(DefaultSettings.InventorySession.getSession(), queue, DefaultSettings.InventoryTarget.getTarget());
        }
    }

    private void sendTxPower(int lvl) {
        if (BluetoothState.isActive()) {
            showProgress();
            pendingCommand = "Txp";
            rfidReader.setTxPower(lvl);
        }
    }

    final void openQueue() {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), UHFConfigQueueActivity.class);
        intent.putExtra("INTENT_UHF_QUEUE", DefaultSettings.InventoryQueue.getQueue());
        this.startActivityForResult(intent, queueRequestCode);
    }

    private void sendSession(int session) {
        if (BluetoothState.isActive()) {
            showProgress();
            pendingCommand = "Iparam";
            // Queue and target are kept from DefaultSettings; only the session changes.
            rfidReader.setInventoryParam(session, DefaultSettings.InventoryQueue.getQueue(), DefaultSettings.InventoryTarget.getTarget());
        }
    }

    private void sendTarget(int target) {
        if (BluetoothState.isActive()) {
            this.showProgress();
            this.pendingCommand = "Iparam";
            // Session and queue are kept from DefaultSettings; only the target changes.
            this.rfidReader.setInventoryParam(DefaultSettings.InventorySession.getSession(), DefaultSettings.InventoryQueue.getQueue(), target);
        }
    }

    private void sendTxCycle(int percent) {
        // The first argument is twice the percent and the second is the rest of 200: 25 gives 50
        // and 150.
        int off = percent * 2;
        if (BluetoothState.isActive()) {
            this.showProgress();
            this.pendingCommand = "Txc";
            this.rfidReader.setTxConfig(off, 200 - off);
        }
    }

    final void openRadioPower() {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), UHFConfigRadioPowerActivity.class);
        intent.putExtra("INTENT_UHF_RADIOPOWER", DefaultSettings.TxPower.getTotal());
        this.startActivityForResult(intent, radioPowerRequestCode);
    }

    private void scheduleQueries() {
        if (BluetoothState.isActive()) {
            showProgress();
            final String model = ReaderModel.getModelName();
            // Reads go 300 ms apart, and handleMessage pushes any read back another 300 ms while
            // the previous reply is outstanding, so each read waits for the one before it.
            this.handler.sendMessageDelayed(handler.obtainMessage(msgIparam, 0, 0, null), 300);
            this.handler.sendMessageDelayed(handler.obtainMessage(msgTxp, 0, 0, null), 600);
            this.handler.sendMessageDelayed(handler.obtainMessage(msgTxc, 0, 0, null), 900);

            // R900 and R900i skip FastID and TagFocus, giving five reads instead of seven.
            if (!model.equals("R900") && !model.equals("R900i")) {
                this.handler.sendMessageDelayed(handler.obtainMessage(msgFastId, 0, 0, null), 1200);
                this.handler.sendMessageDelayed(handler.obtainMessage(msgTagFocus, 0, 0, null), 1500);
            }

            this.handler.sendMessageDelayed(handler.obtainMessage(msgIreport, 0, 0, null), 1800);
            this.handler.sendMessageDelayed(handler.obtainMessage(msgInvlcdOff, 0, 0, null), 2100);
        }
    }

    final void sendInvlcdOff() {
        final String model = ReaderModel.getModelName();
        // Also skipped on R3000. The value sent is the opposite of the stored state, so each call
        // toggles: enabled sends 1, and a reply of 1 is stored as disabled.
        if (!model.equals("R900") && !model.equals("R900i") && !model.equals("R3000") && BluetoothState.isActive()) {
            this.showProgress();
            this.pendingCommand = "rf.invlcdoff";
            this.rfidReader.setInvLcdOff(Settings.InventoryLcd.isEnabled() ? 1 : 0);
        }
    }

    final void sendFastId() {
        final String model = ReaderModel.getModelName();
        if (!model.equals("R900") && !model.equals("R900i") && BluetoothState.isActive()) {
            showProgress();
            pendingCommand = "Rf.fastid";
            // Sends 0 when active and 1 when not, so each call toggles the option.
            rfidReader.setFastId(DefaultSettings.FastId.isActive() ? 0 : 1);
        }
    }

    final void retryPending() {
        final String cmd = pendingCommand;
        if (cmd == null) {
            return;
        }
        // Re-reads the awaited setting with a query rather than repeating the write, so the stored
        // value still follows the reader; a pending Default instead closes the dialog and reloads
        // everything.
        switch (cmd) {
            case "Iparam":
                sendCommand("Iparam");
                break;
            case "Maxp":
                sendCommand("Maxp");
                break;
            case "Txp":
                sendCommand("Txp");
                break;
            case "Txc":
                sendCommand("Txc");
                break;
            case "linkp":
                sendCommand("linkp");
                break;
            case "Rf.fastid":
                sendCommand("Rf.fastid");
                break;
            case "Rf.tagfocus":
                sendCommand("Rf.tagfocus");
                break;
            case "Ireport":
                sendCommand("Ireport");
                break;
            case "rf.invlcdoff":
                sendCommand("rf.invlcdoff");
                break;
            case "Default":
                dismissProgress(true);
                pendingCommand = "";
                // Resetting the count lets the reload reach its threshold again.
                repliesReceived = 0;
                scheduleQueries();
                break;
        }
    }

    final void sendTagFocus() {
        String model = ReaderModel.getModelName();
        if (!model.equals("R900") && !model.equals("R900i") && BluetoothState.isActive()
            && DefaultSettings.InventorySession.getSession() == 1 && DefaultSettings.InventoryTarget.getTarget() == 0) {
            showProgress();
            pendingCommand = "Rf.tagfocus";
            rfidReader.setTagFocus(DefaultSettings.TagFocus.isActive() ? 0 : 1);
        }
    }

    final void openTarget() {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), UHFConfigTargetActivity.class);
        intent.putExtra("INTENT_UHF_TARGET", DefaultSettings.InventoryTarget.getTarget());
        this.startActivityForResult(intent, targetRequestCode);
    }

    final void openSession() {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), UHFConfigSessionActivity.class);
        intent.putExtra("INTENT_UHF_SESSION", DefaultSettings.InventorySession.getSession());
        this.startActivityForResult(intent, sessionRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case sessionRequestCode:
                if (resultCode == RESULT_OK) {
                    // Each result comes back as a string under the extra name used to open that
                    // screen; parseInt throws if the extra is missing or not a number.
                    this.sendSession(Integer.parseInt(data.getExtras().getString("INTENT_UHF_SESSION")));
                }
                break;
            case queueRequestCode:
                if (resultCode == RESULT_OK) {
                    this.sendQueue(Integer.parseInt(data.getExtras().getString("INTENT_UHF_QUEUE")));
                }
                break;
            case targetRequestCode:
                if (resultCode == RESULT_OK) {
                    this.sendTarget(Integer.parseInt(data.getExtras().getString("INTENT_UHF_TARGET")));
                }
                break;
            case radioPowerRequestCode:
                if (resultCode == RESULT_OK) {
                    // Sends the chosen value minus the limit: a limit of 30 and a choice of 27
                    // give -3.
                    this.sendTxPower(-1 * (DefaultSettings.TxPower.getLimit() - Integer.parseInt(data.getExtras().getString("INTENT_UHF_RADIOPOWER"))));
                }
                break;
            case txCycleRequestCode:
                if (resultCode == RESULT_OK) {
                    this.sendTxCycle(Integer.parseInt(data.getExtras().getString("INTENT_UHF_TXCYCLE")));
                }
                break;
            case linkProfileRequestCode:
                if (resultCode == RESULT_OK) {
                    this.sendLinkProfile(Integer.parseInt(data.getExtras().getString("INTENT_UHF_LINKPROFILE")));
                }
                break;
        }
    }

    /**
     * Kept apart from handler so dismissProgress can clear the timeouts without dropping queued
     * reads.
     */
    Handler timeoutHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_config_uhfconfig);
        this.gridView = this.findViewById(R.id.gridView_uhfconfig);
        this.adapter = new UhfConfigGridAdapter(this.getApplicationContext());
        this.gridView.setAdapter(this.adapter);
        // onWindowFocusChanged sets the same name again whenever the window regains focus.
        ActiveScreen.setScreenName("com.solbeto.demo.dotrapp.UHFConfigActivity");
        this.gridView.setOnItemClickListener(new UhfConfigItemClickListener(this));
        this.backButton = this.findViewById(R.id.imageButton_config_uhfconfig_back);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new BackButtonListener(this));
        }

        IntentFilter filter = new IntentFilter();
        // The receiver listens for this screen's own class name used as the action.
        filter.addAction("com.solbeto.demo.dotrapp.UHFConfigActivity");
        this.receiver = new UhfConfigResponseReceiver(this);
        this.registerReceiver(this.receiver, filter);
        // Starts the first load as soon as the screen is built.
        scheduleQueries();
    }

    @Override
    protected void onDestroy() {
        this.unregisterReceiver(this.receiver);
        // The queries and the timeout still waiting would otherwise run on the closed screen.
        this.handler.removeCallbacksAndMessages(null);
        this.timeoutHandler.removeCallbacksAndMessages(null);
        // progressDialog is set only by showProgress, which never runs while Bluetooth is
        // inactive.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Restores the name when focus returns, for example after a child screen or dialog
            // closes.
            ActiveScreen.setScreenName("com.solbeto.demo.dotrapp.UHFConfigActivity");
        }

    }
}
