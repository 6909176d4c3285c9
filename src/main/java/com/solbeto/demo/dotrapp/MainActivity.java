/*
 * Main screen of an RFID and barcode demo that drives a Bluetooth reader through RfidReader and
 * the device's built-in scanner through ScanManager. RfidReader calls back into this activity:
 * onConnected schedules a series of queries, and onDataReceived splits incoming data into packets
 * and hands each one to handleDeviceMessage. That method either rebroadcasts the reply to
 * whichever screen holds ActiveScreen, or stores it in shared state (ReaderModel, BitRegisters,
 * DefaultSettings, UhfDataFormat), reacts to hardware trigger events, or adds scan results to the
 * list. Replies to queries are matched to their queries in first-in, first-out order through
 * commandQueue, so each query name must be queued before its command is sent. The scanner's result
 * type is saved when the scanner is configured, and restored on pause, on destroy, on disconnect
 * and when leaving the Scan tab.
 */
package com.solbeto.demo.dotrapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ToggleButton;

import device.common.DecodeResult;
import device.common.DecodeStateCallback;
import device.sdk.Information;
import device.sdk.ScanManager;

import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.Callbacks;
import com.solbeto.demo.dotrlib.DefaultSettings;
import com.solbeto.demo.dotrlib.SelectedTab;
import com.solbeto.demo.dotrlib.UhfDataFormat;
import com.solbeto.demo.dotrlib.PacketParser;
import com.solbeto.demo.dotrlib.InventoryMode;
import com.solbeto.demo.dotrlib.ReaderModel;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.SessionState;
import com.solbeto.demo.dotrlib.Settings;
import com.solbeto.demo.dotrlib.InventoryTimeout;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * Hosts the three tab pages and the RFID and barcode toggle buttons, and is the listener for the
 * reader, for its own buttons and for tab changes.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity
