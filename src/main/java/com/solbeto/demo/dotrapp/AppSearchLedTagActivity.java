/*
 * Screen that searches for one tag by EPC, starting from a value passed in the "DATA" extra.
 * Turning the toggle on runs startSearch, which checks Bluetooth and the input length (4 to 63
 * characters), locks the input, starts the session, and sets an EPC mask, options and inventory on
 * the reader. Turning it off runs stopSearch, which unlocks the input, stops the session and
 * saves. Back stops the search, clears the mask, runs a final inventory and save, then finishes.
 * Reader commands are separated by short SystemClock.sleep pauses on the calling thread.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.SessionState;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

public class AppSearchLedTagActivity extends AppCompatActivity implements View.OnClickListener {
	
	final String activityName = AppSearchLedTagActivity.class.getName();
	final String dataKey = "DATA";
	EditText epcInput;
	int startIndex = 0;
	final int targetBank = 2;
	ToggleButton searchToggle;
	ImageButton backButton;
	RfidReader reader;
	BroadcastReceiver receiver;
	Handler handler = new Handler();
	int foundCount = 0;
	int matchCount = 0;
	int errorCount = 0;
	/**
	 * Set to true only once the mask is set and the search has started; stopSearch sets it back to
	 * false.
	 */
	boolean searching = false;
	
	// ----- private function
	private void setInputEnabled(EditText input, boolean enable) {
		input.setClickable(enable);
		input.setEnabled(enable);
		input.setFocusable(enable);
		input.setFocusableInTouchMode(enable);
	}
	
	private void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getString(R.string.string_error));
		builder.setMessage(message);
		// The neutral button goes to LedTagEmptyDialogListener.
		builder.setNeutralButton(this.getString(R.string.string_ok), new LedTagEmptyDialogListener(this));
		builder.show();
	}
	
	private void setEpcMask(String epc) {
		// Counts four bits per character; for example, a 24-character EPC gives a 96-bit mask.
		int length = epc.length() * 4; //bit size
		reader.setMask(0, length, 1, 32, epc, 0, 4);
		// The 50 ms pause comes before the caller sends its next reader command.
		SystemClock.sleep(50L);
	}
	
	private void startLedSearch() {
		// The inventory parameters are set, followed by a 50 ms pause, before inventory starts.
		reader.setInventoryParam(0x4, 0, 1);
		SystemClock.sleep(50L);
		reader.startInventory(0, 2, 0);
	}
	
	private void stopReader() {
		reader.save();
	}
	
	/**
	 * Zero length with value "0" clears the mask set by setEpcMask.
	 */
	private void resetReader() {
		//clear mask
		reader.setMask(0, 0, 0, 0, "0", 0, 0);
		SystemClock.sleep(100L);
		// Each of the two 100 ms pauses blocks the calling thread, which is the UI thread when
		// this runs from onBackPressed.
		reader.startInventory(1, 0, 0);
		SystemClock.sleep(100L);
		reader.save();
	}
	
	// ------ final methods
	final void stopSearch() {
		// Without Bluetooth this returns at once, so the toggle, the input lock and the counters
		// are left as they are.
		if (!BluetoothState.isActive()) return;
		searching = false;
		setInputEnabled(epcInput, true);
		SessionState.stop();
		searchToggle.setChecked(false);
		matchCount = 0;
		errorCount = 0;
		stopReader();
	}
	
	final void startSearch() {
		// Checks run in order, for example: no Bluetooth gives the connection error; "300" (3
		// characters) gives the EPC error; 64 characters gives the EPC error plus the too-long
		// line; "3000" starts the search.
		int inputSize = epcInput.getText().length();
		String epc = epcInput.getText().toString();
		String errorMessage = "";
		if (!BluetoothState.isActive()) {
			errorMessage = this.getString(R.string.string_app_tag_connection_error_message);
		}
		else if (inputSize < 4) {
			errorMessage = this.getString(R.string.string_app_tag_epc_value_error);
		}
		else if (inputSize > 63) {
			errorMessage = this.getString(R.string.string_app_tag_epc_value_error);
			errorMessage += "\nThe length of the tag is too long.";
		}
		else {
			setInputEnabled(epcInput, false);
			SessionState.start(0);
			if (!epc.isEmpty()) {
				searching = true;
				setEpcMask(epc);
				reader.setOptions(true, true, 0, true);
				matchCount = 0;
				startLedSearch();
			}
			return;
		}
		// Any failed check unchecks the toggle, so the UI matches the state in which no search is
		// running.
		showErrorDialog(errorMessage);
		searchToggle.setChecked(false);
	}
	
	// ---- override
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_tag_search_ledtag);
		ActiveScreen.setScreenName(activityName);
		Intent intent = getIntent();
		String epcValue = null;
		// The EPC extra is optional; without extras the input keeps its layout text.
		if (intent.getExtras() != null) {
			epcValue = intent.getExtras().getString(dataKey);
		}
		reader = new RfidReader();
		epcInput = this.findViewById(R.id.editText_app_ledtag_search_epc_input);
		if (epcValue != null && epcInput != null) {
			epcInput.setText(epcValue);
		}
		searchToggle = findViewById(R.id.toggleButton_app_ledtag_search_start);
		if (searchToggle != null) {
			searchToggle.setOnClickListener(this);
		}
		backButton = this.findViewById(R.id.imageButton_app_tagsearch_ledtag_back);
		// Unlike the other views, the back button is not null-checked, so the layout must contain
		// it.
		backButton.setOnClickListener(new AppSearchLedTagBackListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction(activityName);
		receiver = new LedTagTriggerReceiver(this);
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			ActiveScreen.setScreenName(activityName);
		}
	}
	
	@Override
	public void onBackPressed() {
		// stopSearch is skipped without Bluetooth, but resetReader still runs. super.onBackPressed
		// is not called, so finish at the end is what closes the screen.
		stopSearch();
		SystemClock.sleep(200L);
		resetReader();
		SystemClock.sleep(200L);
		finish();
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.toggleButton_app_ledtag_search_start) {
			// By the time onClick runs, the click has already flipped the toggle, so checked means
			// the user just turned the search on.
			if (searchToggle.isChecked()) {
				startSearch();
			}
			else {
				stopSearch();
			}
		}
	}
	
}
