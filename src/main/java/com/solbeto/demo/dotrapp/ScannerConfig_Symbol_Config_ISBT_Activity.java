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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.IsbtParams;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * ISBT screen backed by IsbtParams. With constant 3 every control is disabled, and the device is
 * neither read nor written.
 */
public class ScannerConfig_Symbol_Config_ISBT_Activity extends AppCompatActivity
		implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
	// constants
	final String actionName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_ISBT_Activity";
	final String dataKey = "DATA";

	// check box
	CheckBox tableCheckBox;

	// image button
	ImageButton titleButton;

	// spinners
	Spinner redundancySpinner;
	Spinner concatenationSpinner;

	// array options
	String[] options;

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
		IsbtParams.setRegister(Integer.parseInt(registerStr, 16));

		// restore selections
		restoreSelections();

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
		builder.setPositiveButton("OK", new IsbtDialogClickListener(this));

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
				showAlert("ISBT", "Communication failure, please check the device.");
			else if (exitPending)    // test state
				closeActivity();
		}
	}

	final void closeActivity()
	{
		// unregister receiver
		unregisterReceiver(receiver);
		receiver = null;

		// finish activity
		this.finish();
	}

	private void setupViews()
	{
		// init check box
		tableCheckBox = findViewById(R.id.checkBox_symbol_config_isbt_table);
		if (tableCheckBox != null)
			tableCheckBox.setOnClickListener(this);

		// init image buttons
		titleButton = findViewById(R.id.imageButton_symbol_config_isbt_title);
		if (titleButton != null)
			titleButton.setOnClickListener(this);

		// get array options
		options = getResources().getStringArray(R.array.redundancyList);

		// init spinner
		redundancySpinner = findViewById(R.id.spinner_symbol_config_isbt_redundancy);
		if (redundancySpinner != null)
		{
			ArrayAdapter redundancyAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, options);

			// setup spinner
			redundancySpinner.setAdapter(redundancyAdapter);
			redundancySpinner.setOnItemSelectedListener(this);
		}

		// get concatenation options
		options = getResources().getStringArray(R.array.isbtConcatenation);

		// init spinner
		concatenationSpinner = findViewById(R.id.spinner_symbol_config_isbt_concatenation);
		if (concatenationSpinner != null)
		{
			ArrayAdapter concatenationAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, options);

			// setup spinner
			concatenationSpinner.setAdapter(concatenationAdapter);
			concatenationSpinner.setOnItemSelectedListener(this);
		}

		// test configuration
		if (BitOps.ScannerType.getTypeCode() == 3)
		{
			tableCheckBox.setEnabled(false);
			redundancySpinner.setEnabled(false);
			concatenationSpinner.setEnabled(false);
		}
	}

	/**
	 * A bare "ok" reply: the write was acknowledged.
	 */
	final void onWriteAcknowledged()
	{
		// dismiss wait dialog
		dismissWaitDialog(true);
	}

	private void sendConfig()
	{
		// test connection
		if (BluetoothState.isActive())
		{
			RfidReader writer = new RfidReader();
			// Writes IsbtParams back under parameter "5". Without an active connection nothing is
			// sent, and the timeout then reports a failure.
			writer.setScanParam("5", IsbtParams.getRegister());
		}
	}

	// query configuration
	private void queryConfig()
	{
		// test connection
		if (BluetoothState.isActive())
		{
			// query configuration
			commandSender.getParam("sc.param", "5");
		}
	}

	/**
	 * Redundancy positions are offset by 2: a high nibble of 5 selects item 3, and onItemSelected
	 * adds the 2 back. The nibble must be at least 2 to give a valid position.
	 */
	private void restoreSelections()
	{
		// restore check box
		tableCheckBox.setChecked(IsbtParams.Table.isFlagBit());

		// get high nib -2
		redundancySpinner.setSelection(IsbtParams.Redundancy.getField() - 2);

		// restore concatenation
		concatenationSpinner.setSelection(IsbtParams.Concatenation.getField());
	}

	private void showWaitDialog()
	{
		// show progress dialog
		progressDialog = ProgressDialog.show(this, "ISBT", "Please wait.");

		// send delay message
		handler.postDelayed(new IsbtTimeoutTask(this), 5000);
	}

	/**
	 * With constant 3 the screen closes at once, and nothing is written back.
	 */
	@Override
	public void onBackPressed()
	{
		// flag pending exit
		exitPending = true;

		// test configuration
		if (BitOps.ScannerType.getTypeCode() == 3)
			closeActivity();
		else
		{
			// show wait dialog
			showWaitDialog();

			// send configuration
			sendConfig();
		}
	}

	@Override
	public void onClick(View view)
	{
		// test selected id
		switch (view.getId())
		{
			// The box has already toggled when onClick runs, so isChecked gives the new state. A
			// checked box sets the flag bit.
			case R.id.checkBox_symbol_config_isbt_table:
			{
				// test checked state
				if (tableCheckBox.isChecked())
					IsbtParams.Table.setFlagBit();
				else
					IsbtParams.Table.clearFlagBit();
			}
			break;

			case R.id.imageButton_symbol_config_isbt_title:
			{
				// perform back press
				onBackPressed();
			}
			break;
		}
	}

	/**
	 * With constant 3 no read is sent and no wait dialog is shown, matching the disabled controls.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// set view
		setContentView(R.layout.activity_scan_symbol_config_isbt);

		// save reference
		commandSender = new RfidReader();

		// set active
		ActiveScreen.setScreenName(actionName);

		// setup views
		setupViews();

		// setup intent filter
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionName);

		// create receiver
		receiver = new IsbtDataReceiver(this);

		// register receiver
		registerReceiver(receiver, filter);

		// test configuration
		if (BitOps.ScannerType.getTypeCode() !=  3)
		{
			// query configuration
			queryConfig();

			// show wait dialog
			showWaitDialog();
		}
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

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
	{
		// test adapter id
		switch (adapterView.getId())
		{
			// test redundancy
			case R.id.spinner_symbol_config_isbt_redundancy:
				// Item 0 stores 2 in the high nibble, item 1 stores 3, and so on.
				IsbtParams.Redundancy.setField(position + 2);
				break;

			// test concatenation
			case R.id.spinner_symbol_config_isbt_concatenation:
				// validate item position
				switch (position)
				{
					// Concatenation takes the values 0 to 2. Other positions leave the field
					// unchanged.
					case 0:
						IsbtParams.Concatenation.clearField();
						break;

					case 1:
						IsbtParams.Concatenation.setFieldOne();
						break;

					case 2:
						IsbtParams.Concatenation.setFieldTwo();
						break;
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
		// no operation
	}
}