implements View.OnClickListener,
Callbacks,
TabLayout.OnTabSelectedListener {	
    /**
     * Created in onCreate and read by matchesMajorNumber to decide whether this device model is
     * supported.
     */
    private static Information deviceInformation;
    static DecodeResult decodeResult;
    /**
     * Static, so it outlives the activity instance; it is set in onCreate and set to null in
     * onDestroy or in onResume on an unsupported device, which is why every use is null-checked.
     */
    static ScanManager scanManager;
    
    /**
     * This is the well-known Serial Port Profile UUID, used by connectDevice and
     * reconnectLastDevice for the reader connection.
     */
    protected static final UUID sppUuid = UUID
	    .fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Recreated in each onCreate, with this activity registered as its listener.
     */
    private static RfidReader deviceController;
    protected static BluetoothAdapter bluetoothAdapter;
    
    /**
     * Also serves as this activity's ActiveScreen key; handleDeviceMessage processes replies
     * itself only while ActiveScreen holds this value.
     */
    final String logTag = "com.solbeto.demo.dotrapp.MainActivity";
    /**
     * Extra key under which rebroadcast reply text is placed for other screens.
     */
    final String intentDataKey = "DATA";
    
    public static int initialized = 0;
    
    /**
     * Built lazily by getScannerDisabledDialog and reused after that.
     */
    private AlertDialog disabledDialog = null;
    private boolean pendingFlag = false;
    int counter = 0;
    
    /**
     * Used for startupTask and passed to the decode callback.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Filled by configureScanner before it forces the result type to 0, and written back to the
     * scanner whenever this screen gives up the scanner; the defaults apply if configureScanner
     * has not run.
     */
    private int savedResultType = 2;
    private int savedTriggerMode = 0;
    
    /**
     * The two flags keep barcode scanning and RFID inventory apart: the trigger and button
     * handlers refuse to start one while the other flag is set.
     */
    boolean scanActive = false;
    boolean rfidActive = false;
    boolean receiverRegistered;
    
    /**
     * Names of queries still awaiting a reply. Each "ok," reply takes the head of the queue, and
     * "err" and "^" replies discard it, so queries must be added in the same order their commands
     * are sent.
     */
    Queue<String> commandQueue = new LinkedList<String>();
    /**
     * Its messages are handled by MessageCallback: codes 103 to 107 are startup queries and 101 is
     * the battery poll.
     */
    Handler commandHandler = new Handler(new MessageCallback());
    
    ProgressDialog progressDialog = null;
    /**
     * Indexed by tab position, so both arrays need an entry for each of the three pages of
     * TabPagerAdapter.
     */
    private int[] selectedTabIcons;
    private int[] normalTabIcons;
    TabLayout tabLayout;
    ViewPager viewPager;
    ToggleButton rfidToggleButton;
    ToggleButton barcodeToggleButton;
    ImageButton deleteButton;
    ImageButton subMenuButton;
    ImageView batteryImage;
    TextView batteryText;
    
    /**
     * A single receiver, registered in onCreate for three actions.
     */
    private final BroadcastReceiver stateReceiver = new MainBroadcastReceiver(this);
    private DecodeStateCallback decodeCallback;
    /**
     * Posted one second after onResume on supported devices.
     */
    private Runnable startupTask = new MainUiDismissTask(this);

    /**
     * Field initializers run before this body, so mainHandler already exists when it is handed to
     * the decode callback.
     */
    public MainActivity(){
	normalTabIcons = new int[]{
		R.drawable.button_icon_tab_config_normal
		,R.drawable.button_icon_tab_scan_normal
		,R.drawable.icon_menu_tag
	};
	
	selectedTabIcons = new int[]{
		R.drawable.button_icon_tab_config_pressed
		,R.drawable.button_icon_tab_scan_pressed
		,R.drawable.icon_menu_tag_sel
	};
	
	decodeCallback = new MainDecodeStateCallback(this, mainHandler);
    }
    
    /**
     * The name is queued before the command is sent, so the "ok,<n>" reply finds it at the head of
     * the queue and is parsed into ScannerType.
     */
    private void requestScanType(){
     commandQueue.offer("sc.type");
     deviceController.getScanType();
    }
    
    /**
     * Loads the last device from preferences into BluetoothState, then calls saveDevice to store
     * it there.
     */
    private void restoreLastDevice(){
	AppPrefs prefs = new AppPrefs(this);
	String defaultValue = null;
	// With nothing saved, both values are null.
	String lastMac = prefs.getStringPref("LastDeviceMac", defaultValue);
	String lastName = prefs.getStringPref("LastDeviceName", defaultValue);
	BluetoothState.setDevice(lastMac, lastName);
	BluetoothState.saveDevice();
    }
    
    /**
     * Saves the scanner's result type and trigger mode, switches the result type to 0 and turns on
     * the beep.
     */
    final void configureScanner(){
	if ( scanManager != null ){
	    scanManager.aRegisterDecodeStateCallback(decodeCallback);
	    savedResultType = scanManager.aDecodeGetResultType();
	    savedTriggerMode = scanManager.aDecodeGetTriggerMode();
	    scanManager.aDecodeSetResultType(0);

	    int beepEnabled = 1;
	    scanManager.aDecodeSetBeepEnable(beepEnabled);
	    // restart the trigger when the scanner is in trigger mode 1
	    if ( scanManager.aDecodeGetTriggerMode() == 1 ){
		scanManager.aDecodeSetTriggerMode(0);
		scanManager.aDecodeSetTriggerOn(0);
		scanManager.aDecodeSetTriggerMode(1);
	    }
	    
	    scanManager.aDecodeGetBeepEnable();
	}
    }
    
    /**
     * Writes the two keys that restoreLastDevice reads back on the next start.
     */
    private void saveLastDevice(){
	AppPrefs prefs = new AppPrefs(this);
	String name = BluetoothState.getName();
	prefs.putStringPref("LastDeviceMac", name);
	String address = BluetoothState.getAddress();
	prefs.putStringPref("LastDeviceName", address);
    }
    
    /**
     * Settings are cleared, defaults are applied and the bit registers are reset before the last
     * device is restored, so the reset does not erase the saved device.
     */
    private void resetSettings(){
	Settings.resetAll();
	DefaultSettings.applyDefaults();
	BitRegisters.BitOps.resetAll();
	restoreLastDevice();
    }
    
    /**
     * The firmware text comes from the model stored by an "ok,ver=" reply, and the scanner version
     * from the "sc.ver" reply. Both lines are blank while no reader is active.
     */
    final void showVersionInfo(){
	Dialog dialog = new Dialog(this);
	dialog.setContentView(R.layout.activity_popup_versioninfo);
	dialog.setTitle(R.string.string_about);
	TextView version = dialog.findViewById(R.id.textView_popup_app_version);
	if ( version != null ){
	    version.setText(getString(R.string.string_application) + getAppVersion(this));
	}
	
	TextView firmware = dialog.findViewById(R.id.textView_popup_fw_version);
	if ( firmware != null ){
	    firmware.setText(BluetoothState.isActive() ? getString(R.string.string_devicefw) + ReaderModel.getModel() : "");
	}
	
	TextView scanVersion = dialog.findViewById(R.id.textView_popup_scan_version);
	scanVersion.setText(BluetoothState.isActive() ? BitRegisters.BitOps.ScannerVersion.getLabel() : "");
	
	TextView email = dialog.findViewById(R.id.textView_popup_info_email);
	if ( email != null ) {
	    email.setVisibility(View.INVISIBLE);
	}
	
	Button button = dialog.findViewById(R.id.button_popup_close);
	button.setOnClickListener(new DialogDismissListener(this, dialog));
	dialog.show();
    }
    
    /**
     * Does nothing while a session runs. SessionState.start gets 0 here and 1 for barcode scans,
     * and the timeout is passed to the reader as its third argument.
     */
    private void startRfidInventory(){
	int inventoryMode;
	int timeoutMs;
	
	if (SessionState.isRunning()) {
	    return;
	}
	
	rfidActive = true;
	inventoryMode = InventoryMode.getMode();
	// The timeout is kept in minutes and sent in milliseconds, so 2 minutes gives 120000.
	timeoutMs = InventoryTimeout.getMinutes() * 60000;
	SessionState.start(0);
	deviceController.startInventory(inventoryMode, 0, timeoutMs);
    }
    
    /**
     * With ScanManager present and decoding enabled, the built-in trigger is switched on and a
     * session is marked started before the check below. The reader's own scan command is sent only
     * when SessionState reports no running session.
     */
    private void startScanTrigger(){
	   if ( scanManager != null ){
               int scanEnabled = scanManager.aDecodeGetDecodeEnable();
               
               // With decoding disabled, no session starts. The toggle is unchecked and
               // ScannerDialogRunnable is posted 200 ms later.
               if ( scanEnabled == 0 ){
                 commandHandler.postDelayed(new ScannerDialogRunnable(this), 200L);
                 setScanButtonState(false);
                 return;
               }
               scanActive = true;
               SessionState.start(1);
               scanManager.aDecodeSetTriggerOn(1);
           } 
         
         if (SessionState.isRunning()) {
             return;
         }
          
         scanActive = true;
         SessionState.start(1);
         deviceController.startScan();
    }
    
    /**
     * Clears the RFID flag and the session before calling the reader's save.
     */
    private void stopRfidInventory(){
	rfidActive = false;
	SessionState.stop();
	deviceController.save();
    }
    
    /**
     * With decoding disabled it returns before scanActive or SessionState are touched. In trigger
     * mode 1 the trigger is turned off by briefly switching to mode 0; otherwise it is simply set
     * off.
     */
    final void stopScanTrigger(){
	if ( scanManager != null ){
              int decodeEnabled = scanManager.aDecodeGetDecodeEnable();
              if (decodeEnabled == 0) {
                  return;
              }
              
              if (scanManager.aDecodeGetTriggerMode() == 1) {
                  scanManager.aDecodeSetTriggerMode(0);
                  scanManager.aDecodeSetTriggerOn(0);
                  scanManager.aDecodeSetTriggerMode(1);
              } else {
                  scanManager.aDecodeSetTriggerOn(0);
              } 
         }
	scanActive = false;
	SessionState.stop();
	deviceController.stopScan();
    }
    
    /**
     * Runs every five seconds through message 101, and skips its work while a session runs. With
     * no active reader it shows the unknown icon and "-".
     */
    private void updateBatteryLevel(){
	int batteryLevel;

	if ( SessionState.isRunning() ){
	    return;
	}

	if ( !BluetoothState.isActive() ){
	    batteryImage.setImageResource(R.drawable.battery_unkown);
	    batteryText.setText("-");
	    return;
	}
	
	deviceController.setBatteryAlarm(0);
	
	// The level selects the icon in steps of 20: for example 45 fails the <10, <30 tests and
	// passes <50, giving battery_40, while 90 or more gives battery_100.
	batteryLevel = Settings.BatteryLevel.getLevel();

	if (batteryLevel < 10) 
	{
	    batteryImage.setImageResource(R.drawable.battery_0);
	}
	else if (batteryLevel < 30) 
	{
	    batteryImage.setImageResource(R.drawable.battery_20);
	}
	else if (batteryLevel < 50) 
	{
	    batteryImage.setImageResource(R.drawable.battery_40);
	}
	else if (batteryLevel < 70) 
	{
	    batteryImage.setImageResource(R.drawable.battery_60);
	}
	else if (batteryLevel < 90) 
	{
	    batteryImage.setImageResource(R.drawable.battery_80);
	}
	else
	{
	    batteryImage.setImageResource(R.drawable.battery_100);
	}
	
	batteryText.setText(String.valueOf(batteryLevel));
    }
    
    /**
     * Returns the package's versionName, or null if the package manager cannot find the package.
     */
    public static String getAppVersion(Context context){
	try{
	    String packageName = context.getPackageName();
	    PackageManager manager = context.getPackageManager();
	    android.content.pm.PackageInfo info = manager.getPackageInfo(packageName, 0);
	    return info.versionName;
	} catch ( PackageManager.NameNotFoundException exception ){
	    return null;
	}
    }
    
    /**
     * Hands the text to AddScanResultTask on the UI thread.
     */
    private void addScanResult(String result){
	runOnUiThread(new AddScanResultTask(this, result));
    }
    
    /**
     * Synchronized, so packets are handled one at a time. Example: "$>OK,3" is lowercased to
     * "$>ok,3" and cut to "ok,3"; it has no "=", so it reaches the "ok," branch with value "3". If
     * "sc.type" is at the head of the queue, ScannerType becomes 3.
     */
    synchronized void handleDeviceMessage(String command){
	String parameter;
	boolean isError;
	
	if ( command == null || command.length() <= 0 ){
	    return;
	}
	
	if ( !BluetoothState.isActive() ){
	    return;
	}
	
	// Matches "$online=0" anywhere in the text and in any letter case, before any screen routing
	// takes place.
	if ( command.toLowerCase().contains("$online=0") ){
	    disconnectReader();
	    return;
	}
	
	// While another screen has set ActiveScreen to its own key, every reply is lowercased and
	// rebroadcast with that key as the action and the text under "DATA". Regaining window focus
	// sets the key back to logTag.
	if ( !ActiveScreen.getScreenName().equalsIgnoreCase(logTag) ){
	    sendDataBroadcast(ActiveScreen.getScreenName(), command.toLowerCase());
	    return;
	}
	
	parameter = command.toLowerCase();
	
	// Keeps only the text between the first and second ">", so "$>ok,ver=2.1" becomes
	// "ok,ver=2.1".
	if ( parameter.length() > 2 && parameter.contains("$>") ){
	    parameter = parameter.split(">")[1];
	}
	
	isError = false;
	// Only replies starting with one of these six prefixes are treated as protocol messages;
	// anything else goes to the final branch as possible scan data.
	if ( parameter.indexOf("^") == 0|| parameter.indexOf("$") == 0 || parameter.indexOf("ok") == 0 || parameter.indexOf("err") == 0 || parameter.indexOf("end") == 0 || parameter.indexOf(",") == 0 ){
	    if ( parameter.contains("=") ){	    
		// A reply that ends in "=" carries no value and is ignored, for example "$trigger=".
		if ( String.valueOf(parameter.charAt(parameter.length() - 1)).equalsIgnoreCase("=") ){
		    return;
		}
	    }
	    
	    if ( parameter.contains("$btmac,") ){
		parameter.substring(parameter.indexOf(",") + 1, parameter.length());
		return;
	    }
	    
	    String value;
	    // The text after the first "=" becomes the model, for example "ok,ver=2.1" gives "2.1". No
	    // queue entry is consumed, and queryVersion adds none.
	    if ( parameter.contains("ok,ver=") ){
		value = parameter.split("=")[1];
		ReaderModel.setModel(value);
		return;
	    }
	    
	    // Everything after the first comma is the value. A value that is not numeric makes
	    // parseInt or parseFloat throw out of this method for the numeric queries.
	    if ( parameter.contains("ok,") ){
		value = parameter.substring(parameter.indexOf(",") + 1, parameter.length());

		// the reply belongs to the oldest pending query; with none pending it is dropped
		if (ActiveScreen.getScreenName().equalsIgnoreCase(logTag) && commandQueue.peek() != null) {
		    String query = commandQueue.poll();
		    if (query.equalsIgnoreCase("sc.type")) {
			int resultType = Integer.parseInt(value);
			BitRegisters.BitOps.ScannerType.setValue(resultType);
		    } else if (query.equalsIgnoreCase("sc.ver")) {
			BitRegisters.BitOps.ScannerVersion.setLabel(value);
		    } else if (query.equalsIgnoreCase("Maxp")) {
			// The power limit is truncated to an int, so "30.5" sets 30.
			float maxPower = Float.parseFloat(value);
			DefaultSettings.TxPower.setLimit((int)maxPower);
		    }else if(query.equalsIgnoreCase("Rf.data")) {
			int level = Integer.parseInt(value);
			UhfDataFormat.setDataFormat(level);
		    }
		}
		
		return;
	    }
	    
	    // Trigger events act only on the Scan tab (index 1) and need at least 10 characters, as in
	    // "$trigger=1". With a comma, as in "$trigger=3,x", the value is taken from "$trigger=3",
	    // which gives 3.
	    if ( parameter.contains("$trigger=") ){
		String[] arrTrigger;
		String triggerParam;
		int trigger;
		
		if ( SelectedTab.getTabIndex() != 1){
		}else if ( parameter.length() < 10 ){
		}else {
		    if ( parameter.contains(",") ){
			arrTrigger = parameter.split(",");
			triggerParam = arrTrigger[0].split("=")[1];
		    } else {
			triggerParam = parameter.split("=")[1];
		    }

		    // 3 starts a barcode scan, 2 stops both, 1 starts an RFID inventory, 0 stops
		    trigger = Integer.parseInt(triggerParam);
		    // Code 3 is ignored while RFID runs, and code 1 while a barcode scan runs. Codes 2 and
		    // 0 stop both kinds of session.
		    if ( trigger == 3 ){
			if (rfidActive){
			}else {
			    setScanButtonState(true);
			    startScanTrigger();
			}
			return;
		    } else if ( trigger == 2 ){
			if ( rfidActive ){
			    setRfidButtonState(false);
			    stopRfidInventory();
			} 
			setScanButtonState(false);
			stopScanTrigger();
			return;
		    } else if ( trigger == 1 ){
			if ( scanActive){
			}else{
			    setRfidButtonState(true);
			    startRfidInventory();
			}
		    } else if ( trigger == 0 ){
			if ( scanActive ){
			    setScanButtonState(false);
			    stopScanTrigger();
			}
			setRfidButtonState(false);
			stopRfidInventory();
		    }
		}
		    
	    } else {
		boolean offline =  parameter.indexOf("$online=0") == 0;
		// A reply that begins "$pwr=0" disconnects the reader.
		boolean exit = parameter.indexOf("$pwr=0") == 0;
		isError = (offline | exit);
		if ( isError ){
		    disconnectReader();
		    return;
		} else {
		    // Only on the Scan tab. For example "end=0,i" gives data "0,i", which ends the RFID
		    // inventory, and "end=-1,sc.start" ends the barcode session. Other end codes are
		    // ignored.
		    if ( parameter.indexOf("end") == 0 ){
			String data;
			
			if( SelectedTab.getTabIndex() != 1){}
			   else if ( parameter.length() <= 3 ){}
			else{
			    data = parameter.split("=")[1];
			    if ( data.equalsIgnoreCase("0,i") || data.equalsIgnoreCase("-1,i") ){
				SessionState.stop();
				setRfidButtonState(false);
				stopRfidInventory();
			    } else if ( data.equalsIgnoreCase("0,sc.start") || data.equalsIgnoreCase("-1,sc.start") ){
				SessionState.stop();
				setScanButtonState(false);
			    }
			}
		    } else if ( parameter.indexOf("err") == 0 ){
			commandQueue.poll();
		    } else {
			if ( parameter.indexOf("^") != 0 ){
			    return;
			}
			
			// Every "^" reply discards the head of the queue. "^sc.type" also sets ScannerType to
			// 0, which hides the barcode toggle in onTabSelected.
			if ( parameter.equalsIgnoreCase("^sc.type") ){
			    commandQueue.poll();
			    BitRegisters.BitOps.ScannerType.setValue(0);
			} else if ( parameter.equalsIgnoreCase("^sc.ver") ){
			    commandQueue.poll();
			} else {
			    commandQueue.poll();
			}
		    } 
		} 
	    }
	} else if ( SelectedTab.getTabIndex() == 1 ){
	    // Text with an unrecognised prefix is added as a scan result in its original case, but
	    // only on the Scan tab and only when it is longer than two characters.
	    if ( command.length() > 2 ){
		addScanResult(command);
	    } 
	} 
    }
    
    /**
     * The action is the receiving screen's ActiveScreen key, and the text goes under
     * intentDataKey.
     */
    private void sendDataBroadcast(String key, String data){
	Intent intent = new Intent(key);
	intent.putExtra(intentDataKey, data);
	sendBroadcast(intent);
    }
    
    /**
     * Runs the toggle update on the UI thread, because it is also called from handleDeviceMessage.
     */
    void setScanButtonState(boolean state){
	runOnUiThread(new BarcodeToggleUpdater(this, state));
    }
    
    /**
     * Returns false when deviceInformation is null or getMajorNumber throws, and logs both numbers
     * on each check.
     */
    private boolean matchesMajorNumber(int number)
    {
	try
	{
	    if(deviceInformation != null)
	    {
		int deviceNumber = deviceInformation.getMajorNumber();
		Log.d(logTag, "majorNumber : " + deviceNumber + ", deviceMajorNumber : " + number);
		if(deviceNumber == number){
		    return true;
		}
	    }
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	return false;
    }
    
    /**
     * Used for both the exit prompt and the delete-list prompt. The message text is handed to the
     * positive listener, and the dialog cannot be cancelled, so one of the two buttons must be
     * pressed.
     */
    private void showConfirmDialog(String message, String title){
	android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
	builder.setMessage(message);
	builder.setCancelable(false);
	builder.setPositiveButton(R.string.string_yes, new MainConfirmDialogListener(this, message));
	builder.setNegativeButton(R.string.string_no, new MainCancelDialogListener(this));
	android.support.v7.app.AlertDialog dialog = builder.create();
	dialog.setTitle(title);
	dialog.show();
    }   
    
    private void setRfidButtonState(boolean state){
	runOnUiThread(new RfidToggleUpdater(this, state));
    }
    
    /**
     * Runs when the reader reports it is connected. Queries go out at 0.5, 1, 1.5, 2 and 2.5
     * seconds: version, scan type, scan version, max power and RF data format. Their queue entries
     * are therefore added in the order sc.type, sc.ver, Maxp, Rf.data.
     */
    private void startupSequence(){
	BluetoothState.activate();
	deviceController.sendTerminator();
	BluetoothState.saveDevice();
	saveLastDevice();
	// device queries are spaced out by half a second
	commandHandler.sendMessageDelayed(commandHandler.obtainMessage(103, 0,0, null), 500L);
	commandHandler.sendMessageDelayed(commandHandler.obtainMessage(104, 0,0, null), 1000L);
	commandHandler.sendMessageDelayed(commandHandler.obtainMessage(105, 0,0, null), 1500L);
	commandHandler.sendMessageDelayed(commandHandler.obtainMessage(106,0,0, null), 2000L);
	commandHandler.sendMessageDelayed(commandHandler.obtainMessage(107, 0,0, null), 2500L);
    }
    
    /**
     * Built once, not cancelable, and its OK button is handled by DialogDismissListener.
     */
    final AlertDialog getScannerDisabledDialog(){
	if ( disabledDialog == null ){
	    AlertDialog dlg = (new AlertDialog.Builder(this)).create();
	    dlg.setTitle(R.string.app_name);
	    dlg.setMessage("Scanner is disabled. Please Turn on the Scanner");
	    String ok = getString(android.R.string.ok);
	    android.content.DialogInterface.OnClickListener execOK = new DialogDismissListener(this);
	    dlg.setButton(AlertDialog.BUTTON_POSITIVE, ok, execOK);
	    dlg.setCancelable(false);
	    disabledDialog = dlg;
	}
	
	return disabledDialog;
    }
    
    /**
     * Not queued, because its reply is recognised by the "ok,ver=" text itself.
     */
    private void queryVersion(){
	deviceController.getVersion();
    }
    
    /**
     * The "ok,<n>" reply is parsed as an int and stored through UhfDataFormat.setDataFormat.
     */
    private void queryRfDataSetting(){
       commandQueue.offer("Rf.data");
       deviceController.getParam("Rf.data", "0");
    }
    
    private void queryMaxPower(){
	commandQueue.offer("Maxp");
        deviceController.getMaxPower();
    }
    
    private void queryScanVersion(){
	commandQueue.offer("sc.ver");
        deviceController.getScanVersion();
    }
    
    /**
     * Only clears the stored device state; no disconnect command is sent to the reader.
     */
    @Override
    public void onDisconnected(){
	resetDeviceInfo();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
	viewPager.setCurrentItem(tab.getPosition());
    }
    
    /**
     * The connection is requested before the device is recorded in BluetoothState. When the reader
     * reports it is connected, onConnected runs startupSequence.
     */
    public void connectDevice(String mac, String name){
	deviceController.connectByAddress(mac, sppUuid);
	BluetoothState.setDevice(mac, name);
    }
    
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tabLayout.getTabAt(tab.getPosition()).setIcon(normalTabIcons[tab.getPosition()]);
    }

    @Override
    public void onStatusChanged(){
    }

    /**
     * On the Scan tab the delete button and toggles are shown and the result type is forced to 0;
     * the barcode toggle stays hidden while ScannerType is 0. On any other tab the saved result
     * type is restored and a running session is stopped.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        tabLayout.getTabAt(tab.getPosition()).setIcon(selectedTabIcons[tab.getPosition()]);
        
        SelectedTab.setTabIndex(tab.getPosition());
        if(tab.getPosition() == 1){
           deleteButton.setVisibility(View.VISIBLE);
           rfidToggleButton.setVisibility(View.VISIBLE);
           barcodeToggleButton.setVisibility(View.VISIBLE);
           if ( scanManager != null ){
               scanManager.aDecodeSetResultType(0);
           }
          
           if(BitRegisters.BitOps.ScannerType.getValue()== 0){
               barcodeToggleButton.setVisibility(View.INVISIBLE);
               }
           
        }else{
           deleteButton.setVisibility(View.INVISIBLE);
           rfidToggleButton.setVisibility(View.INVISIBLE);
           barcodeToggleButton.setVisibility(View.INVISIBLE);
           if ( scanManager != null ){
               scanManager.aDecodeSetResultType(savedResultType);
           }
           
           // A running session with neither flag set is left alone.
           if ( SessionState.isRunning() ){
               if ( scanActive ){
                   stopScanTrigger();
                   barcodeToggleButton.setChecked(false);
               } else {
                   if ( !rfidActive ){
                     return;
                   }
               
                   stopRfidInventory();
                   rfidToggleButton.setChecked(false);
               }
           }
         }
    }

    /**
     * Drains every complete packet in order, and stops when the parser returns null or the reader
     * is no longer active.
     */
    @Override
    public void onDataReceived(){
	PacketParser parser = deviceController.getReceiveBuffer();
	while( true ){
	  String request = parser.nextPacket();
	  if (!BluetoothState.isActive()||request == null){
	    return;
	  }
	  handleDeviceMessage(request);
	} 
    }

    @Override
    public void onConnected(){
	startupSequence();
    }
    
    @Override
    public void onBackPressed(){
	showConfirmDialog(getString(R.string.string_application_exit_message), getString(R.string.string_application_exit_title));
    }
    
    /**
     * The clicked ToggleButton has already changed its checked state when onClick runs, so
     * isChecked gives the state the user just selected. The toggles do anything only on the Scan
     * tab, and with no active reader they are forced back to unchecked.
     */
    @Override
    public void onClick(View btn){
	switch (btn.getId()){
	case R.id.imageButton_delete:{
	    // The delete prompt appears only when the inventory list has entries.
	    if( InventoryFragment.getTotalCount() !=0)
	    {
	    showConfirmDialog(getString(R.string.string_inventory_list_delete_message),getString(R.string.string_inventory_list_delete_title));
	    }
	    break;
	}
	case R.id.imageButton_main_sub_menu:
	    PopupMenu popMenu = new PopupMenu(getApplicationContext(),btn);
	    android.view.MenuInflater inflater = popMenu.getMenuInflater();
	    inflater.inflate(R.menu.menu_main_sub, popMenu.getMenu());
	    popMenu.setOnMenuItemClickListener(new MainSubMenuClickListener(this));
	    
	    popMenu.show();
	    break;
	case R.id.toggleButton_scan_barcode:
	    if( BluetoothState.isActive())
	    {
	        if(barcodeToggleButton.isChecked()){
		if( SelectedTab.getTabIndex() == 1)
		{
		      if (rfidActive){
			       setScanButtonState(false);
		      }else {
			     setScanButtonState(true);
		        startScanTrigger();
		      }
		    }
		} else if( SelectedTab.getTabIndex() == 1) {
		    setScanButtonState(false);
		    stopScanTrigger();
		}
	    }else{
	      setScanButtonState(false);
	    }
	    break;
	case R.id.toggleButton_scan_rfid:
	    if( BluetoothState.isActive())
            {
    	if( rfidToggleButton.isChecked()&& SelectedTab.getTabIndex() == 1) {
    		// A new inventory is refused while any session runs, and the button is unchecked
    		// again.
    		if (SessionState.isRunning()||SessionState.isRunning()){
    		    setRfidButtonState(false);
    		} else {
    				
    				setRfidButtonState(true);
    			        startRfidInventory();
    		}
    	}else if( SelectedTab.getTabIndex() == 1) {
    		setRfidButtonState(false);
    		stopRfidInventory();
    	}
    }else{
      setRfidButtonState(false);
    }
    	break;
    default:
    	break;
        }
    }
    
    /**
     * The scanner objects and the reader are created and ActiveScreen is claimed before the views
     * are wired up; resetSettings runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstance){
	IntentFilter filter;
	
	super.onCreate(savedInstance);
	setContentView(R.layout.activity_main);
	scanManager = null;
	deviceInformation = new Information();
	scanManager = new ScanManager();
	decodeResult = new DecodeResult();
	bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	deviceController = new RfidReader();
	deviceController.setListener(this);
	ActiveScreen.setScreenName(logTag);
	
	viewPager = findViewById(R.id.view_main_viewpager);
	viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), getApplicationContext()));
	tabLayout = findViewById(R.id.view_main_tablayout);
	if ( tabLayout != null ){
	    tabLayout.setupWithViewPager(viewPager);
	    // Assumes the layout's tab count does not exceed the length of normalTabIcons.
	    for ( int i = 0; i < tabLayout.getTabCount(); i++ ){
		tabLayout.getTabAt(i).setIcon(normalTabIcons[i]);
	    }
	    
	}
	deleteButton = findViewById(R.id.imageButton_delete);
	if ( deleteButton != null ){
	    deleteButton.setVisibility(View.INVISIBLE);
	    deleteButton.setOnClickListener(this);
	}
	
	rfidToggleButton = findViewById(R.id.toggleButton_scan_rfid);
	if ( rfidToggleButton != null ){
	    rfidToggleButton.setVisibility(View.INVISIBLE);
	    rfidToggleButton.setOnClickListener(this);
	}
	barcodeToggleButton = findViewById(R.id.toggleButton_scan_barcode);
	if ( barcodeToggleButton != null ){
	    barcodeToggleButton.setVisibility(View.INVISIBLE);
	    barcodeToggleButton.setOnClickListener(this);
	}
	// Gives the initially selected tab its pressed icon.
	tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).setIcon(selectedTabIcons[tabLayout.getSelectedTabPosition()]);
	tabLayout.setOnTabSelectedListener(this);
	subMenuButton = findViewById(R.id.imageButton_main_sub_menu);
	if ( subMenuButton != null ){
	    subMenuButton.setOnClickListener(this);
	}
	
	batteryImage = findViewById(R.id.imageView_battery_level);
	if ( batteryImage != null ){
	    batteryImage.setVisibility(View.INVISIBLE);
	}
	
	batteryText = findViewById(R.id.textView_battery_level);
	if ( batteryText != null ){
	    batteryText.setVisibility(View.INVISIBLE);
	}
	
	// Disconnect, adapter state and the scanner's USERMSG action all go to the same receiver.
	filter = new IntentFilter("android.bluetooth.device.action.ACL_DISCONNECTED");
	registerReceiver(stateReceiver, filter);
	
	filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
	registerReceiver(stateReceiver, filter);
	
	if ( scanManager != null && decodeResult != null ){
	    filter = new IntentFilter("device.common.USERMSG");
	    registerReceiver(stateReceiver, filter);
	    receiverRegistered = true;
	}
	
	resetSettings();
	initialized = 1;
    }
    
    /**
     * Unregisters only while scanManager is set, because an unsupported device has already
     * unregistered the receiver in onResume, and unregistering twice throws. A connected reader is
     * disconnected 1.5 seconds later.
     */
    @Override
    protected void onDestroy(){
	if ( scanManager != null ){
	    scanManager.aDecodeSetResultType(savedResultType);
	    scanManager = null;
	    unregisterReceiver(stateReceiver);
	}
	
	if ( BluetoothState.isActive() ){
	    commandHandler.postDelayed(new DeferredDisconnectTask(this), 1500L);
	}
	super.onDestroy();
    }
    
    /**
     * Hands the scanner back with its saved result type and removes the decode callback. The
     * broadcast receiver stays registered; only the flag is cleared.
     */
    @Override
    protected void onPause(){
	if ( scanManager != null ){
	    scanManager.aDecodeSetResultType(savedResultType);
	    scanManager.aUnregisterDecodeStateCallback(decodeCallback);
	    if ( receiverRegistered ){
		receiverRegistered = false;
	    }
	}
	
	super.onPause();
    }
    
    /**
     * Supported models get type code 1 and a wait dialog, and startupTask is run one second later.
     * Any other model gets type code 0 and releases the scanner, and its dialog's OK button goes
     * to MainFinishDialogListener.
     */
    @Override
    protected void onResume(){
	super.onResume();

	// only the listed device models can run the demo
	if ( matchesMajorNumber(80) || matchesMajorNumber(87) || matchesMajorNumber(81) || matchesMajorNumber(71) || matchesMajorNumber(76) || matchesMajorNumber(70) || matchesMajorNumber(45) || matchesMajorNumber(85)){
	    ReaderModel.setTypeCode(1);
	    if ( !receiverRegistered ){
		receiverRegistered = true;
	    }
	    progressDialog = ProgressDialog.show(this, "", this.getString(R.string.string_please_wait), true);
	    mainHandler.postDelayed(startupTask, 1000L);
	} else {
	    ReaderModel.setTypeCode(0);
	    if ( scanManager != null ){
		scanManager.aDecodeSetResultType(savedResultType);
		scanManager = null;
		unregisterReceiver(stateReceiver);
	    }
	    android.support.v7.app.AlertDialog.Builder builder= new android.support.v7.app.AlertDialog.Builder(this);
	    builder.setMessage("This device does not support RFIDDemo.");
	    builder.setTitle("Information ");
	    builder.setPositiveButton("Ok", new MainFinishDialogListener(this));
	    builder.setCancelable(false);
	    builder.create().show();
	}
	
    }
    
    @Override
    public void onStart(){
	super.onStart();
    }

    @Override
    public void onStop(){
	super.onStop();
    }
    
    /**
     * On gaining focus, a disabled Bluetooth adapter stops both kinds of session and disconnects,
     * and this activity takes back ActiveScreen so replies are handled here again. On losing
     * focus, the battery poll is cancelled.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
	super.onWindowFocusChanged(hasFocus);
	if ( hasFocus ){
	    boolean isOff =  bluetoothAdapter.isEnabled()==false; 
	    if ( isOff ){
		if ( scanActive ){
		    setScanButtonState(false);
		    stopScanTrigger();
		} 
		if ( rfidActive ){
		    setRfidButtonState(false);
		    stopRfidInventory();
		}
		disconnectReader();
	    } 
	    ActiveScreen.setScreenName(logTag);
	} else {
	    commandHandler.removeMessages(101);
	}
    }
    
    /**
     * Clears state only; disconnectReader also closes the link.
     */
    public void resetDeviceInfo(){
	BluetoothState.deactivate();
	BluetoothState.setDevice("-", "-");
    }
    
    /**
     * The device is marked inactive first, so onDataReceived and handleDeviceMessage stop
     * processing. The goodbye command is then sent and the calling thread sleeps 500 ms before the
     * link is closed. The battery poll is cancelled and the defaults are reapplied.
     */
    public void disconnectReader(){
	BluetoothState.setDevice("-", "-");
	BluetoothState.deactivate();
	if ( scanManager != null ){
	    scanManager.aDecodeSetResultType(savedResultType);
	}
	
	runOnUiThread(new ConfigRefreshTask(this));
	deviceController.sayBye();
	SystemClock.sleep(500L);
	deviceController.disconnect();
	commandHandler.removeMessages(101);
	DefaultSettings.applyDefaults();
    }
    
    /**
     * Returns false when BluetoothState has no saved value; otherwise it connects using
     * getSavedName's value and records both saved values.
     */
    public boolean reconnectLastDevice(){
	if ( BluetoothState.getSavedName() != null ){
	    deviceController.connectByAddress(BluetoothState.getSavedName(), sppUuid);
	    BluetoothState.setDevice(BluetoothState.getSavedName(), BluetoothState.getSavedAddress());
	    return true;
	}
	return false;
    }
    
    /**
     * Message 101 removes any pending copy of itself, updates the battery, and schedules itself
     * again five seconds later, so only one poll is ever queued. Every code, including unknown
     * ones, is reported as handled.
     */
    private class MessageCallback implements Handler.Callback{
	@Override
	public boolean handleMessage(Message msg){
	    switch( msg.what ){
	    case 103:
		queryVersion();
		break;
	    case 104:
		requestScanType();
		break;
	    case 105:
		queryScanVersion();
	        break;
	    case 106:
		queryMaxPower();
		break;
	    case 107:
		queryRfDataSetting();
		break;
	    case 101:
		commandHandler.removeMessages(101);
		updateBatteryLevel();
		commandHandler.sendEmptyMessageDelayed(101, 5000L);
		break;
	    }
	    return true;
	}
    }
    
    /**
     * Its page count comes from the titles array, so a new page needs a title, an entry in getItem
     * and icons in both icon arrays.
     */
    private class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter{

	private String[] pageTitles = {"Config","Scan","App"};
	
	 public TabPagerAdapter(android.support.v4.app.FragmentManager fm, Context context) {
         super(fm);
     }

	@Override
	public CharSequence getPageTitle(int position) {
	    return pageTitles[position];
	}
	 
	@Override
	  public int getCount() {
	    return pageTitles.length;
	  }
	
	/**
	 * Positions 0 to 2 create the Config, Inventory and main-menu fragments, and any other
	 * position returns null. FragmentPagerAdapter calls this only when it has no existing fragment
	 * for the position.
	 */
	@Override
	public Fragment getItem(int position) {
	  switch( position ){
	    case 0:
	      return new ConfigFragment();
	    case 1:
	      return new InventoryFragment();
	    case 2:
	      return new MainMenuFragment();
	    default:
	      return null;
	  }
      }
    }
}
