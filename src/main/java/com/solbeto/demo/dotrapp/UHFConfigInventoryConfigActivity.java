package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ImageButton;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.TimeReportFlag;
import com.solbeto.demo.dotrlib.InventoryMode;
import com.solbeto.demo.dotrlib.InventoryTimeout;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.RssiReportFlag;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

public class UHFConfigInventoryConfigActivity extends android.support.v7.app.AppCompatActivity {

    // Activity name, also used as the broadcast action
    final String activityName = "com.solbeto.demo.dotrapp.UHFConfigInventoryConfigActivity";
    final String dataKey="DATA";
    BroadcastReceiver receiver;
    final int timeoutRequestCode=101;

    // Views
    GridView inventoryGrid;
    ImageButton backButton;
    UhfInventoryConfigGridAdapter adapter;
    ProgressDialog progressDialog;

    // Sends commands to the reader
    RfidReader sender=new RfidReader();
    /**
     * With a limit of one, the first reply ends loading. repliesReceived is never reset.
     */
    final int repliesExpected=1;
    int repliesReceived=0;
    String pendingCommand;
    Handler handler=new Handler();

    // CONSTRUCTORS

    public UHFConfigInventoryConfigActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Change UI
        setContentView(R.layout.activity_config_uhfconfig_inventory);
        inventoryGrid = findViewById(R.id.gridView_config_uhf_inventory);
        this.adapter = new UhfInventoryConfigGridAdapter(this.getApplicationContext());
        this.inventoryGrid.setAdapter(adapter);
        ActiveScreen.setScreenName(activityName);
        inventoryGrid.setOnItemClickListener(new UhfInventoryItemClickListener(this));
        this.backButton = findViewById(R.id.imageButton_config_uhf_inventory_back);
        if (this.backButton!=null)
        {
            this.backButton.setOnClickListener(new UhfInventoryBackListener(this));
        }

        // Initialize Broadcas receiver
        IntentFilter filter=new IntentFilter();
        filter.addAction(this.activityName);
        this.receiver=new UhfInventoryResponseReceiver(this);
        // This is unregistered in onDestroy.
        this.registerReceiver(this.receiver,filter);

