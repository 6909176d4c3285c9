/*
 * Lists nearby Bluetooth devices found by discovery so that one can be picked. onCreate registers
 * BluetoothScanReceiver for the found and finished events and builds the list. It then starts a
 * scan once coarse location permission is held or granted. Each scan shows a non-cancelable
 * progress dialog with a Stop button and queues SearchDismissRunnable to run 15 seconds later.
 * Found devices reach addDevice, which skips repeated names and refreshes the count label and
 * list, and onDestroy unregisters the receiver and drops the dialog and its pending dismiss.
 */
package com.solbeto.demo.dotrapp;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.rfiddemopm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigSearchReaderActivity
        extends android.support.v7.app.AppCompatActivity
        implements View.OnClickListener
{
    /**
     * Sent with the permission request in checkPermissionAndScan and checked in
     * onRequestPermissionsResult.
     */
    final int requestCode = 1;

    final String readerNameHq = "HQ_UHF_READER";
    final String readerNameOberon = "OBERON";
    final String readerNameDotr800 = "DOTR800";
    final String readerNameDotr2000 = "DOTR2000";
    final String readerNameDotr2100 = "DOTR2100";
    final String readerNameDotr2200 = "DOTR2200";
    final String readerNameTss2 = "TSS2";
    final String readerNameTss9 = "TSS9";
    final String readerNameDotr3 = "DOTR3";
    final String readerNameTss3 = "TSS3";

    final String prefixRf = "RF";
    final String prefixRpt = "RPT";

    /**
     * Keys of each row map; keyName and keySummary feed the two text lines of the list item.
     */
    final String keyName = "name";
    final String keySummary = "summary";
    final String keyAddress = "address";
    final String keyStatus = "status";

    ArrayList<HashMap<String, String>> deviceList;
    BaseAdapter deviceAdapter;
    ListView deviceListView;
    ProgressDialog progressDialog;
    TextView countView;
    ImageButton rescanButton;
    ImageButton titleButton;

    boolean searching;
    boolean discoveryFinished;

    private AdapterView.OnItemClickListener itemClickListener;

    Handler handler;

    private Runnable dismissTask;

    /**
     * Created in the constructor, so it exists before onCreate registers it; one instance handles
     * both the found and the finished action.
     */
    private final BroadcastReceiver discoveryReceiver;

    MainActivity mainActivity = new MainActivity();

    /**
     * Adds a row unless one with the same name, ignoring case, is already listed. The summary is
     * the address, followed by " - Connected" when a link is active and the value from
     * BluetoothState.getName() equals this address.
     */
    public void addDevice(BluetoothDevice device)
    {
        // The "summary" key holds the second line shown, e.g. the address and " - Connected".
        final String CONST_BT_SUMMARY = "summary";
        final String CONST_BT_CONNECT = " - Connected";
        final String CONST_BT_NAME = "name";
        final String CONST_BT_STATUS = "status";

        HashMap<String, String> item = new HashMap<String, String>();
        for (int i=0; i < this.deviceList.size(); i++) {
            String foundName = this.deviceList.get(i).get(CONST_BT_NAME);
            if (device.getName().equalsIgnoreCase(foundName)) {
                return;
            }
        }
        String summary = device.getAddress();
        if (BluetoothState.isActive()) {
            String macAddr=BluetoothState.getName();
            if (macAddr.equalsIgnoreCase( device.getAddress() )) {
                summary += CONST_BT_CONNECT;
            }
        }
        item.put(CONST_BT_NAME, device.getName());
        item.put(CONST_BT_SUMMARY, summary);
        item.put(this.keyAddress, device.getAddress());
        // Status starts empty for every new row.
        item.put(CONST_BT_STATUS, "");
        this.deviceList.add(item);
        // Redraws the count label and the list after each added row.
        this.refreshCount();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.imageButton_device_search_rescan:
                // Clearing first means a rescan lists only the devices seen in the new discovery.
                clearDevices();
                checkPermissionAndScan();
                break;
            case R.id.imageButton_device_search_title:
                this.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main_fragment_config_searchreader);

        // Created on the main thread, so the timed dismiss runs on the UI thread.
        this.handler = new Handler();

        IntentFilter localFilter;
        // One receiver is registered twice, once per action, and onDestroy removes both with a
        // single unregisterReceiver.
        localFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        this.registerReceiver(this.discoveryReceiver, localFilter);
        localFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(this.discoveryReceiver, localFilter);

        this.countView = findViewById(R.id.textView_search_device_num);
        this.rescanButton = findViewById(R.id.imageButton_device_search_rescan);
        if (this.rescanButton != null) {
            this.rescanButton.setOnClickListener(this);
        }
        this.titleButton = findViewById(R.id.imageButton_device_search_title);
        if (this.titleButton != null) {
            this.titleButton.setOnClickListener(this);
        }
        // The list must exist before scanning, because results go to addDevice, which uses
        // deviceList and refreshCount.
        this.setupList();

        checkPermissionAndScan();
    }

    @Override
    protected void onDestroy()
    {
        this.unregisterReceiver(this.discoveryReceiver);
        // The search dialog and its timed dismiss go with the screen.
        this.handler.removeCallbacks(this.dismissTask);
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode != this.requestCode) {
            return;
        }

        // Discovery starts only on exactly one granted entry; a denial or an empty result array
        // shows a toast instead.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDiscovery();
        } else {
            Toast.makeText(this, R.string.string_device_search_permission_denied, Toast.LENGTH_LONG).show();
        }
    }

    void clearDevices() {
        deviceList.clear();
        this.refreshCount();
    }

    void startDiscovery() {

        // Uses the adapter held in MainActivity's static field; discovery runs asynchronously and
        // reports back through discoveryReceiver.
        MainActivity.bluetoothAdapter.startDiscovery();

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Searching for devices. Please wait.");
        // Back and outside touches can't close the dialog, so the Stop button and the timed task
        // are the only ways out.
        this.progressDialog.setCancelable(false);

        this.progressDialog.setButton (DialogInterface.BUTTON_NEGATIVE, "Stop", new SearchCancelClickListener(this));

        this.progressDialog.setOnCancelListener(new SearchCancelListener(this));

        this.progressDialog.show();

        // The dismiss task runs on the handler 15000 ms later, and onDestroy removes it if the
        // screen closes first.
        this.handler.postDelayed(this.dismissTask, 15000);
    }

    void checkPermissionAndScan() {

        // On Android 6 and later, discovery results need location permission, so without it the
        // scan waits until onRequestPermissionsResult reports a grant for requestCode 1.
        String permissionName = Manifest.permission.ACCESS_COARSE_LOCATION;
        int checkPermission = ContextCompat.checkSelfPermission(this, permissionName);
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            startDiscovery();
        } else {
            String[] permissionRequest = {permissionName};
            ActivityCompat.requestPermissions(this, permissionRequest, this.requestCode);
        }
    }

    /**
     * Returns whether the list view exists; when it doesn't, deviceList and the adapter stay null.
     */
    protected boolean setupList()
    {
        this.deviceListView = this.findViewById(R.id.listView_btlist);
        if(this.deviceListView != null) {
            this.deviceList = new ArrayList<>();

            // SimpleAdapter binds keys to view ids pairwise, so with two ids only name and summary
            // are shown; address and status remain in each row's map.
            this.deviceAdapter = new SimpleAdapter(this, this.deviceList,
                    android.R.layout.simple_list_item_2, new String[] {

                    this.keyName,
                    this.keySummary,
                    this.keyAddress,
                    this.keyStatus },

                    new int[] { android.R.id.text1, android.R.id.text2 } );

            this.deviceListView.setAdapter(this.deviceAdapter);
            this.deviceListView.setOnItemClickListener(this.itemClickListener);
        }

        return this.deviceListView != null;
    }

    void refreshCount() {
        // With three rows, for example, the label reads the search string followed by "3 ea".
        String message = getString(R.string.string_device_search_searchdevices) + this.deviceList.size() + " ea";
        this.countView.setText(message);
        // The adapter holds deviceList itself, so this makes the ListView re-read the changed
        // list.
        this.deviceAdapter.notifyDataSetChanged();
    }

    public ConfigSearchReaderActivity()
    {
        // Listeners are created here, before onCreate, so registerReceiver, postDelayed and
        // setupList find them already set.
        this.discoveryReceiver = new BluetoothScanReceiver(this);

        this.dismissTask = new SearchDismissRunnable(this);

        this.itemClickListener = new ConfigSearchReaderItemClickListener(this);
    }
}
