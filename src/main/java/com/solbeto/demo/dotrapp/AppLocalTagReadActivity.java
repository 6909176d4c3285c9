/*
 * Screen that loads the tag list stored in the RFID reader and shows it in a list. On creation it
 * binds a shared adapter, registers a receiver for broadcasts whose action is this class's name,
 * and, when Bluetooth is active, shows a loading dialog and sends the tag-list request 500 ms
 * later through the handler. The command field records the last request sent. Reply strings given
 * to handleReadCount are parsed only when that command is "Br.taglist", and handleCommand branches
 * on it. parseTag turns one reply line into an item in the static adapter, and refreshList then
 * updates the count label and the view.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

public class AppLocalTagReadActivity extends AppCompatActivity implements View.OnClickListener {
	
	/**
	 * Serves both as the active screen name and as the only broadcast action the receiver listens
	 * for.
	 */
	final String activityName = AppLocalTagReadActivity.class.getName();
	final String dataKey = "DATA";
	/**
	 * Message code that TagReadCallback acts on; the callback ignores any message with another
	 * code.
	 */
	final int readMessageWhat = 601;
	private TextView countView;
	private TextView listCountView;
	private ImageButton backButton;
	private ImageButton subMenuButton;
	/**
	 * Static so that the static parseTag can reach it; each onCreate replaces it with a new
	 * adapter.
	 */
	static InventoryAdapter tagAdapter;
	private BroadcastReceiver receiver;
	private ListView listView;
	private ProgressDialog progressDialog;
	/**
	 * Must be set before handleCommand runs, because switching on a null String throws
	 * NullPointerException.
	 */
	String command;
	boolean uploadPending;
	/**
	 * Created while the activity is constructed, so it binds to that thread's looper and its
	 * callback runs there.
	 */
	Handler handler = new Handler(new TagReadCallback());
	int readCount;
	int tagsLeft;
	int nextOffset;
	RfidReader reader;
	
	// ----- private methods
	final void showPartialReadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Read partial tags");
		TextView symbol = new TextView(this);
		TextView blank = new TextView(this);
		TextView txtStart = new TextView(this);
		final EditText edtStart = new EditText(this);
		TextView txtCount = new TextView(this);
		final EditText edtCount = new EditText(this);
		// TYPE_CLASS_NUMBER limits the keyboard to digits, but a field can still be left empty.
		edtStart.setInputType(InputType.TYPE_CLASS_NUMBER);
		edtCount.setInputType(InputType.TYPE_CLASS_NUMBER);
		txtStart.setText(" Set the starting index for reading tags (index start : 0)");
		txtCount.setText(" Set the number of reading tags. (max count : 100)");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(symbol);
		layout.addView(txtStart);
		layout.addView(edtStart);
		layout.addView(blank);
		layout.addView(txtCount);
		layout.addView(edtCount);
		builder.setView(layout);
		builder.setPositiveButton("Ok", new TagRangeDialogListener(this, edtStart, edtCount));
		builder.setNegativeButton("Cancel", new AppLocalTagReadDismissListener(this));
		builder.show();
	}
	
	/**
	 * Not cancelable, so the dialog closes only through Yes, which goes to
	 * ClearTagListDialogListener, or No.
	 */
	final void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(this.getString(R.string.string_app_local_tag_delete));
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.string_yes, new ClearTagListDialogListener(this));
		builder.setNegativeButton(R.string.string_no, new AppLocalTagReadCancelListener(this));
		AlertDialog dialog = builder.create();
		dialog.setTitle(R.string.string_app_local_tag_delete_title);
		dialog.show();
	}
	
	// ---- override
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			ActiveScreen.setScreenName(activityName);
		}
	}
	
	final void handleCommand() {
		switch (command) {
			case "Br.clrlist":
				// A clear-list reply ends the loading dialog; any other command leaves the state
				// unchanged.
				dismissProgress();
				break;
			
			case "Br.upl":
				uploadPending = true;
				break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onClick(View view) {
		// Dispatches by view id; the back and sub-menu buttons are the only views registered with
		// this listener in onCreate.
		switch (view.getId()) {
			case R.id.imageButton_app_tag_load_back:
				onBackPressed();
				break;
			
			case R.id.imageButton_app_tag_load_sub_menu:
				// show sub menu
				PopupMenu subMenu = new PopupMenu(this.getApplicationContext(), view);
				subMenu.getMenuInflater().inflate(R.menu.menu_load_tag_sub, subMenu.getMenu());
				// Menu item clicks go to AppLocalTagReadMenuListener, which receives this
				// activity.
				subMenu.setOnMenuItemClickListener(new AppLocalTagReadMenuListener(this));
				subMenu.show();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created before it is bound to the list, and the receiver is registered
		// before scheduleRead, so a reply to the first request cannot arrive before anything is
		// ready to handle it.
		setContentView(R.layout.activity_app_tag_load_from_local);
		reader = new RfidReader();
		ActiveScreen.setScreenName(activityName);
		tagAdapter = new InventoryAdapter(this.getApplicationContext());
		listView = this.findViewById(R.id.listView_app_tag_load_local);
		if (listView != null) {
			listView.setAdapter(tagAdapter);
		}
		countView = this.findViewById(R.id.textView_app_tag_load_count);
		listCountView = this.findViewById(R.id.textView_app_tag_load_listview_count);
		backButton = this.findViewById(R.id.imageButton_app_tag_load_back);
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
		subMenuButton = this.findViewById(R.id.imageButton_app_tag_load_sub_menu);
		if (subMenuButton != null) {
			subMenuButton.setOnClickListener(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(activityName);
		receiver = new AppLocalTagReadReceiver(this);
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(receiver, filter);
		scheduleRead();
	}
	
	@Override
	protected void onDestroy() {
		// Drops the delayed read and closes the loading dialog, so neither outlives the screen.
		handler.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	
	/**
	 * Does nothing without an active Bluetooth link: no dialog is shown and no request is sent.
	 */
	private void scheduleRead() {
		if (BluetoothState.isActive()) {
			showLoadingDialog();
			// After 500 ms the message with code 601 reaches TagReadCallback, which sends the
			// tag-list request.
			handler.sendMessageDelayed(handler.obtainMessage(readMessageWhat, 0, 0, null), 500L);
		}
	}
	
	/**
	 * Same request as the delayed callback, sent immediately; setting command first makes the
	 * reply count as a tag list.
	 */
	void requestTagList() {
		command = "Br.taglist";
		reader.getTagList();
	}
	
	class TagReadCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == readMessageWhat) {
				command = "Br.taglist";
				reader.getTagList();
			}
			return true;
		}
	}
	
	void handleReadCount(String data) {
		// Example: "ok,12" becomes "12" and readCount becomes 12. Every "ok," is removed, and text
		// that is still not a plain integer throws NumberFormatException.
		data = data.replaceAll("ok,", "");
		if (command.equalsIgnoreCase("Br.taglist")) {
			// ** hide loading dialog
			readCount = Integer.valueOf(data);
			this.dismissProgress();
			countView.setText(String.valueOf(readCount));
		}
	}
	
	/**
	 * The timeout uses its own Handler, so handler.removeCallbacksAndMessages in onDestroy does
	 * not cancel it; AppLocalTagReadDismissTask runs 5 s after the dialog opens.
	 */
	final void showLoadingDialog() {
		Handler timeoutHandler = new Handler();
		progressDialog = ProgressDialog.show(this, "Read saved tag", "Please wait.");
		timeoutHandler.postDelayed(new AppLocalTagReadDismissTask(this), 5000L);
	}
	
	public void refreshList() {
		// Updates the count label first, then tells the list to redraw from the adapter's current
		// items.
		listCountView.setText(String.valueOf(tagAdapter.getCount()));
		tagAdapter.notifyDataSetChanged();
	}
	
	final void dismissProgress() {
		// Expects showLoadingDialog to have run first, since progressDialog is null until then;
		// the isShowing check avoids dismissing a dialog twice.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Example: "epc:3000ABCD,idx=5,type=0" gives epc[1] = "3000ABCD" from the first comma field.
	 * The text after the first "=" gives index 5. type[1] = "0" gives type 1, "RFID". The index
	 * must be the first field containing "=", and type must be the last field, because type[1]
	 * takes everything after "type=".
	 */
	public static void parseTag(String resultString) {
		String[] tagvalue = resultString.split(",");
		String[] epc = tagvalue[0].split(":");
		String[] index = resultString.split("=");
		String[] indexcount = index[1].split(",");
		String[] type = resultString.split("type=");
		// Only a raw type of 0 maps to "RFID"; any other number maps to "Barcode".
		String typeName = Integer.valueOf(type[1]) + 1 == 1 ? "RFID" : "Barcode";
		InventoryItem item;
		
		item = new InventoryItem(Integer.valueOf(type[1]) + 1, typeName, epc[1], Integer.valueOf(indexcount[0]), null, null);
		
		// Does not notify the list view; refreshList does that.
		tagAdapter.addOrUpdate(item);
	}
	
}