        //Load saved configuration
        this.loadSettings();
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
    protected void onDestroy() {
        this.unregisterReceiver(this.receiver);
        // The timeout still waiting would otherwise run on the closed screen.
        this.handler.removeCallbacksAndMessages(null);
        if (this.progressDialog!=null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Handles the response received from receiver
     * @param response string response from the receiver
     */
    void handleResponse(String response)
    {
        response=response.replaceAll("ok,","");
        // pendingCommand must not be null here. Only "Ireport" replies are applied, and any other
        // value just counts.
        switch (this.pendingCommand)
        {
            case "Ireport":
                // Check response from receiver
                this.applyResponse(response);
                break;
        }
        this.repliesReceived+=1;
        this.pendingCommand="";
        if (repliesReceived>=this.repliesExpected)
        {
            // A reply always counts as success, even when pendingCommand had no matching case.
            this.finishLoading(true);
        }
    }

    /**
     * Apply response from comma separated string
     * @param response comma separated string response from receiver
     */
    private void applyResponse(String response)
    {
        // The reply must hold at least two comma-separated integers. Any non-zero value sets a
        // flag, for example "1,0" sets the first flag and clears the second.
        if(Integer.parseInt(response.split(",")[0])==0) {
            TimeReportFlag.clear();
        } else {
            TimeReportFlag.set();
        }
        if(Integer.parseInt(response.split(",")[1])==0) {
            RssiReportFlag.clear();
        } else {
            RssiReportFlag.set();
        }
    }
    /**
     * End loading process
     */
    void finishLoading(boolean response)
    {
        // Check if already loaded
        if (this.progressDialog.isShowing()) {
            // Finish Loading
            this.progressDialog.dismiss();
            // This runs only while the dialog is showing, so the timeout and a late reply cannot
            // both act. Clearing this.handler also removes the timeout runnable posted in
            // showProgress.
            this.handler.removeCallbacksAndMessages(null);
            // Check if response valid
            if (!response)
            {
                this.showAlert("Inventory Config","Communication failure, please check the device.");
            }
            // Update UI
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sending from query to driver
     * @param command command in String text
     */
    private void sendCommand(String command)
    {
        this.pendingCommand=command;
        this.sender.getParam(this.pendingCommand,"0");
    }

    /**
     * Start loading
     */
    private void showProgress()
    {
        this.progressDialog = ProgressDialog.show(this, "Inventory Config", "Please wait.");
        // Posted on this.handler so finishLoading can cancel it.
        this.handler.postDelayed(new UhfInventoryTimeoutTask(this),5000L);

    }

    /**
     * Show alert dialog
     * @param title dialog title
     * @param message message to be shown
     */
    private void showAlert(String title,String message)
    {

        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton("OK",null);
        builder.show();
    }

    /**
     * Retry pending command to retrieve data
     */
    final void retryPendingCommand()
    {
        // After a reply pendingCommand is "", so nothing is resent.
        switch (this.pendingCommand)
        {
            case "Ireport":
                // Check response from receiver
                this.sendCommand("Ireport");
                break;
        }
    }

    /**
     * Start new activity to open timeout settings view
     */
    final void openTimeoutSettings()
    {
        Intent newActivity=new Intent();
        newActivity.setClass(getApplicationContext(), UHFConfigInventoryTimeoutActivity.class);
        // This is passed as an int extra, but UHFConfigInventoryTimeoutActivity returns it as a
        // String.
        newActivity.putExtra("INTENT_UHF_INVENTORYTIMEOUT", InventoryTimeout.getMinutes());
        this.startActivityForResult(newActivity,timeoutRequestCode);
    }

    /**
     * Load settings
     */
    private void loadSettings()
    {
        AppPrefs settings=new AppPrefs(this);
        // Both values default to 0 when nothing has been saved, and they are set even when
        // Bluetooth is inactive.
        InventoryMode.setMode(settings.getIntPref("RFIDInventoryMode",0));
        InventoryTimeout.setMinutes(settings.getIntPref("RFIDInventoryTimeout",0));
        if (BluetoothState.isActive()) {
            this.showProgress();
            this.sendCommand("Ireport");
        }
    }

    /**
     * Save settings then update UI
     */
    final void toggleInventoryMode()
    {
        AppPrefs settings=new AppPrefs(this);
        // Toggle the inventory mode
        if (InventoryMode.getMode() ==0x00) {
            // A mode of 0 calls enable. Any non-zero value resets it.
            InventoryMode.setSingle();
        } else {
            InventoryMode.setContinuous();
        }
        // Save configuration
        settings.putIntPref("RFIDInventoryMode", InventoryMode.getMode());
        // Update UI
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Send the report setting with the second flag switched
     */
    final void toggleRssiReport()
    {
        if (BluetoothState.isActive()) {
            this.showProgress();
            this.pendingCommand="Ireport";
            // The first flag is sent as it is and the second inverted, for example both set sends
            // (1, 0).
            this.sender.setInventoryReport(TimeReportFlag.isSet()?1:0,RssiReportFlag.isSet()? 0:1);
        }
    }

    /**
     * Send the report setting with the first flag switched
     */
    final void toggleTimeReport()
    {
        if (BluetoothState.isActive()) {
            this.showProgress();
            this.pendingCommand="Ireport";
            // The first flag is inverted and the second sent as it is, for example both set sends
            // (0, 1). The reply passes through applyResponse, which updates the flags.
            this.sender.setInventoryReport(TimeReportFlag.isSet()?0:1,RssiReportFlag.isSet()? 1:0);
        }
    }

    /**
     * The timeout comes back as a String extra and is parsed. Any result other than RESULT_OK
     * leaves the register and preferences unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == this.timeoutRequestCode) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // Get timeout from intent
                InventoryTimeout.setMinutes(Integer.parseInt(data.getExtras().getString("INTENT_UHF_INVENTORYTIMEOUT")));
                AppPrefs settings=new AppPrefs(this);
                settings.putIntPref("RFIDInventoryTimeout", InventoryTimeout.getMinutes());
                // Update UI
                this.adapter.notifyDataSetChanged();
            }
        }
    }

}
