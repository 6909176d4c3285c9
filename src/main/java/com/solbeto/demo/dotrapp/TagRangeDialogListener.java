/*
 * Takes a start offset and a tag count typed into a dialog and checks them against the activity's
 * readCount. If they fit, it starts a paged upload of that range from the reader.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class TagRangeDialogListener implements DialogInterface.OnClickListener {
    final EditText startInput;
    final EditText countInput;
    final AppLocalTagReadActivity activity;

    TagRangeDialogListener(AppLocalTagReadActivity activity, EditText startInput, EditText countInput) {
        this.activity = activity;
        this.startInput = startInput;
        this.countInput = countInput;
    }

    public void onClick(DialogInterface dialog, int id) {
        int start;
        int count;
        try {
            start = Integer.parseInt(this.startInput.getText().toString());
            count = Integer.parseInt(this.countInput.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this.activity.getApplicationContext(), "Invalid input value. Please check.", Toast.LENGTH_SHORT).show();
            return;
        }
        int readCount = this.activity.readCount;
        // With readCount 50, start 40 with count 10 passes. Start 45 with count 10 fails, because
        // only 5 tags remain.
        if (start > readCount - 1 || count > readCount || count > readCount - start) {
            Toast.makeText(this.activity.getApplicationContext(), "Invalid input value. Please check.", Toast.LENGTH_SHORT).show();
            return;
        }
        AppLocalTagReadActivity.tagAdapter.clearItems();
        this.activity.showLoadingDialog();
        // Paging state for AppLocalTagReadReceiver: tagsLeft is the tags remaining and nextOffset
        // the next offset. Each request asks for at most 100.
        this.activity.tagsLeft = count;
        this.activity.nextOffset = start;
        this.activity.command = "Br.upl";
        // Only the first page is requested here; AppLocalTagReadReceiver asks for the rest each
        // time the reader signals a page end.
        if (count > 100) {
            this.activity.reader.setUploadParam(start, 100);
        } else {
            this.activity.reader.setUploadParam(start, count);
        }
    }
}
