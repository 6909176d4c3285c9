/*
 * Routes clicks on the multi-tag search screen by view id to the row delete and write buttons, the
 * back button, a popup menu or the start toggle. Row buttons pass their list index through
 * tagIndex before acting. After the switch, the list adapter is refreshed for every click.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;
import android.widget.PopupMenu;

import com.solbeto.demo.rfiddemopm.R;

class MultiTagClickListener implements View.OnClickListener {
    final AppSearchMultiTagActivity activity;

    MultiTagClickListener(AppSearchMultiTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_app_tag_multisearch_delete:
                // The row index comes from the button's tag, which must hold an Integer for the
                // cast to succeed; it is saved in tagIndex and also passed to resetItem.
                activity.tagIndex = (int) view.getTag();
                activity.resetItem(activity.tagIndex);
                break;
            case R.id.imageButton_app_tag_multisearch_write:
                activity.tagIndex = (int) view.getTag();
                activity.showEditDialog(activity.tagIndex);
                break;
            case R.id.imageButton_app_tagsearch_multi_back:
                activity.onBackPressed();
                break;
            case R.id.imageButton_app_tagsearch_multi_sub_menu:
                // The menu is anchored to the clicked button, and its listener gets this object so
                // that the clear item can reach the activity.
                PopupMenu popupMenu = new PopupMenu(activity.getApplicationContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_multisearch_sub, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new MultiSearchMenuClickListener(this));
                popupMenu.show();
                break;
            case R.id.toggleButton_app_tag_search_multi_start:
                // A toggle button flips before onClick runs, so checked means the user has just
                // asked to start.
                if (activity.startToggle.isChecked()) {
                    activity.startSearch();
                } else {
                    activity.stopSearch();
                }
                break;
            default:
                break;
        }
        // Runs even for unmatched ids, so the list redraws after any click.
        activity.adapter.notifyDataSetChanged();
    }
}
