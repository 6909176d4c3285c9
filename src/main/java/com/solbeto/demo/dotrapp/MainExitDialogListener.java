package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.rfiddemopm.R;

/**
 * DialogInterface.OnClickListener - Confirmation dialog decision.
 *
 * Compares expected string against resource IDs:
 *  - string_application_exit_message -> disable scanner if active, then finish
 *  - string_inventory_list_delete_message -> clear inventory list
 */
class MainExitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final String expected;

    MainExitDialogListener(MainActivity activity, String expected) {
        this.activity = activity;
        this.expected = expected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The message text picks the action; the comparison ignores case, and text matching
        // neither resource does nothing.
        if (expected.equalsIgnoreCase(activity.getString(R.string.string_application_exit_message))) {
            // The scanner is disabled only while Bluetooth state reports active, and always before
            // the activity finishes.
            if (BluetoothState.isActive()) {
                activity.disableScanner();
            }
            activity.finish();
        } else if (expected.equalsIgnoreCase(activity.getString(R.string.string_inventory_list_delete_message))) {
            InventoryFragment.clearInventory();
        }
    }
}
