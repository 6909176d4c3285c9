/*
 * On confirmation, shows a loading dialog, records the "Br.clrlist" command and asks the reader to
 * clear its stored tag list. It then requests the tag list again.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

class ClearTagListDialogListener implements DialogInterface.OnClickListener {
    final AppLocalTagReadActivity activity;

    ClearTagListDialogListener(AppLocalTagReadActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        this.activity.showLoadingDialog();
        this.activity.command = "Br.clrlist";
        this.activity.reader.clearTagList();
        this.activity.requestTagList();
    }
}
