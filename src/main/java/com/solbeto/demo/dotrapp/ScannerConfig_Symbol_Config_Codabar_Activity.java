/*
 * Keeps the Codabar screen and the shared static CodabarParams in step. Widget events write
 * straight into CodabarParams, and handleReply copies a register read from the reader back into it
 * and into the widgets through loadSettings. Each exchange pairs startWaiting, which shows the
 * dialog and arms the handler timeout, with onCommandDone, which ends the wait once. The
 * pendingClose flag, set by back, decides whether a successful exchange closes the screen;
 * closeActivity unregisters the receiver set up in onCreate before finishing.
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
import android.widget.RadioButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.ReaderModel;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.CodabarParams;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Edits the Codabar settings held in CodabarParams. It reads them from the reader on open and
 * writes them back on leaving. A wait dialog covers each exchange until a reply or the 5 s
 * timeout.
 */
public class ScannerConfig_Symbol_Config_Codabar_Activity extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * Expects a reply like "ok,0x1A": both prefixes are stripped and the rest is parsed as hex,
	 * giving 26 here, which becomes the whole CodabarParams register. Text that is not hex after
	 * stripping makes parseInt throw NumberFormatException.
	 */
	void handleReply(String reply) {
		String newConfig = reply.replaceAll("ok,", "").replaceAll("0x", "");
		CodabarParams.setRegister(Integer.parseInt(newConfig, 16));
		loadSettings();
		onCommandDone(true);

	}

	private void showAlert(String title, String msg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.setPositiveButton("OK", new CodabarConfirmListener(this));
		alertDialog.show();
	}

	void onCommandDone(boolean success) {
		// Only acts while the dialog is showing, so whichever of reply, acknowledgement or timeout
		// arrives first ends the wait and later ones do nothing. removeCallbacksAndMessages(null)
		// drops every pending callback on the handler, including the timeout task.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			handler.removeCallbacksAndMessages(null);
			if (!success) {
				showAlert("Codabar", "Communication failure, please check the device.");
			} else if (pendingClose) {
				closeActivity();
			}
		}
	}

	final void closeActivity() {
		// Releases the receiver registered in onCreate; this is the only place in the class that
		// does.
		unregisterReceiver(receiver);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The screen stays open until the write completes. The dialog is shown before sending, so
		// a fast reply finds it showing and onCommandDone can close. With Bluetooth inactive
		// nothing is sent, so the timeout's failure alert comes first.
		pendingClose = true;
		startWaiting();
		sendConfig();
	}

	@Override
	public void onClick(View view) {
		// Checkbox and radio clicks only change CodabarParams in memory, and nothing reaches the
		// reader until back triggers sendConfig. The upper and lower radios map to clearing or
		// setting one flag.
		switch (view.getId()) {
		case R.id.imageButton_symbol_config_codabar_title:
			onBackPressed();
			break;
		case R.id.checkBox_symbol_config_codabar_notis:
			if (notisCheckBox.isChecked()) {
				CodabarParams.Notis.setFlagBit();
			} else {
				CodabarParams.Notis.clearFlagBit();
			}
			break;
		case R.id.checkBox_symbol_config_codabar_clsi:				
			if (clsiCheckBox.isChecked()) {
				CodabarParams.Clsi.setFlagBit();
			} else {
				CodabarParams.Clsi.clearFlagBit();
			}
			break;
		case R.id.radioButton_symbol_config_codabar_startstop_upper:
			CodabarParams.LowerCaseStartStop.clearFlagBit();
			break;
		case R.id.radioButton_symbol_config_codabar_startstop_lower:
			CodabarParams.LowerCaseStartStop.setFlagBit();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_symbol_config_codabar);
		rfidReader = new RfidReader();
		ActiveScreen.setScreenName(activityName);
		setupViews();
		IntentFilter intentFilter = new IntentFilter();
		// Listens for broadcasts whose action is this class's full name, the same string stored
		// through ActiveScreen.
		intentFilter.addAction(activityName);
		receiver = new CodabarDataReceiver(this);
		registerReceiver(receiver, intentFilter);
		// Here the query is sent before the dialog is shown, the reverse of onBackPressed; with
		// Bluetooth inactive no request goes out.
		queryConfig();
		startWaiting();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The length spinners hold "0" to "55" in order, so the position is the length itself:
		// picking the item "12" stores 12.
		switch (parent.getId()) {
		case R.id.spinner_symbol_config_codabar_length1:
			CodabarParams.Lengths.setLength1(position);
			break;
		case R.id.spinner_symbol_config_codabar_length2:
			CodabarParams.Lengths.setLength2(position);
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	private void setupViews() {
		// Either branch builds the same 56 options, "0" through "55".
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
		length1Spinner = findViewById(R.id.spinner_symbol_config_codabar_length1);
		if (length1Spinner != null) {
			ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);
			length1Spinner.setAdapter(arrayAdapter);
			length1Spinner.setOnItemSelectedListener(this);        	
		}
		length2Spinner = findViewById(R.id.spinner_symbol_config_codabar_length2);
		if (length2Spinner != null) {
			ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, lengthOptions);
			length2Spinner.setAdapter(arrayAdapter);
			length2Spinner.setOnItemSelectedListener(this);        	
		}
		startStopUpper = findViewById(R.id.radioButton_symbol_config_codabar_startstop_upper);
		if (startStopUpper != null) {
			startStopUpper.setOnClickListener(this);
		}
		startStopLower = findViewById(R.id.radioButton_symbol_config_codabar_startstop_lower);
		if (startStopLower != null) {
			startStopLower.setOnClickListener(this);
		}
		notisCheckBox = findViewById(R.id.checkBox_symbol_config_codabar_notis);
		if (notisCheckBox != null) {
			notisCheckBox.setOnClickListener(this);
		}
		clsiCheckBox = findViewById(R.id.checkBox_symbol_config_codabar_clsi);
		if (clsiCheckBox != null) {
			clsiCheckBox.setOnClickListener(this);
		}
		titleButton = findViewById(R.id.imageButton_symbol_config_codabar_title);
		if (titleButton != null) {
			titleButton.setOnClickListener(this);
		}
		// On reader model 3 the CLSI option cannot be changed from this screen; its flag still
		// loads and is written back unchanged.
		if(ReaderModel.getModelId()==3){
			clsiCheckBox.setEnabled(false);
		}
	}

	final void onWriteAcknowledged() {
		onCommandDone(true);
	}

	private void sendConfig() {
		if (BluetoothState.isActive()) {
			RfidReader writer = new RfidReader();
			// Writes under the same key "11" that queryConfig reads, passing the whole
			// CodabarParams state.
			writer.setScanParam("11", CodabarParams.getRegister());
		}
	}

	private void queryConfig() {
		if (BluetoothState.isActive()) {
			rfidReader.getParam("sc.param", "11");
		}
	}

	private void loadSettings() {
		// Pushes CodabarParams into the widgets; length values are used directly as spinner
		// positions, so a value above 55 has no matching item.
		int length1Value = CodabarParams.Lengths.getLength1();
		int length2Value = CodabarParams.Lengths.getLength2();
		length1Spinner.setSelection(length1Value);
		length2Spinner.setSelection(length2Value);
		notisCheckBox.setChecked(CodabarParams.Notis.isFlagBit());
		clsiCheckBox.setChecked(CodabarParams.Clsi.isFlagBit());
		// Exactly one start/stop radio is checked from the flag: set means lower case, clear means
		// upper.
		if (CodabarParams.LowerCaseStartStop.isFlagBit()) {
			startStopLower.setChecked(true);
		} else {
			startStopUpper.setChecked(true);
		}
	}

	private void startWaiting() {
		// Each call shows a new dialog and posts another 5000 ms timeout task; onCommandDone
		// cancels the task if the wait ends sooner.
		progressDialog = ProgressDialog.show(this, "Codabar", "Please wait.");
		handler.postDelayed(new CodabarTimeoutTask(this), 5000);
	}
	String[] lengthOptions;
	Spinner length1Spinner;
	Spinner length2Spinner;
	RadioButton startStopUpper;
	RadioButton startStopLower;
	CheckBox notisCheckBox;
	CheckBox clsiCheckBox;
	ImageButton titleButton;
	RfidReader rfidReader;
	BroadcastReceiver receiver;
	ProgressDialog progressDialog;
	final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_Symbol_Config_Codabar_Activity";
	final String dataExtraKey = "DATA";
	/**
	 * Set only by onBackPressed; while true, the next successful command closes the screen.
	 */
	boolean pendingClose = false;
	Handler handler = new Handler();

}
