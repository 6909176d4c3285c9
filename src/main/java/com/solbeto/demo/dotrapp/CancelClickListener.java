/*
 * Dialog button handler that cancels the dialog it was clicked in, whatever button index arrives
 * as which.
 */
package com.solbeto.demo.dotrapp;

import android.content.DialogInterface;

/**
 * Cancels the dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final UHFConfigActivity activity;

	CancelClickListener(UHFConfigActivity configActivity)
	{
		this.activity = configActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
