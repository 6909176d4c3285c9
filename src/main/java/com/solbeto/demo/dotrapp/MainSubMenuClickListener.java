/*
 * Popup menu listener for the main screen; item ids are compared one by one, so a new menu item
 * needs its own id check before the return.
 */
package com.solbeto.demo.dotrapp;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.solbeto.demo.rfiddemopm.R;

/**
 * Popup menu handler for the main screen.
 */
class MainSubMenuClickListener implements PopupMenu.OnMenuItemClickListener
{

    final MainActivity activity;

    MainSubMenuClickListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_main_sub_about)
        {
            // Shows version information through the activity; no other item has an action.
            activity.showVersionInfo();
        }

        // Every item counts as handled, including ones that do nothing here.
        return true;
    }
}
