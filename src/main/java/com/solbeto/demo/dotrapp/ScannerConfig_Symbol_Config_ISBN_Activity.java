package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.IsbnParams;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * ISBN format screen backed by IsbnParams. The register is read when the screen opens and written
 * back when it is left.
 */
public class ScannerConfig_Symbol_Config_ISBN_Activity extends AppCompatActivity implements View.OnClickListener
{
	// constants
	final String actionName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_ISBN_Activity";
	final String dataKey = "DATA";

	// radio buttons
	RadioButton format10Button;
	RadioButton format13Button;

	// image buttons
	ImageButton titleButton;

	// command sender
	RfidReader commandSender;

	// receiver
	BroadcastReceiver receiver;

	// progress dialog
	ProgressDialog progressDialog;

	/**
	 * Set by a back press. The next successful wait, or the failure alert's OK, closes it.
	 */
	boolean exitPending = false;

	// handler
	Handler handler = new Handler();

	// response handler
	void handleResponse(String response)
	{
		// get register value from response
		String registerStr = response.replaceAll("ok,", "").replaceAll("0x", "");

		// update register
		IsbnParams.setRegister(Integer.parseInt(registerStr, 16));

		// restore selection
		restoreSelection();

		// dismiss wait dialog
		dismissWaitDialog(true);
	}

	private void showAlert(String title, String message)
	{
		// create a alert dialog builder
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// set title
		builder.setTitle(title);

		// set message
		builder.setMessage(message);

		// add ok button
		builder.setPositiveButton("OK", new IsbnDialogClickListener(this));

		// show the alert
		builder.show();
	}

	/**
	 * Acts only while the dialog is showing, so a late reply or timeout does nothing. A failure
	 * shows an alert, whose OK closes the screen if an exit is pending.
	 */
	void dismissWaitDialog(boolean isSuccess)
	{
		// test dialog
		if (progressDialog != null && progressDialog.isShowing())
		{
			// dismiss wait dialog
			progressDialog.dismiss();

			// clean up handler messages
			handler.removeCallbacksAndMessages(null);

			// test result
			if (!isSuccess)
				showAlert("ISBN", "Communication failure, please check the device.");
			else if (exitPending)    // test state
				closeActivity();
		}
	}

	final void closeActivity()
	{
		// unregister receiver
		unregisterReceiver(receiver);
		receiver = null;

		// close activity
		this.finish();
	}

	/**
	 * A bare "ok" reply: the write was acknowledged.
	 */
	final void onWriteAcknowledged()
	{
		// dismiss wait dialog
		dismissWaitDialog(true);
	}

	/**
	 * Writes IsbnParams back under parameter "3". Without an active connection nothing is sent, and
	 * the timeout then reports a failure.
	 */
	private void sendConfig()
	{
		// test connection
		if (BluetoothState.isActive())
		{
			// send configuration parameter
			RfidReader writer = new RfidReader();
			writer.setScanParam("3", IsbnParams.getRegister());
		}
	}

	/**
	 * Reads the current ISBN register. The reply arrives through the receiver registered in
	 * onCreate.
	 */
	private void queryConfig()
	{
		// get param for ISBN
		commandSender.getParam("sc.param", "3");
	}

	/**
	 * Format 0 checks the ISBN-10 button and 1 checks the ISBN-13 button. Any other value leaves
	 * both buttons as they were.
	 */
	private void restoreSelection()
	{
		// test format value
		switch (IsbnParams.getFormat())
		{
			case 0:
				format10Button.setChecked(true);
				break;

			case 1:
				format13Button.setChecked(true);
				break;
		}
	}

	private void showWaitDialog()
	{
		// show progress dialog
		progressDialog = ProgressDialog.show(this, "ISBN", "Please wait.");

		// send delay message
		handler.postDelayed(new IsbnTimeoutTask(this), 5000);
	}

	@Override
	public void onBackPressed()
	{
		// flag pending exit
		exitPending = true;

		// show wait dialog
		showWaitDialog();

		// send configuration
		sendConfig();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// Clicks change only the local register. The device receives the change when back is
			// pressed.
			case R.id.radioButton_symbol_config_isbn_format_10:
				IsbnParams.setIsbn10();
				break;

			case R.id.radioButton_symbol_config_isbn_format_13:
				IsbnParams.setIsbn13();
				break;

			case R.id.imageButton_symbol_config_isbn_title:
			{
				// back pressed
				onBackPressed();
			}
			break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The receiver is registered before the read is sent so the reply cannot be missed.
		super.onCreate(savedInstanceState);
		// set view
		setContentView(R.layout.activity_scan_symbol_config_isbn);

		// create command sender
		commandSender = new RfidReader();

		// set active
		ActiveScreen.setScreenName(actionName);

		// init RadioButtons
		format10Button = findViewById(R.id.radioButton_symbol_config_isbn_format_10);
		if (format10Button != null)
			format10Button.setOnClickListener(this);

		format13Button = findViewById(R.id.radioButton_symbol_config_isbn_format_13);
		if (format13Button != null)
			format13Button.setOnClickListener(this);

		// init ImageButton
		titleButton = findViewById(R.id.imageButton_symbol_config_isbn_title);
		if (titleButton != null)
			titleButton.setOnClickListener(this);

		// setup intent filter
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionName);

		// create receiver
		receiver = new IsbnDataReceiver(this);

		// register receiver
		registerReceiver(receiver, filter);

		// get operating configuration
		queryConfig();

		// show wait dialog
		showWaitDialog();

	}

	@Override
	protected void onDestroy()
	{
		// Still registered only if a rotation or system finish skipped closeActivity, which nulls it.
		if (receiver != null)
			unregisterReceiver(receiver);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
