package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * DialogInterface.OnClickListener - User clicked OK
 * on the EditText dialog for a specific tag row. Reads the edited EditText
 * value, passes it to setTagValue and, when taken, sends it to the reader via writeTag.
 */
class AppSearchMultiTagEditListener implements DialogInterface.OnClickListener {

    final AppSearchMultiTagActivity activity;
    final EditText text;
    final int index;

    AppSearchMultiTagEditListener(AppSearchMultiTagActivity activity, EditText text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is passed on as typed; no trimming or hex check happens here.
        String hex = text.getText().toString();
        // The value is stored first and then written to the reader's slot, so both
        // agree.
        if (activity.setTagValue(index, hex, false))
            activity.writeTag(index, hex);
    }
}
