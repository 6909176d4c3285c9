package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.SessionState;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.dotrlib.DefaultSettings.TxPower;
import com.solbeto.demo.rfiddemopm.R;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Screen that writes the data field to the EPC, reserved (password) or user bank of a tag, then
 * runs an inventory to check the written tag. The write, check and success images turn from white
 * to orange as each step is reached.
 */
public class AppTagWriteActivity extends AppCompatActivity implements View.OnClickListener {

    /*****************************************************************************
     * Constant Definitions
     ****************************************************************************/

    final String activityName = "com.solbeto.demo.dotrapp.AppTagWriteActivity";
    /**
     * Key of the intent extra whose string pre-fills the special EPC field.
     */
    final String dataExtraKey = "DATA";

    /*****************************************************************************
     * Member Objects
     ****************************************************************************/

    BroadcastReceiver resultReceiver;
    RfidReader reader = new RfidReader();

    /*****************************************************************************
     * User interface Objects
     ****************************************************************************/

    TextView originalOutputText;
    TextView newOutputText;
    ImageView writeStatusImage;
    ImageView checkStatusImage;
    ImageView successStatusImage;
    TextView currentPowerText;
    Button radioPowerMinusButton;
    Button radioPowerPlusButton;
    ToggleButton writeToggle;
    ToggleButton epcToggle;
    ToggleButton passwordToggle;
    ToggleButton userToggle;
    EditText specialEpcInput;
    EditText passwordInput;
    EditText dataInput;
    ImageButton backButton;

    /*****************************************************************************
     * Bank types are declared like this
     ****************************************************************************/

    final String failValue = "FAIL";
    /**
     * Bank numbers are passed straight to reader.writeTag and kept in memBank. failValue is the
     * marker the read helpers return for empty or rejected input.
     */
    final int bankReserved = 0;
    final int bankEpc = 1;
    final int bankUser = 3;

    /**
     * Used as the password when the field is empty and as the second argument of every getParam
     * call.
     */
    final String defaultPassword = "0";

    /*****************************************************************************
     * Session data
     ****************************************************************************/

    static class SavedSettings {
        static int txPower;
        static int dataMode;
        static int fixData;
    }

    /*****************************************************************************
     * Class Specific data
     ****************************************************************************/

    int memBank = bankReserved;
    /**
     * checkPending is set by startCheck and cleared by showWriteResult. writePending is set when a
     * write is sent and cleared when its reply arrives.
     */
    boolean checkPending = false;
    boolean writePending = false;
    String tagValue;

    /**
     * Parameter names in the order the init sequence requested them.
     */
    Queue<String> pendingParams = new LinkedList<>();

    /**
     * What codes for the timed init steps posted by scheduleInitSteps. The timing of each post
     * sets the order, not these values.
     */
    final int msgTxp = 501;
    final int msgRfData = 502;
    final int msgRfFixData = 503;
    final int msgDataMode = 504;
    final int msgFinish = 505;

    ProgressDialog progressDialog;

    /*****************************************************************************
     * Handlers for messages interval
     ****************************************************************************/

    /* handles messages during activity */
    Handler handler = new Handler(new MessageCallback());

    /**
     * Runs the timed init steps on the thread that created the activity. Every code, known or not,
     * is reported as handled.
     */
    class MessageCallback implements Handler.Callback {
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case msgTxp:
                    requestParam("Txp");
                    return true;
                case msgRfData:
                    requestParam("Rf.data");
                    return true;
                case msgRfFixData:
                    requestParam("Rf.fixdata");
                    return true;
                case msgDataMode:
                    // Data mode changes only after all three parameters have been requested.
                    reader.setDataMode(1);
                    return true;
                case msgFinish:
                    // Last step at 1000 ms: fix data is turned off, then the init dialog closes.
                    reader.setFixData(0);
                    dismissProgress();
                    return true;
            }

