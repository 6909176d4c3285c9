package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * Cancels the dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final UHFConfigActivity activity;

	CancelClickListener(UHFConfigActivity UHFConfigActivity)
	{
		this.activity = UHFConfigActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
		dialogInterface.cancel();
	}
}
