/*
 * Acts on picks from the symbologies popup menu, reaching the activity through the click listener
 * that created it. The all-disable and all-enable entries call setAllSymbologies with false or
 * true, and the advanced entry opens ScannerConfig_Symbol_Config_Activity.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.solbeto.demo.rfiddemopm.R;

/**
 * PopupMenu.OnMenuItemClickListener - Handles menu item clicks
 * for the Symbologies configuration popup menu.
 */
class SymbologiesMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final SymbologiesMenuClickListener owner;

    SymbologiesMenuItemListener(SymbologiesMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_symbologies_sub_all_disable:
                owner.activity.setAllSymbologies(false);
                break;

            case R.id.menu_symbologies_sub_all_enable:
                owner.activity.setAllSymbologies(true);
                break;

            case R.id.menu_symbologies_sub_advancedconfig:
                Intent intent = new Intent(owner.activity.getApplicationContext(), ScannerConfig_Symbol_Config_Activity.class);
                owner.activity.startActivity(intent);
                break;
        }
        // Returns true for every item, including ids not matched above, so each click is reported
        // as handled.
        return true;
    }
}
