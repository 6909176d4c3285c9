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
import com.solbeto.demo.dotrlib.I2of5Params;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Interleaved 2 of 5 symbology configuration screen
 */
public class ScannerConfig_Symbol_Config_I2of5_Activity extends AppCompatActivity
		implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
	// constants
	final String actionName = ScannerConfig_Symbol_Config_I2of5_Activity.class.getSimpleName();
	final String dataKey = "DATA";

	// spinners
	Spinner length1Spinner;
	Spinner length2Spinner;
	Spinner securitySpinner;
	Spinner checkDigitSpinner;

	// length options
	String lengthOptions[];

	// check boxes
	CheckBox reduceCheckBox;
	CheckBox ean13CheckBox;

	// image button
	ImageButton titleButton;

	// command sender
	RfidReader commandSender;

	// broadcast receiver
	BroadcastReceiver receiver;

	// progress dialog
	ProgressDialog progressDialog;

	/**
	 * Set only by a back press. Once true, the next successful wait, or the failure alert's OK, closes the
	 * activity instead of just hiding the dialog.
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
		I2of5Params.setRegister(Integer.parseInt(registerStr, 16));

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
		builder.setPositiveButton("OK", new I2of5DialogClickListener(this));

		// show the alert
		builder.show();
	}

	/**
	 * Acts only while the dialog is showing, so whichever of the reply and the timeout comes
	 * second does nothing. It also cancels the pending 5 s timeout. On failure the alert's OK
	 * closes the activity if exitPending is set.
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
				showAlert("Interleaved 2 of 5", "Communication failure, please check the device.");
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
		// build length options
		if (BitOps.ScannerType.getTypeCode() == 3)
		{
			// initialize array
			lengthOptions = new String[56];

			// Entry k holds the text of k, so a spinner position is also the length value written
			// to the register, from 0 to 55.
			for (int k = 0; k < lengthOptions.length; k++)
				lengthOptions[k] = String.valueOf(k);
		}
		else
		{
			// initialize array
			lengthOptions = new String[56];

			// Same mapping: position k is length k, from 0 to 55.
			for (int k = 0; k < lengthOptions.length; k++)
				lengthOptions[k] = String.valueOf(k);
		}

		// init both length spinners and apply selection listener
		length1Spinner = findViewById(R.id.spinner_symbol_config_i2of5_length1);
		if (length1Spinner != null)
		{
			// create array adapter
			ArrayAdapter length1Adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);

			length1Spinner.setAdapter(length1Adapter);
			length1Spinner.setOnItemSelectedListener(this);
		}

		length2Spinner = findViewById(R.id.spinner_symbol_config_i2of5_length2);
		if (length2Spinner != null)
		{
			// create array adapter
			ArrayAdapter length2Adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);

			length2Spinner.setAdapter(length2Adapter);
			length2Spinner.setOnItemSelectedListener(this);
		}

		// init security spinner
		securitySpinner = findViewById(R.id.spinner_symbol_config_i2of5_security);
		if (securitySpinner != null)
		{
			// create array adapter
			ArrayAdapter securityAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.level0to3List));

			// apply security spinner
			securitySpinner.setAdapter(securityAdapter);
			securitySpinner.setOnItemSelectedListener(this);
		}

		// init check digit spinner
		checkDigitSpinner = findViewById(R.id.spinner_symbol_config_i2of5_checkdigit);
		if (checkDigitSpinner != null)
		{
			ArrayAdapter checkDigitAdapter = null;

			// test configuration
			if (BitOps.ScannerType.getTypeCode() == 3)
				checkDigitAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.i2of5CheckDigitList_EM3296));
			else
				checkDigitAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.i2of5CheckDigitList));

			// apply check digit spinner
			checkDigitSpinner.setAdapter(checkDigitAdapter);
			checkDigitSpinner.setOnItemSelectedListener(this);
		}

		// init reduce check box
		reduceCheckBox = findViewById(R.id.checkBox_symbol_config_i2of5_reduece);
		if (reduceCheckBox != null)
			reduceCheckBox.setOnClickListener(this);

		// init to ean13 check box
		ean13CheckBox = findViewById(R.id.checkBox_symbol_config_i2of5_toean13);
		if (ean13CheckBox != null)
			ean13CheckBox.setOnClickListener(this);

		// init title button
		titleButton = findViewById(R.id.imageButton_symbol_config_i2of5_title);
		if (titleButton != null)
			titleButton.setOnClickListener(this);

		// disable as necessary
		if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1)
		{
			// test configuration
			if (BitOps.ScannerType.getTypeCode() == 3)
			{
				// disable buttons
				reduceCheckBox.setEnabled(false);
				// With constant 3 the EAN-13 box is disabled as well; with constant 1 it stays
				// enabled.
				securitySpinner.setEnabled(false);
				ean13CheckBox.setEnabled(false);
			}
			else
			{
				// disable button
				reduceCheckBox.setEnabled(false);
				securitySpinner.setEnabled(false);
			}
		}
	}

	/**
	 * A bare "ok" reply: the write was acknowledged. The dialog is hidden and, after a back press,
	 * the activity still closes.
	 */
	final void onWriteAcknowledged()
	{
		// dismiss wait dialog
		dismissWaitDialog(true);
	}

	/**
	 * Writes the edited register back under parameter "9". With no active connection nothing is
	 * sent, and the 5 s timeout then reports a failure.
	 */
	private void sendConfig()
	{
		// test connection
		if (BluetoothState.isActive())
		{
			// send configuration
			RfidReader writer = new RfidReader();
			writer.setScanParam("9", I2of5Params.getRegister());
		}
	}

	// query configuration
	private void queryConfig()
	{
		// test connection
		if (BluetoothState.isActive())
		{
			// send config request
			commandSender.getParam("sc.param", "9");
		}
	}

	/**
	 * Each register field maps onto a spinner position: the low byte to length 1 and the high byte
	 * to length 2. Setting a selection can fire onItemSelected, which writes the same value back.
	 */
	private void restoreSelections()
	{
		// restore lengths
		length1Spinner.setSelection(I2of5Params.Lengths.getLength1());
		length2Spinner.setSelection(I2of5Params.Lengths.getLength2());

		// restore check boxes
		reduceCheckBox.setChecked(I2of5Params.Reduce.isFlagBit());
		ean13CheckBox.setChecked(I2of5Params.ConvertToEan13.isFlagBit());

		// restore security spinner
		securitySpinner.setSelection(I2of5Params.SecurityLevel.getField());

		// restore check digit
		checkDigitSpinner.setSelection(I2of5Params.CheckDigit.getField());
	}

	private void showWaitDialog()
	{
		// show progress dialog
		progressDialog = ProgressDialog.show(this, "Interleaved 2 of 5", "Please wait.");

		// send delay message
		handler.postDelayed(new I2of5TimeoutTask(this), 5000);
	}

	/**
	 * Does not call super, so the activity closes only through dismissWaitDialog. The dialog and
	 * its timeout are armed before the write goes out.
	 */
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
		// test id
		switch (view.getId())
		{
			// The box has already toggled when onClick runs, so isChecked gives the new state. A
			// checked box sets the flag bit.
			case R.id.checkBox_symbol_config_i2of5_reduece:
			{
				// test setting
				if (reduceCheckBox.isChecked())
					I2of5Params.Reduce.setFlagBit();
				else
					I2of5Params.Reduce.clearFlagBit();
			}
			break;

			// Same mapping as the reduce box: checked sets the bit, unchecked clears it.
			case R.id.checkBox_symbol_config_i2of5_toean13:
			{
				// test setting
				if (ean13CheckBox.isChecked())
					I2of5Params.ConvertToEan13.setFlagBit();
				else
					I2of5Params.ConvertToEan13.clearFlagBit();
			}
			break;

			case R.id.imageButton_symbol_config_i2of5_title:
			{
				// perform back press
				onBackPressed();
			}
			break;

			default:
				break;
		}
	}

	/**
	 * The action name is both the current state value and the receiver's only filter action. The
	 * receiver is registered before the read is sent so the reply cannot be missed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// set view
		setContentView(R.layout.activity_scan_symbol_config_i2of5);

		// save reference
		commandSender = new RfidReader();

		// set action name
		ActiveScreen.setScreenName(actionName);

		// setup views
		setupViews();

		// setup intent filter
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionName);

		// create and register receiver
		receiver = new I2of5ResponseReceiver(this);

		// register receiver
		registerReceiver(receiver, filter);

		// query configuration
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

	/**
	 * Positions past the listed cases leave the register unchanged. Security takes 0 to 3 and
	 * check digit takes 0 to 4.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
	{
		// test adapter view
		switch (adapterView.getId())
		{
			// test length 1 spinner
			case R.id.spinner_symbol_config_i2of5_length1:
				// set length
				I2of5Params.Lengths.setLength1(position);
				break;

			// test length 2
			case R.id.spinner_symbol_config_i2of5_length2:
				// set length
				I2of5Params.Lengths.setLength2(position);
				break;

			// test security level
			case R.id.spinner_symbol_config_i2of5_security:
				// validate selection
				switch (position)
				{
					case 0:
						I2of5Params.SecurityLevel.clearField();
						break;

					case 1:
						I2of5Params.SecurityLevel.setFieldOne();
						break;

					case 2:
						I2of5Params.SecurityLevel.setFieldTwo();
						break;

					case 3:
						I2of5Params.SecurityLevel.setFieldThree();
						break;
				}
				break;

			// test check digit
			case R.id.spinner_symbol_config_i2of5_checkdigit:
				// validate selection
				switch (position)
				{
					case 0:
						I2of5Params.CheckDigit.clearField();
						break;

					case 1:
						I2of5Params.CheckDigit.setFieldOne();
						break;

					case 2:
						I2of5Params.CheckDigit.setFieldTwo();
						break;

					case 3:
						I2of5Params.CheckDigit.setFieldThree();
						break;

					case 4:
						I2of5Params.CheckDigit.setFieldFour();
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
	}
}
