/*
 * Being a Runnable, the failure call can be deferred and run later; each run makes exactly one
 * dismissProgress(false) call.
 */
package com.solbeto.demo.dotrapp;

/**
 * Ends the pending command as not successful.
 */
class UhfConfigTimeoutTask implements Runnable {
	final UHFConfigActivity activity;

	UhfConfigTimeoutTask(UHFConfigActivity configActivity)
	{
		activity = configActivity;
	}

	@Override
	public void run() {
		// This is the same failure path as an unrecognised message in UhfConfigResponseReceiver.
		activity.dismissProgress(false);
	}
}
