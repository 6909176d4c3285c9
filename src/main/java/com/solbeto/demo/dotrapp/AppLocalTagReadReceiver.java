/*
 * Handles reader broadcasts for the local tag read screen, taking the text from the DATA extra.
 * Replies with "ok" go to the activity's read count or command handlers, and tag lines are parsed
 * while an upload is pending. Each "end" marker either requests the next page from the reader or,
 * once nothing is left, resets the paging state, closes the progress dialog and refreshes the
 * list.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppLocalTagReadReceiver extends BroadcastReceiver {
    final AppLocalTagReadActivity activity;

    AppLocalTagReadReceiver(AppLocalTagReadActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent i) {
        String msg = i.getExtras().getString("DATA");
        if (msg != null) {
            // Tested before "end" and "type", so a message containing "ok" is never treated as a
            // page end or a tag.
            if (msg.contains("ok")) {
                if (msg.contains(",")) {
                    this.activity.handleReadCount(msg);
                } else {
                    this.activity.handleCommand();
                }
            } else if (msg.contains("end")) {
                // tagsLeft holds the tags still to fetch, at most 100 per page. For 250 tags the
                // requests are 100, 100, then 50.
                if (this.activity.tagsLeft > 100) {
                    this.activity.tagsLeft -= 100;
                    if (this.activity.tagsLeft > 100) {
                        this.activity.reader.setUploadParam(this.activity.nextOffset, 100);
                    } else {
                        this.activity.reader.setUploadParam(this.activity.nextOffset, this.activity.tagsLeft);
                    }
                } else {
                    // Clearing uploadPending stops later tag lines from being parsed.
                    this.activity.uploadPending = false;
                    this.activity.nextOffset = 0;
                    this.activity.tagsLeft = 0;
                    this.activity.dismissProgress();
                    this.activity.refreshList();
                }
            } else if (this.activity.uploadPending && msg.contains("type")) {
                AppLocalTagReadActivity.parseTag(msg);
                // nextOffset advances once per tag, so it is the start offset of the next page
                // request.
                this.activity.nextOffset++;
            }
        }
    }
}