            return true;
        }
    }

    /**
     * unchecks the write toggle button and resets the reader options
     */
    final void resetWriteState() {
        writeToggle.setChecked(false);
        reader.save();
        reader.setOptions(true, false, 0, true);
    }

    /**
     * update textView with failure message
     */
    final void showWriteFailure() {
        newOutputText.setText(getString(R.string.string_app_tagwrite_result_write_fail));
        resetWriteState();
    }

    /**
     * The name is queued before the request goes out, so the queue order matches the request
     * order.
     */
    private void requestParam(String name) {
        pendingParams.offer(name);
        reader.getParam(name, defaultPassword);
    }

    /**
     * Sets the selection mask to the given data
     *
     * @param newEpc which is the mask data
     * @param bank   which is the Memory Bank address as follows: 1 is EPC, 3 is USER, etc.
     */
    private void setSelectionMask(String newEpc, int bank) {
        // Mask length is in bits, four per hex digit, so a 24-digit EPC gives 96 bits. The mask
        // starts at bit 32 in the EPC bank and at bit 16 in any other bank.
        int selectionLength = (newEpc.length()) * 4;
        int startAddress = (bank == bankEpc) ? 32 : 16;
        reader.setMask(0, selectionLength, 1, startAddress, newEpc, 4, 1);
    }

    /**
     * sets the current power level of the RF driver
     */
    private void setRadioPower(int newPower) {
        // Power is stored as an offset from TxPower.getLimit(). With a limit of 30, power 25
        // becomes -5 and full power becomes 0. The tx power sent is this offset, not the value
        // shown on screen.
        TxPower.setCount((TxPower.getLimit() - newPower) * -1);
        reader.setTxPower(TxPower.getCount());
    }

    /**
     * Updates the result for this tag write operation
     *
     * @param checkedTagResult the (string) result of a single tag check
     */
    final void showWriteResult(String checkedTagResult) {
        checkPending = false;
        if (memBank == bankEpc) {
            // Results of 7 characters or fewer are ignored and the controls stay as they are.
            // checkPending is already cleared either way.
            if (checkedTagResult.length() <= 7) {
                return;
            }
            successStatusImage.setBackgroundResource(R.color.colorOrange);
            newOutputText.setText(checkedTagResult);
        } else if (memBank == bankReserved) {
            // For the password and user banks, the text shown is the entered data, not data read
            // back from the tag.
            successStatusImage.setBackgroundResource(R.color.colorOrange);
            newOutputText.setText("P/W : " + readDataInput());
        } else if (memBank == bankUser) {
            successStatusImage.setBackgroundResource(R.color.colorOrange);
            newOutputText.setText("USER : " + readDataInput());
        } else {
            // An unknown bank leaves the write toggle checked.
            return;
        }

        // enable controls
        resetWriteState();
    }

    /**
     * Starts an inventory to check the tag just written
     */
    private void startCheck(boolean selectEnable) {

        // Detect the tag that is just written. First, go to CheckPending state.
        checkPending = true;

        // With selectEnable true, the inventory is limited by the mask that verifyWrite just set.
        reader.setOptions(true, selectEnable, 0, true);
        reader.startInventory(1, 3, 10000);
    }

    /**
     * Retrieves the current memory bank state toggle buttons
     */
    private int getSelectedMemBank() {
        // This order decides the bank if more than one toggle is checked. onClick keeps exactly
        // one checked.
        if (epcToggle.isChecked()) {
            return bankEpc;
        }
        if (passwordToggle.isChecked()) {
            return bankReserved;
        }
        if (userToggle.isChecked()) {
            return bankUser;
        }
        // Out-of-range marker. writeTag rejects any bank above 3.
        return 10;
    }

    /**
     * Handles write verification
     */
    private void verifyWrite() {
        // set image to orange (check pending)
        checkStatusImage.setBackgroundResource(R.color.colorOrange);

        // If the data field is empty, this stops with the check image orange and no check run.
        if (readDataInput().equalsIgnoreCase(failValue)) {
            return;
        }

        // The task runs 1 s later on this thread's looper, separately from the check below.
        new Handler().postDelayed(new AppTagWriteEmptyTask(this), 1000);

        // An EPC write replaces the EPC, so the mask uses the entered data. Other banks leave the
        // EPC as it was, so the value from the write reply is used.
        if (memBank == bankEpc) {
            setSelectionMask(readDataInput(), memBank);
        } else {
            setSelectionMask(tagValue, memBank);
        }

        // Leaves a 50 ms gap between the mask and inventory commands. This blocks the calling
        // thread.
        SystemClock.sleep(50);
        startCheck(true);
    }

    /**
     * Closes out all active tasks in the reader
     */
    private void resetReader() {

        // A zero-length mask clears any selection left by a write or check.
        reader.setMask(0, 0, 0, 0, "0", 0, 0);

        // The same 50 ms gaps as in verifyWrite, blocking the calling thread between commands.
        SystemClock.sleep(50);
        reader.startInventory(1, 0, 0);

        SystemClock.sleep(50);
        reader.save();
    }

    /**
     * Empty input becomes failValue. Callers compare without case, so a field holding "fail" is
     * rejected the same as an empty one.
     */
    private String readDataInput() {
        String result = dataInput.getText().toString();
        if (result.isEmpty()) {
            result = failValue;
        }
        return result;
    }

    /**
     * Empty means defaultPassword. Any length other than 8 characters is rejected. The characters
     * themselves are not checked.
     */
    private String readPassword() {
        String passwordStr = passwordInput.getText().toString();
        if (passwordStr.isEmpty()) {
            passwordStr = defaultPassword;
        } else if (passwordStr.length() != 8) {
            passwordStr = failValue;
        }
        return passwordStr;
    }

    /**
     * Empty means no special EPC, and writeTag then writes without selection.
     */
    private String readEpc() {
        String epcData = specialEpcInput.getText().toString();
        if (epcData.isEmpty()) {
            epcData = failValue;
        }

        return epcData;
    }

    /**
     * Writes the input data to the selected memory bank of a tag
     */

    final void writeTag() {
        // Results and status images are cleared first, so a rejected input never leaves the
        // previous attempt on screen.
        originalOutputText.setText("");
        newOutputText.setText("");
        writeStatusImage.setBackgroundResource(R.color.colorWhite);
        checkStatusImage.setBackgroundResource(R.color.colorWhite);
        successStatusImage.setBackgroundResource(R.color.colorWhite);

        String password = readPassword();
        if (password.equalsIgnoreCase(failValue)) {
            originalOutputText.setText(R.string.string_app_tagread_error_pw);
            return;
        }

        String newTagData = readDataInput();
        if (newTagData.equalsIgnoreCase(failValue)) {
            // An empty data field shows the same error text as a bad password.
            originalOutputText.setText(R.string.string_app_tagread_error_pw);
            return;
        }

        // get the selected mem bank from the toggle button states
        memBank = getSelectedMemBank();
        if (memBank > 3) {
            originalOutputText.setText(R.string.string_app_tagread_error_membank);
            return;
        }

        int pcAutoWrite = 0;
        // Integer division: 10 hex digits count as 2 words, and the last 2 digits are not counted.
        int wordCount = newTagData.length() / 4;
        // if memory bank is EPC automatically generate PC value
        if (memBank == bankEpc) {
            pcAutoWrite = 1;
            // Builds the PC from the EPC length: the word count shifted left by 3, followed by
            // "00". 6 words give 48 = 0x30, so "3000". 1 word gives "800", which is padded to
            // "0800". 32 or more words give 5 digits, and the write stops silently with the toggle
            // still checked.
            String pc = Integer.toHexString(((newTagData.length() / 4) << 3)) + "00";
            if (pc.length() < 4) {
                pc = "0" + pc;
            } else if (pc.length() > 4) {
                return;
            }
            // pc is always 4 digits here, so this adds exactly one word for the prepended PC.
            wordCount = wordCount + (pc.length() / 4);
            newTagData = pc + newTagData;
        }

        boolean selectEnable = false;
        // if a special EPC was entered, use it as the selection mask
        if (!readEpc().equalsIgnoreCase(failValue)) {
            selectEnable = true;
            setSelectionMask(readEpc(), bankEpc);
        }

        // set image to orange (write pending)
        writeStatusImage.setBackgroundResource(R.color.colorOrange);
        // go to WritePending state
        writePending = true;

        // Selection is on only when a special EPC was given.
        reader.setOptions(true, selectEnable, 0, true);

        // Write tag
        reader.writeTag(wordCount, memBank, pcAutoWrite, password, newTagData);
    }

    /*****************************************************************************
     * Reader response handling
     ****************************************************************************/

    /**
     * Handles the reader's response to a tag write
     *
     * @param response the response string from the reader
     */
    final void handleWriteResult(String response) {
        writePending = false;
        // Success needs a reply starting "OK," that also contains "=". tagValue is the text after
        // the first "=", up to any next one.
        if (response.contains(",") && response.split(",")[0].equalsIgnoreCase("OK")) {
            tagValue = response.split("=")[1];

            if (memBank == bankEpc) {
                originalOutputText.setText(tagValue);
            } else if ((memBank == bankReserved) | (memBank == bankUser)) {
                originalOutputText.setText("TAG : " + tagValue);
            } else {
                // An unknown bank stops here without verifying or resetting the toggle.
                return;
            }
            verifyWrite();
        } else {
            // On failure the toggle stays checked until the user unchecks it.
            originalOutputText.setText(getString(R.string.string_app_tagwrite_result_write_fail));
        }
    }

    /*************************************************
     * Support event handling
     ************************************************/

    /**
     * On back key pressed
     */
    @Override
    public void onBackPressed() {

        // reset the write button state
        resetWriteState();

        // reset the radio power
        setRadioPower(SavedSettings.txPower);

        // Restores the data mode and fix data kept in SavedSettings, undoing the init sequence's
        // changes. The mask is then cleared before the screen closes.
        restoreDataMode();

        restoreFixData();

        resetReader();

        finish();
    }

    /**
     * Used to process any post selection actions
     */
    @Override
    public void onClick(View v) {
        int tagPower;
        switch (v.getId()) {

            // back button
            case R.id.imageButton_app_tagwrite_back:
                onBackPressed();
                break;

            // write toggle
            case R.id.toggleButton_tagwrite_write:
                // The toggle has already flipped by the time this runs. Checked starts a write;
                // unchecked cancels back to the idle reader options.
                if (writeToggle.isChecked()) {
                    writeTag();
                } else {
                    resetWriteState();
                }
                break;

            // radio power increase button
            case R.id.button_tagwrite_radiopower_plus:
                // Power stays between 0 and TxPower.getLimit(). The shown text must hold an
                // integer, or parseInt throws.
                tagPower = Integer.parseInt(currentPowerText.getText().toString());
                if (tagPower < TxPower.getLimit()) {
                    tagPower++;
                }
                currentPowerText.setText(String.valueOf(tagPower));
                setRadioPower(tagPower);
                break;

            // radio power decrease button
            case R.id.button_tagwrite_radiopower_minus:
                tagPower = Integer.parseInt(currentPowerText.getText().toString());
                if (tagPower > 0) {
                    tagPower--;
                }
                currentPowerText.setText(String.valueOf(tagPower));
                setRadioPower(tagPower);
                break;

            // write to EPC toggle selected
            case R.id.toggleButton_tagwrite_epc:
                // The three bank toggles act as a radio group. Re-checking the tapped toggle keeps
                // a tap on the active bank from clearing it.
                epcToggle.setChecked(true);
                passwordToggle.setChecked(false);
                userToggle.setChecked(false);
                break;

            // write to reserved (access) banks as selected
            case R.id.toggleButton_tagwrite_password:
                epcToggle.setChecked(false);
                passwordToggle.setChecked(true);
                userToggle.setChecked(false);
                break;

            // write to user bank
            case R.id.toggleButton_tagwrite_user:
                epcToggle.setChecked(false);
                passwordToggle.setChecked(false);
                userToggle.setChecked(true);
                break;
        }
    }

    /**
     * Used to initialize the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tagwrite);

        Bundle bundledData = null;
        String initialEpc;
        Intent i = getIntent();
        // An EPC passed in the extras pre-fills the special EPC field, so the write is limited to
        // that tag.
        if (i.getExtras() != null) {
            bundledData = i.getExtras();
            initialEpc = bundledData.getString(dataExtraKey);
        } else {
            initialEpc = null;
        }

        SessionState.start(0);
        // activityName is also the broadcast action the receiver listens for. onWindowFocusChanged
        // sets it again when this screen regains focus.
        ActiveScreen.setScreenName(activityName);

        // tag read result area
        originalOutputText = findViewById(R.id.textView_tagwrite_result_original_output);
        newOutputText = findViewById(R.id.textView_tagwrite_result_new_output);
        writeStatusImage = findViewById(R.id.imageView_tagwrite_result_write);
        checkStatusImage = findViewById(R.id.imageView_tagwrite_result_check);
        successStatusImage = findViewById(R.id.imageView_tagwrite_result_success);

        // radio power area
        currentPowerText = findViewById(R.id.textView_tagwrite_current_power);

        //tag information area
        specialEpcInput = findViewById(R.id.editText_app_tagwrite_special_epc_input);
        passwordInput = findViewById(R.id.editText_app_tagwrite_password_input);
        dataInput = findViewById(R.id.editText_app_tagwrite_data_input);

        specialEpcInput.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        if (initialEpc != null) {
            specialEpcInput.setText(initialEpc);
        }
        passwordInput.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        dataInput.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // back button
        backButton = findViewById(R.id.imageButton_app_tagwrite_back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        // write toggle button
        writeToggle = findViewById(R.id.toggleButton_tagwrite_write);
        if (writeToggle != null) {
            writeToggle.setOnClickListener(this);
        }

        // write to epc toggle button
        epcToggle = findViewById(R.id.toggleButton_tagwrite_epc);
        if (epcToggle != null) {
            epcToggle.setOnClickListener(this);
        }

        // write to reserved (access) bank toggle button
        passwordToggle = findViewById(R.id.toggleButton_tagwrite_password);
        if (passwordToggle != null) {
            passwordToggle.setOnClickListener(this);
        }

        // write to user bank toggle button
        userToggle = findViewById(R.id.toggleButton_tagwrite_user);
        if (userToggle != null) {
            userToggle.setOnClickListener(this);
        }

        // radio power minus button
        radioPowerMinusButton = findViewById(R.id.button_tagwrite_radiopower_minus);
        if (radioPowerMinusButton != null) {
            radioPowerMinusButton.setOnClickListener(this);
        }

        // radio power plus button
        radioPowerPlusButton = findViewById(R.id.button_tagwrite_radiopower_plus);
        if (radioPowerPlusButton != null) {
            radioPowerPlusButton.setOnClickListener(this);
        }

        // reset status inventory images to default colors
        writeStatusImage.setBackgroundResource(R.color.colorWhite);
        checkStatusImage.setBackgroundResource(R.color.colorWhite);
        successStatusImage.setBackgroundResource(R.color.colorWhite);

        // EPC is the default bank.
        epcToggle.setChecked(true);

        // register broadcast receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(activityName);
        resultReceiver = new AppTagWriteReceiver(this);
        // Registered here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(resultReceiver, filter);

        scheduleInitSteps();
    }

    @Override
    protected void onDestroy() {
        // Closes the init dialog if the screen ends before the last init step does.
        progressDialog.dismiss();
        unregisterReceiver(resultReceiver);
        SessionState.stop();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ActiveScreen.setScreenName(activityName);
        }
    }

    /**
     * Steps run 200 ms apart. Txp, Rf.data and Rf.fixdata are requested at 200, 400 and 600 ms,
     * data mode 1 is set at 800 ms, and the dialog closes at 1000 ms. The dialog is shown first
     * because msgFinish dismisses it.
     */
    private void scheduleInitSteps() {
        showInitDialog();
        handler.sendMessageDelayed(handler.obtainMessage(msgTxp, 0, 0, null), 200);
        handler.sendMessageDelayed(handler.obtainMessage(msgRfData, 0, 0, null), 400);
        handler.sendMessageDelayed(handler.obtainMessage(msgRfFixData, 0, 0, null), 600);
        handler.sendMessageDelayed(handler.obtainMessage(msgDataMode, 0, 0, null), 800);
        handler.sendMessageDelayed(handler.obtainMessage(msgFinish, 0, 0, null), 1000);
    }

    /**
     * progressDialog is non-null only after showInitDialog runs. scheduleInitSteps calls it before
     * posting msgFinish.
     */
    final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void restoreDataMode() {
        reader.setDataMode(SavedSettings.dataMode);
    }

    private void restoreFixData() {
        reader.setFixData(SavedSettings.fixData);
    }

    // show an initialization progress dialog
    private void showInitDialog() {
        // This local handler hides the field of the same name and posts to this thread's looper.
        Handler handler = new Handler();

        progressDialog = ProgressDialog.show(this, "Initialize", "Please wait.");

        // Runs 5 s after the dialog appears, later than the 1000 ms msgFinish step.
        handler.postDelayed(new AppTagWriteDismissTask(this), 5000);
    }
}
