package com.solbeto.demo.dotrapp;

/**
 * Ends the pending command as not successful.
 */
class UhfResetTask implements Runnable {
	final UHFConfigActivity activity;

	UhfResetTask(UHFConfigActivity UHFConfigActivity)
	{
		activity = UHFConfigActivity;
	}

	@Override
	public void run() {
		// This is the same failure path as an unrecognised message in UhfDataReceiver.
		activity.dismissProgress(false);
	}
}
