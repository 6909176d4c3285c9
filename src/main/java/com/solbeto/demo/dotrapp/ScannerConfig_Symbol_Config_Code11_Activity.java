/*
 * Mirrors the Codabar screen for Code 11 and the static Code11Params. The reader's register
 * arrives through handleReply and fills Code11Params and the widgets; widget changes then edit
 * Code11Params until back sends it under key "8". startWaiting and onCommandDone bracket each
 * exchange, with the handler holding the timeout. pendingClose, set on back, turns a successful
 * finish into closeActivity, which unregisters the receiver from onCreate.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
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

import com.solbeto.demo.dotrlib.ReaderModel;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.Code11Params;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Edits the Code 11 settings held in Code11Params. It uses the same flow as the Codabar screen:
 * read on open, write on back, and a wait dialog ended by a reply or the 5 s timeout.
 */
public class ScannerConfig_Symbol_Config_Code11_Activity extends AppCompatActivity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener {

	/**
	 * A reply such as "ok,0x2C" loses both prefixes and is parsed as hex, here 44, replacing the
	 * whole Code11Params register; non-hex text after stripping makes parseInt throw
	 * NumberFormatException.
	 */
	void handleReply(String reply) {
		String newConfig = reply.replaceAll("ok,", "").replaceAll("0x", "");
		Code11Params.setRegister(Integer.parseInt(newConfig, 16));
		loadSettings();
		onCommandDone(true);

	}

	private void showAlert(String title, String msg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.setPositiveButton("OK", new Code11ConfirmListener(this));
		alertDialog.show();
	}

