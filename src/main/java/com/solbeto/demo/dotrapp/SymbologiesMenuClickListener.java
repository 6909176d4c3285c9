/*
 * Opens a popup menu anchored to the clicked view and filled from the menu_symbologies_sub
 * resource. Each click builds a new menu and a new item listener. The item listener receives this
 * object so it can reach the activity.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;
import android.widget.PopupMenu;

import com.solbeto.demo.rfiddemopm.R;

/**
 * OnClickListener - Shows the symbologies popup menu.
 */
class SymbologiesMenuClickListener implements View.OnClickListener {

    final ScannerConfig_SymbologiesActivity activity;

    SymbologiesMenuClickListener(ScannerConfig_SymbologiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(activity.getApplicationContext(), v);
        popup.getMenuInflater().inflate(R.menu.menu_symbologies_sub, popup.getMenu());
        popup.setOnMenuItemClickListener(new SymbologiesMenuItemListener(this));
        popup.show();
    }
}
