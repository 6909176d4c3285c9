/*
 * Button listener for the main screen's confirmation dialog; the message given at construction is
 * compared with localized resource strings on each click, so it must be the same resource text the
 * dialog showed.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.rfiddemopm.R;

/**
 * DialogInterface.OnClickListener - Confirmation dialog decision.
 *
 * Compares message string against resource IDs:
 *  - string_application_exit_message -> disconnect the reader if active, then finish
 *  - string_inventory_list_delete_message -> clear inventory list
 */
class MainConfirmDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final String message;

    MainConfirmDialogListener(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * The which argument is never read, so every dialog button that uses this listener takes the
     * matched action.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The message text picks the action; the comparison ignores case, and text matching
        // neither resource does nothing.
        if (message.equalsIgnoreCase(activity.getString(R.string.string_application_exit_message))) {
            // The reader is disconnected only while Bluetooth state reports active, and always before
            // the activity finishes.
            if (BluetoothState.isActive()) {
                activity.disconnectReader();
            }
            activity.finish();
        } else if (message.equalsIgnoreCase(activity.getString(R.string.string_inventory_list_delete_message))) {
            // Clears the fragment's static inventory; the activity itself stays open.
            InventoryFragment.clearInventory();
        }
    }
}
