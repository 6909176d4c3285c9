/*
 * Runs a single-tag proximity search on an RFID reader. The user enters an EPC, the reader is
 * masked to that tag and inventoried, and each batch of reports moves a ten-step indicator forward
 * while lowering transmit power. On creation the activity queries the reader's report flags and Tx
 * power through delayed Handler messages while a wait dialog shows. It stores them in the static
 * SavedSettings and may then set power to 0 and switch on RSSI-only reports. parseReply reads each
 * reply according to pendingReply, which requestReply sets just before every getParam call. The
 * back button stops the search, clears the mask and writes the saved power and flags back.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.TimeReportFlag;
import com.solbeto.demo.dotrlib.DefaultSettings;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.RssiReportFlag;
import com.solbeto.demo.dotrlib.SessionState;
import com.solbeto.demo.rfiddemopm.R;

/**
 * 단일 검색 액티비티
 */
public class AppSearchSingleTagActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Used both as the broadcast action the receiver is filtered on and as the screen name given
     * to ActiveScreen, on creation and whenever the window regains focus.
     */
    final String targetActivity = "com.solbeto.demo.dotrapp.AppSearchSingleActivity";    // 타겟 액티비티 문자열
    final String dataKey = "DATA";             // Data Key 문자열 정의

    /**
     * Message codes handled by MessageCallback: msgIreport and msgTxp query the reader, while
     * msgSetReport and msgReset write settings to it.
     */
    final int msgIreport = 1;
    final int msgTxp = 2;
    final int msgSetReport = 3;
    final int msgReset = 4;

    int missIcon = R.drawable.icon_search_miss;
    int personIcon = R.drawable.icon_search_person;

    /**
     * parseReply counts handled replies here. When the count reaches replyTarget (two, one each
     * for Ireport and Txp), the follow-up writes are scheduled and pendingMessages counts them; a
     * count of zero closes the wait dialog at once.
     */
    int replyCount = 0;
    final int replyTarget = 2;
    int pendingMessages = 0;

    /**
     * rssiSamples counts inventory reports within the current step and rssiRound holds the step
     * reached. Ten samples advance one step, and the round is capped at 10.
     */
    int rssiSamples = 0;
    int rssiRound = 0;

    boolean searching = false;

    String pendingReply;
    /**
     * Ten step icons, indexed 0 to 9 by showStep and resetSteps; index 9 is the only one that gets
     * the person icon.
     */
    Integer [] stepIds = {
            R.id.imageView_app_tag_single_search_person_step1,
            R.id.imageView_app_tag_single_search_person_step2,
            R.id.imageView_app_tag_single_search_person_step3,
            R.id.imageView_app_tag_single_search_person_step4,
            R.id.imageView_app_tag_single_search_person_step5,
            R.id.imageView_app_tag_single_search_person_step6,
            R.id.imageView_app_tag_single_search_person_step7,
            R.id.imageView_app_tag_single_search_person_step8,
            R.id.imageView_app_tag_single_search_person_step9,
            R.id.imageView_app_tag_single_search_person_step10,
    };

    ImageView previousStep;
    ImageView currentStep;

    ProgressBar rssiBar;
    ProgressBar powerBar;
    TextView rssiText;
    TextView percentText;

    EditText epcInput;                   // EPC 입력 에디트 뷰
    ToggleButton startToggle;            // Start, Stop 버튼
    ImageButton resetButton;             // 검색상태를 초기화하는 버튼
    ImageButton backButton;
    ProgressDialog progressDialog;
    RfidReader reader;
    BroadcastReceiver receiver;         // 방송 수신자
    /**
     * Built with a Callback and no Looper, so it binds to the thread that constructs the activity,
     * and the delayed queries, writes and stop task all run there.
     */
    Handler handler = new Handler(new MessageCallback());

    private class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case msgIreport:
                    requestReply("Ireport");
                    break;
                case msgTxp:
                    requestReply("Txp");
                    break;
                case msgSetReport:
                    reader.setInventoryReport(0, 1);
                    break;
                case msgReset:
                    reader.setTxPower(0);
                    break;
            }
            return true;
        }
    }

    /**
     * The fields are static, so values outlive the activity and are reused by the next instance
     * when loadSettings does not run. firstFlag holds the RSSI report flag and secondFlag the time
     * flag.
     */
    private static class SavedSettings {
        static int firstFlag = 0;
        static int secondFlag = 0;
        static int txpValue = 0;
    }

    private static class RssiConverter {
        // -72 ~ -25 범위의 RSSI 값을 0 ~ 100 으로 변환한다.
        static int toPercent(double inputValue) {
            double rssi = inputValue;
            if (rssi > -25.0) {
                rssi = -25.0;
            }
            if (rssi < -72.0) {
                rssi = -72.0;
            }
            // The clamped range is 47 dB wide, and dividing by 0.47 spreads it over 100 units; the
            // offset puts -72 at 0. For example, -25 gives 100, -48.5 gives 50 and -72 gives 0,
            // with the cast truncating toward zero.
            return (int)(rssi / 0.47 + 153.19148936170214);
        }
    }

    /**
     * All four flags change together, so the field can be neither touched nor focused while a
     * search runs.
     */
    private void setInputEnabled(EditText v, boolean value) {
        v.setClickable(value);
        v.setEnabled(value);
        v.setFocusable(value);
        v.setFocusableInTouchMode(value);
    }

    void setPower(int value) {
        reader.setTxPower(value);
    }

    /**
     * @param result             수신된 리딩 결과값
     * ♨ 수신된 태그의 RSSI 값을 반영한다.
     */
    private void updateRssi(String result) {
        // Takes the text after the first "s=", which must parse as a double or valueOf throws
        // NumberFormatException. For example, "s=-48.5" gives progress 50 and the label
        // "50%(-48.5)".
        String rssiString = result.split("s=")[1];
        int progress = RssiConverter.toPercent(Double.valueOf(rssiString));
        rssiBar.setProgress(progress);
        rssiText.setText(String.format("%s%%(%s)", String.valueOf(progress), rssiString));
    }

    private void setProgressPercent(int value) {
        percentText.setText(String.valueOf(value+ "%"));
        powerBar.setProgress(value);
    }

    private void resetReader() {
        // Clears the mask left by setEpcMask before saving. The sleeps block the calling thread,
        // which is the UI thread when called from onBackPressed.
        reader.setMask(0, 0, 0, 0, "0", 0, 0);
        SystemClock.sleep(100);
        reader.startInventory(1, 0, 0);
        SystemClock.sleep(100);
        reader.save();
    }

    private void setEpcMask(String epc) {
        // Each EPC character is counted as 4 bits, so a 24-character EPC gives a mask length of
        // 96.
        int epcLength = epc.length() * 4;
        reader.setMask(0, epcLength, 1, 32, epc, 4, 0);
        SystemClock.sleep(50);
    }

    private void applySettings() {
        // Passes the flags as (time, RSSI), the same order as the two fields of the Ireport reply.
        reader.setInventoryReport(SavedSettings.secondFlag, SavedSettings.firstFlag);
    }

    private void beginInventory() {
        reader.startInventory(0, 3, 0);
    }

    private void loadSettings() {
        if (BluetoothState.isActive()) {
            showWaitDialog();
            // The queries are spaced 300 ms apart because each one overwrites pendingReply, which
            // parseReply reads to interpret the next reply.
            handler.sendMessageDelayed(handler.obtainMessage(msgIreport, 0, 0, null), 300);
            handler.sendMessageDelayed(handler.obtainMessage(msgTxp, 0, 0, null), 300 * 2);
        }
    }

    /**
     * @param replyData  수신된 응답
     *                   ♨ 상태변수 pendingReply 에 설정된 명령에 따라서
     *                   ♨ 응답을 처리한다.
     */
    void parseReply(String replyData) {
        // Removes every "ok,", so "ok,1,0" becomes "1,0" and "ok,30" becomes "30" before parsing.
        String replyText = replyData.replaceAll("ok,", "");
        if (null != pendingReply) {
            // pendingReply is null until the first query and is set to "" after each reply. A
            // reply arriving with "" matches no case but still counts toward replyCount.
            switch (pendingReply) {
                case "Txp":
                    DefaultSettings.TxPower.setCount(Integer.parseInt(replyText));
                    SavedSettings.txpValue = DefaultSettings.TxPower.getCount();
                    break;
                case "Ireport":
                    // Field 0 is the time flag and field 1 the RSSI flag. A reply with fewer than
                    // two fields throws ArrayIndexOutOfBoundsException.
                    if (replyText.split(",")[0].equalsIgnoreCase("1")) {
                        TimeReportFlag.set();
                    } else {
                        TimeReportFlag.clear();
                    }

                    if (replyText.split(",")[1].equalsIgnoreCase("1")) {
                        RssiReportFlag.set();
                    } else {
                        RssiReportFlag.clear();
                    }

                    SavedSettings.firstFlag = (RssiReportFlag.isSet()) ? 1 : 0;
                    SavedSettings.secondFlag = (TimeReportFlag.isSet()) ? 1 : 0;
                    break;
            }
            replyCount++;
            pendingReply = "";
            // Power is reset only when the saved power is non-zero. The report write is sent only
            // when the reader is not already at time off with RSSI on. For example, an Ireport
            // reply of "1,1" stores firstFlag 1 and secondFlag 1, so msgSetReport is scheduled.
            if (replyCount >= replyTarget) {
                if (SavedSettings.txpValue != 0) {
                    handler.sendMessageDelayed(handler.obtainMessage(msgReset, 0, 0, null), 300);
                    pendingMessages++;
                }
                if (SavedSettings.firstFlag == 0 || SavedSettings.secondFlag == 1) {
                    handler.sendMessageDelayed(handler.obtainMessage(msgSetReport, 0, 0, null), 300 * 2);
                    pendingMessages++;
                }
                if (pendingMessages == 0) {
                    dismissProgress(true);
                }
            }
        }
    }

    /**
     * Acts only while the dialog is showing. removeCallbacksAndMessages(null) drops all queued
     * work, including the stop task and any pending msgReset or msgSetReport.
     */
    void dismissProgress(boolean completed) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            handler.removeCallbacksAndMessages(null);
            if (completed == false) {
                showMessage("Single Tag Search", "Communication failure, please check the device.");
            }
        }
    }

    private void showWaitDialog() {
        progressDialog = ProgressDialog.show(this, "Single Tag Search", "Please wait.");
        // 300 * 1000 / 60 is 5000 ms, so the stop task runs after five seconds unless
        // dismissProgress clears the handler first.
        handler.postDelayed(new AppSearchSingleStopTask(this), 300 * 1000 / 60);
    }

    private void showStep(int stepIndex) {
        int iconId = missIcon;
        if (stepIndex == 9) {
            iconId = personIcon;
        }
        // Index 0 does nothing. For steps 1 to 9 the icon moves from the previous step to the
        // current one, the percent becomes 100 - 10 * step and the power -3 * step. Step 3 gives
        // 70% and power -9, and step 9 gives 10% and power -27. The 150 ms sleeps space the reader
        // commands.
        if (stepIndex > 0) {
            previousStep = findViewById(stepIds[stepIndex-1]);
            currentStep = findViewById(stepIds[stepIndex]);
            previousStep.setImageResource(0);
            currentStep.setImageResource(iconId);
            setProgressPercent(100-(stepIndex*10));
            SystemClock.sleep(150);
            setPower(stepIndex * -3);
            SystemClock.sleep(150);
            beginInventory();
        }
    }

    /**
     * @param replyData 수신된 Inventory Data
     *                  ♨ 응답받을 수신 Inventory 결과값이 있으면
     *                  ♨ 파싱해서 적절한 메소드를 호출한다.
     */
    void onReport(String replyData) {
        if (replyData.contains("s=")) {
            updateRssi(replyData);
        }
        // Every report is counted here, even one without an "s=" RSSI value.
        rssiSamples++;
        // Rounds 1 to 9 stop the reader and show that step, so step 9 is reached on the 90th
        // report. On the 100th report the round is capped at 10, and because rssiSamples is no
        // longer reset, each later report re-enters this branch and changes nothing.
        if (rssiSamples >= 10) {
            rssiRound++;
            if (rssiRound >= 10) {
                rssiRound = 10;
            } else {
                stopReader();
                showStep(rssiRound);
                rssiSamples = 0;
            }
        }
    }

    private void requestReply(String command) {
        // Set before the query so that parseReply knows which value the reply carries.
        pendingReply = command;
        reader.getParam(pendingReply, "0");
    }

    private void resetSteps() {
        setProgressPercent(100);
        rssiBar.setProgress(0);
        // Matches toPercent(-72), which is 0.
        rssiText.setText("0%(-72)");
        ImageView step;
        // Only the first step shows the miss icon and the rest are cleared; views that are not
        // found are skipped.
        for (int i = 0; i < stepIds.length; i++) {
            step = findViewById(stepIds[i]);
            if (null != step) {
                if (i == 0) {
                    step.setImageResource(missIcon);
                } else {
                    step.setImageResource(0);
                }
            }
        }
    }

    private void showError(String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.string_error));
        builder.setMessage(message);
        builder.setNeutralButton(getString(R.string.string_ok), new AppSearchSingleDismissListener(this));
        builder.show();
    }

    private void showMessage(String title, String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    final void startSearch() {
        int length = epcInput.getText().length();
        String epcValue = epcInput.getText().toString();
        String errorMessage;
        if (com.solbeto.demo.dotrlib.BluetoothState.isActive() == false) {
            errorMessage = getString(R.string.string_app_tag_connection_error_message);
        } else if (length < 4) {
            errorMessage = getString(R.string.string_app_tag_epc_value_error);
        } else if (length > 63) {
            errorMessage = getString(R.string.string_app_tag_epc_value_error) +
                    "\nThe length of the tag is too long.";
        } else {
            setInputEnabled(epcInput, false);
            // rssiRound is not reset here; stopSearch clears it.
            resetSteps();
            SessionState.start(0);
            if (epcValue.isEmpty() == false) {
                searching = true;
                setEpcMask(epcValue);
                reader.setOptions(true, true, 0, true);
                rssiSamples = 0;
                beginInventory();
            }
            return;
        }
        showError(errorMessage);
        // On any failed check the toggle is unchecked, so it does not show a search that never
        // started.
        startToggle.setChecked(false);
    }

    private void stopReader() {
        reader.save();
    }

    final void stopSearch() {
        // With Bluetooth inactive nothing is reset, including the toggle, the input field and the
        // counters.
        if (BluetoothState.isActive() == false) {
            return;
        } else {
            searching = false;
            setInputEnabled(epcInput, true);
            SessionState.stop();
            startToggle.setChecked(false);
            rssiSamples = 0;
            rssiRound = 0;
            stopReader();
        }
    }

    /**
     * ♨ 백 버튼을 누르면 검색을 중지하고
     * ♨ 저장된 Tx Power와 검색 설정을 복원한다.
     */
    @Override
    public void onBackPressed() {
        // Order of steps: stop the search, clear the mask and save, restore the saved power, then
        // restore the report flags. The 200 ms pauses between reader commands block the UI thread.
        stopSearch();
        SystemClock.sleep(200);

        resetReader();
        SystemClock.sleep(200);

        setPower(SavedSettings.txpValue);
        SystemClock.sleep(200);

        applySettings();

        finish();
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////
    //-----메소드 오버라이드 영역-----
    /////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggleButton_app_tag_single_search_start:
                if (startToggle.isChecked()) {
                    // Power 0 is sent before startSearch runs its checks, so it goes out even when
                    // the search is then rejected.
                    this.setPower(0);
                    startSearch();
                } else {
                    stopSearch();
                }
                break;
            case R.id.imageButton_app_tag_single_search_reset:
                resetSteps();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tag_search_single);

        com.solbeto.demo.dotrlib.ActiveScreen.setScreenName(targetActivity); // 현재 액티비티를 설정한다.

        // 인텐트 정보를 추출한다.
        String epcValue = null;
        Intent intent = getIntent();
        // Fills the EPC field from the "DATA" extra when one is supplied.
        if (null != intent.getExtras()) {
            epcValue = intent.getExtras().getString(dataKey);   // String 값을 추출한다.
        }

        reader = new RfidReader();

        epcInput = findViewById(R.id.editText_app_tag_single_search_epc_input);
        if (null != epcValue && null != epcInput) {
            epcInput.setText(epcValue);
        }

        rssiBar = findViewById(R.id.progressBar_app_tag_single_search_rssi);
        powerBar = findViewById(R.id.progressBar_app_tag_single_search_power);
        if (null != powerBar) {
            // Starts the power bar at 100, the same value resetSteps sets.
            powerBar.setProgress(100);
        }

        rssiText = findViewById(R.id.textView_app_tag_single_search_rssi_value);
        percentText = findViewById(R.id.textView_app_tag_single_search_power_value);

        // 뷰를 등록한다.
        startToggle = findViewById(R.id.toggleButton_app_tag_single_search_start);
        if (null != startToggle) {
            startToggle.setOnClickListener(this);
        }
        resetButton = findViewById(R.id.imageButton_app_tag_single_search_reset);
        if (null != resetButton) {
            resetButton.setOnClickListener(this);
        }

        backButton = findViewById(R.id.imageButton_app_tagsearch_single_back);
        backButton.setOnClickListener(new AppSearchSingleBackListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction(targetActivity);         // 액션을 설정한다.
        receiver = new AppSearchSingleDataReceiver(this);    // 태그 검색 브로드 캐스팅 리시버를 생성한다.
        // Registered before loadSettings so the replies to its delayed requests are received.
        registerReceiver(receiver, filter);

        // Only runs the requests when Bluetooth is active. Otherwise SavedSettings keeps its earlier
        // values.
        loadSettings();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            com.solbeto.demo.dotrlib.ActiveScreen.setScreenName(targetActivity);
        }
    }
}
