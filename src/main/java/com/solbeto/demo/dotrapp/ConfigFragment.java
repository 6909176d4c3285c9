/*
 * Settings tab fragment that shows the connected reader's name and address above a grid of
 * configuration entries, whose clicks go to a ConfigItemClickListener built with this fragment.
 * The final methods here are the screen's actions: toggling the Bluetooth adapter, searching for
 * readers, reconnecting, and opening the device, scanner and UHF setting screens. The label views
 * and grid adapter are static so the static refresh() can update them without an instance, which
 * means onActivityCreated must have run first. Toggling and reconnecting show a progress dialog
 * and post a task holding this fragment to a Handler, to run 3000 or 7000 ms later.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.rfiddemopm.R;

public class ConfigFragment extends Fragment {

    GridView gridView;
    ProgressDialog progressDialog;

    /**
     * Static so refresh() can reach them; they hold the views found by the most recent
     * onActivityCreated.
     */
    static TextView deviceNameView;
    static TextView deviceMacView;
    /**
     * Created once and then reused by later instances of this fragment, so grid state survives
     * re-creation of the fragment.
     */
    static ConfigListAdapter configAdapter = null;

    long lastActionTime = 0;
    MainActivity mainActivity = null;

    /**
     * Needs onActivityCreated to have run first, because the label views are only assigned there.
     */
    protected static void refresh() {
        updateDeviceInfo();

        if(configAdapter != null)
            configAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must be a MainActivity, or this cast throws.
        if(mainActivity == null)
            mainActivity = (MainActivity) getActivity();

        gridView = getActivity().findViewById(R.id.gridView_config);
        if(configAdapter == null)
            configAdapter = new ConfigListAdapter(getContext());

        gridView.setAdapter(configAdapter);
        deviceNameView = getActivity().findViewById(R.id.textView_device_name);
        deviceMacView = getActivity().findViewById(R.id.textView_device_mac);

        // The flag is cleared before connecting, so only the first setup after it is set to 1
        // tries a reconnect, and only when the adapter is on and no reader is active.
        if(MainActivity.initialized == 1) {
            MainActivity.initialized = 0;
            if(BluetoothState.AdapterHolder.isAdapterEnabled()) {
                if(BluetoothState.isActive()) {

                } else {
                    connectDevice();
                }
            }
        }

        gridView.setOnItemClickListener(new ConfigItemClickListener(this));
    }

    private static void updateDeviceInfo() {
        if(BluetoothState.isActive()) {
            deviceNameView.setText(BluetoothState.getAddress());
            deviceMacView.setText(BluetoothState.getName());
        } else {
            deviceNameView.setText("-");
            deviceMacView.setText("-");
        }
    }

    /**
     * Turns the adapter off if it is on and on if it is off, showing a dialog whose text matches
     * the direction.
     */
    final void toggleBluetooth() {
        Handler handler = new Handler();

        if(BluetoothState.AdapterHolder.isAdapterEnabled()) {
            // The reader is disconnected before the adapter goes off, while the link still exists.
            releaseReader();

            progressDialog = ProgressDialog.show(getActivity(), getString(R.string.string_bluetooth_title), getString(R.string.string_bluetooth_turn_off));
            BluetoothState.AdapterHolder.disableAdapter();
        } else {
            progressDialog = ProgressDialog.show(getActivity(), getString(R.string.string_bluetooth_title), getString(R.string.string_bluetooth_turn_on));
            BluetoothState.AdapterHolder.enableAdapter();
        }

        // The Handler binds to the calling thread's looper, so the task runs on that thread 3000
        // ms later; the dialog stays in the progressDialog field, where the task can reach it
        // through the fragment.
        handler.postDelayed(new RefreshDismissTask(this), 3000);
    }

    /**
     * Does nothing unless a reader session is active.
     */
    final void openDeviceConfig() {
        if(!BluetoothState.isActive())
            return;

        Intent intent = new Intent(getContext(), DeviceConfigActivity.class);
        startActivity(intent);
    }

    /**
     * Type code 0 or no active session leaves the screen unchanged; code 4 starts the implicit
     * scan-settings action in a new task, and any other code opens ScannerConfigActivity.
     */
    final void openScannerConfig() {
        if(BitRegisters.BitOps.ScannerType.getTypeCode() == 0) {
            return;
        }

        Intent intent;
        if(!BluetoothState.isActive())
            return;

        if(BitRegisters.BitOps.ScannerType.getTypeCode() == 4) {
            intent = new Intent("device.common.LAUNCH_SCAN_SETTING");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(getContext(), ScannerConfigActivity.class);
        }

        startActivity(intent);
    }

    /**
     * The reader search needs the adapter on; otherwise the user only gets a short toast.
     */
    final void openSearchReader() {
        if(BluetoothState.AdapterHolder.isAdapterEnabled()) {
            Intent intent = new Intent(getContext(), ConfigSearchReaderActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getString(R.string.string_bluetooth_please_turn_on), Toast.LENGTH_SHORT).show();
        }
    }

    final void releaseReader() {
        mainActivity.disconnectReader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_fragment_config, container, false);
        return view;
    }

    /**
     * If reconnectLastDevice returns false, no dialog is shown; otherwise the dialog names the
     * saved address and a task runs 7000 ms later.
     */
    final void connectDevice() {
        if(!mainActivity.reconnectLastDevice())
            return;

        Handler handler = new Handler();
        progressDialog = ProgressDialog.show(getActivity(), "Device Connect : " + BluetoothState.getSavedAddress(), "Please wait.");
        handler.postDelayed(new RefreshDismissAndUpdateTask(this), 7000);
    }

    final void openUhfConfig() {
        if(!BluetoothState.isActive())
            return;

        Intent intent = new Intent(getContext(), UHFConfigActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // refresh() reads the static views and adapter, which onActivityCreated has set before any
        // resume.
        refresh();
        super.onResume();
    }
}
