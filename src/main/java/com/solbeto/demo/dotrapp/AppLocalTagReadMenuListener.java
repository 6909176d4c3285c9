/*
 * Routes popup menu choices on the local tag read screen to the activity: fetching every stored
 * tag, asking for a range, clearing the shown list, or confirming deletion.
 */
package com.solbeto.demo.dotrapp;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.solbeto.demo.rfiddemopm.R;

class AppLocalTagReadMenuListener implements PopupMenu.OnMenuItemClickListener {
    final AppLocalTagReadActivity activity;

    AppLocalTagReadMenuListener(AppLocalTagReadActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_load_tag_sub_get_all:
                AppLocalTagReadActivity.tagAdapter.clearItems();
                this.activity.showLoadingDialog();
                // A full upload sets tagsLeft to the reader's whole count, which
                // AppLocalTagReadReceiver then pages through.
                this.activity.tagsLeft = this.activity.readCount;
                this.activity.command = "Br.upl";
                this.activity.reader.getUploadParam();
                break;
            case R.id.menu_load_tag_sub_get_partial:
                this.activity.showPartialReadDialog();
                break;
            case R.id.menu_load_tag_sub_clear_list:
                // Only the list on screen is emptied; nothing is sent to the reader.
                AppLocalTagReadActivity.tagAdapter.clearItems();
                this.activity.refreshList();
                break;
            case R.id.menu_load_tag_sub_delete:
                this.activity.confirmDelete();
                break;
        }
        // Returns true for every item, including unmatched ids, so the click always counts as
        // handled.
        return true;
    }
}
