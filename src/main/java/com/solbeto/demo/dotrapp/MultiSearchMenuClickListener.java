/*
 * Handles a selection from the multi-tag search popup menu, reaching the search activity through
 * the click listener that built the menu.
 */
package com.solbeto.demo.dotrapp;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.solbeto.demo.rfiddemopm.R;

class MultiSearchMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final MultiTagClickListener clickListener;

    MultiSearchMenuClickListener(MultiTagClickListener multiTagClickListener) {
        this.clickListener = multiTagClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the clear item acts, reloading the list; any other item does nothing.
        if (menuItem.getItemId() == R.id.menu_multisearch_sub_clear) {
            clickListener.activity.reloadList();
        }
        // Returns true for every item, so each click counts as handled.
        return true;
    }
}