	void onCommandDone(boolean success) {
		// A reply arriving after the timeout finds the dialog gone and is ignored. A reply that
		// comes first removes the queued timeout through removeCallbacksAndMessages(null).
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			handler.removeCallbacksAndMessages(null);
			if (!success) {
				showAlert("Code 11", "Communication failure, please check the device.");
			} else if (pendingClose) {
				closeActivity();
			}
		}
	}

	final void closeActivity() {
		// The receiver registered in onCreate is released only here.
		unregisterReceiver(receiver);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The screen stays open until the write completes. The dialog is shown before sending so a
		// fast reply can close the screen. Without Bluetooth, the timeout's failure alert comes first.
		pendingClose = true;
		startWaiting();
		sendConfig();
	}

	@Override
	public void onClick(View view) {
		// The transmit checkbox edits Code11Params in memory only; the reader sees the change when
		// back sends the register.
		switch (view.getId()) {
		case R.id.imageButton_symbol_config_code11_title:
			onBackPressed();
			break;
		case R.id.checkBox_symbol_config_code11_transmit:
			if (transmitCheckBox.isChecked()) {
				Code11Params.Transmit.setFlagBit();
			} else {
				Code11Params.Transmit.clearFlagBit();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_symbol_config_code11);
		rfidReader = new RfidReader();
		ActiveScreen.setScreenName(activityName);
		setupViews();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(activityName);
		receiver = new Code11DataReceiver(this);
		registerReceiver(receiver, intentFilter);
		// The query goes out before the dialog appears; with Bluetooth inactive no request is
		// sent.
		queryConfig();
		startWaiting();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Length spinner positions equal lengths because the options are "0" to "55" in order.
		switch (parent.getId()) {
		case R.id.spinner_symbol_config_code11_length1:
			Code11Params.Lengths.setLength1(position);
			break;
		case R.id.spinner_symbol_config_code11_length2:
			Code11Params.Lengths.setLength2(position);
			break;
			case R.id.spinner_symbol_config_code11_checkdigit:
				// Check-digit positions 0, 1 and 2 select clearField, setFieldOne and setFieldTwo;
				// any other position changes nothing.
				switch (position) {
				case 0:
					Code11Params.CheckDigit.clearField();
					break;
				case 1:
					Code11Params.CheckDigit.setFieldOne();
					break;
				case 2:
					Code11Params.CheckDigit.setFieldTwo();
					break;
				}
				break;                
		}    	
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	private void setupViews() {
		// Both model branches produce the same 56 options, "0" through "55".
		if(ReaderModel.getModelId()==3){
	        lengthOptions = new String[56];
	        for (int x = 0; x < 56; x++) {
	        	lengthOptions[x] = String.valueOf(x);
	        }
		}else{
	        lengthOptions = new String[56];
	        for (int x = 0; x < 56; x++) {
	        	lengthOptions[x] = String.valueOf(x);
	        }
		}
		length1Spinner = findViewById(R.id.spinner_symbol_config_code11_length1);
		if (length1Spinner != null) {
			ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);
			length1Spinner.setAdapter(arrayAdapter);
			length1Spinner.setOnItemSelectedListener(this);        	
		}
		length2Spinner = findViewById(R.id.spinner_symbol_config_code11_length2);
		if (length2Spinner != null) {
			ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);
			length2Spinner.setAdapter(arrayAdapter);
			length2Spinner.setOnItemSelectedListener(this);        	
		}
		// The check-digit options come from the code11CheckDigitList array, whose order must match
		// the 0 to 2 cases in onItemSelected.
		checkDigitOptions = getResources().getStringArray(R.array.code11CheckDigitList);
		checkDigitSpinner = findViewById(R.id.spinner_symbol_config_code11_checkdigit);
		if (checkDigitSpinner != null) {
			ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, checkDigitOptions);
			checkDigitSpinner.setAdapter(arrayAdapter);
			checkDigitSpinner.setOnItemSelectedListener(this);
		}
		transmitCheckBox = findViewById(R.id.checkBox_symbol_config_code11_transmit);
		if (transmitCheckBox != null) {
			transmitCheckBox.setOnClickListener(this);
		}
		titleButton = findViewById(R.id.imageButton_symbol_config_code11_title);
		if (titleButton != null) {
			titleButton.setOnClickListener(this);
		}
	}

	/**
	 * Treats a write acknowledgement like a successful reply, so with pendingClose set it closes
	 * the screen.
	 */
	final void onWriteAcknowledged() {
		onCommandDone(true);
	}

	private void sendConfig() {
		if (BluetoothState.isActive()) {
			RfidReader writer = new RfidReader();
			// Writes under the same key "8" that queryConfig reads, passing the whole Code11Params
			// config.
			writer.setScanParam("8", Code11Params.getRegister());
		}
	}

	private void queryConfig() {
		if (BluetoothState.isActive()) {
			rfidReader.getParam("sc.param", "8");
		}
	}

	/**
	 * Stored values are used as spinner positions directly, so this relies on getField() using the
	 * same 0 to 2 numbering as the check-digit spinner.
	 */
	private void loadSettings() {
		length1Spinner.setSelection(Code11Params.Lengths.getLength1());
		length2Spinner.setSelection(Code11Params.Lengths.getLength2());
		checkDigitSpinner.setSelection(Code11Params.CheckDigit.getField());
		transmitCheckBox.setChecked(Code11Params.Transmit.isFlagBit());
	}

	private void startWaiting() {
		// Shows a fresh dialog and posts a new 5000 ms timeout task; onCommandDone removes that
		// task when the wait ends sooner.
		progressDialog = ProgressDialog.show(this, "Code 11", "Please wait.");
		handler.postDelayed(new Code11TimeoutTask(this), 5000);
	}

	String[] lengthOptions;
	String[] checkDigitOptions;
	Spinner length1Spinner;
	Spinner length2Spinner;
	Spinner checkDigitSpinner;
	CheckBox transmitCheckBox;
	ImageButton titleButton;
	RfidReader rfidReader;
	BroadcastReceiver receiver;
	ProgressDialog progressDialog;
	final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_Code11_Activity";
	final String dataExtraKey = "DATA";
	/**
	 * Set only in onBackPressed; after that, the next successful command closes the screen.
	 */
	boolean pendingClose = false;
	Handler handler = new Handler();

}
