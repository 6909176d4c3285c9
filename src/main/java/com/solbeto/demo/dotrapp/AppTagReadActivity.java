package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.SessionState;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Reads one memory bank area of a tag per press of the read toggle. The first result broadcast
 * ends the read and releases the toggle.
 */
public class AppTagReadActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * 목    적 : 태그 읽기 기능을 담당하는 액티비티 클래스.
     *
     * 기    능
     *  1) 태그 읽기.
     **/

    //Activity명.
    final String activityName = "com.solbeto.demo.dotrapp.AppTagReadActivity";
    //텍스트 데이터 키.
    final String dataKey = "DATA";

    //RFID Library api 객체.
    RfidReader reader = new RfidReader();
    //Receiver.
    BroadcastReceiver receiver;
    //화면 컴포넌트 : ImageButton.
    ImageButton backButton;
    //화면 컴포넌트 : ToggleButton.
    ToggleButton readToggle, epcToggle, tidToggle, passwordToggle, userToggle;
    //화면 컴포넌트 : EditText
    EditText epcInput, dataLengthInput, offsetInput, passwordInput;
    //화면 컴포넌트 : TextView
    TextView resultView;

    //잘못된 입력자료를 의미하는 명령어.
    private final String failMarker = "FAIL";

    //명령어, 각 값이 0, 1, 2, 3을 의미함.
    final String passwordBankCode = "0";
    /**
     * Bank codes are parsed to int in startRead, and "1" selects the EPC bank and triggers the
     * offset shift there. passwordBankCode also serves as defaultBankCode, the value sent as the
     * password when the field is empty.
     */
    final String epcBankCode = "1";
    final String tidBankCode = "2";
    final String userBankCode = "3";

    //기본 값 "0".
    final String defaultBankCode = passwordBankCode;
    //기본 모드.
    final int defaultMode = 1;

    //현재 수행중인 동작
    String operation = null;

    /**
     * @name deliverResult
     * @role Receiver가 수신한 데이터를 액티비티에 전달한다.
     * @param activity 데이터를 전달받을 액티비티.
     * @param result 수신된 데이터.
     */
    static void deliverResult(AppTagReadActivity activity, String result){
        activity.showResult(result);
    }

    /**
     * An optional string extra under dataKey prefills the EPC field, which is then used as the
     * mask for the read.
     */
    @Override
    protected void onCreate(Bundle sis) {
        super.onCreate(sis);
        //레이아웃 파일 지정
        setContentView(R.layout.activity_app_tagread);

        //액티비티 시작 시 전달된 데이터.
        Intent intent = getIntent();
        //액티비티 시작 시 전달된 데이터가 텍스트 인 경우...
        String data = (intent.getExtras() != null) ? intent.getExtras().getString(dataKey) : null;

        //컴포넌트 객체 얻기.
        backButton = findViewById(R.id.imageButton_app_tagread_back);
        //컴포넌트 객체 얻기.
        readToggle = findViewById(R.id.toggleButton_tagread_read);
        //컴포넌트 객체 얻기.
        epcToggle = findViewById(R.id.toggleButton_epc);
        //컴포넌트 객체 얻기.
        tidToggle = findViewById(R.id.toggleButton_tid);
        //컴포넌트 객체 얻기.
        passwordToggle = findViewById(R.id.toggleButton_password);
        //컴포넌트 객체 얻기.
        userToggle = findViewById(R.id.toggleButton_user);
        //컴포넌트 객체 얻기.
        resultView = findViewById(R.id.textView_tagread_result_output);
        //컴포넌트 객체 얻기.
        epcInput = findViewById(R.id.editText_app_tagread_epc_input);
        //액티비티 시작 시 전달된 데이터가 있는 경우...
        if(data != null) {
            //EPC 값을 표시한다.
            epcInput.setText(data);
        }
        //컴포넌트 객체 얻기.
        dataLengthInput = findViewById(R.id.editText_app_tagread_datalength);
        //컴포넌트 객체 얻기.
        offsetInput = findViewById(R.id.editText_app_tagread_offset);
        //컴포넌트 객체 얻기.
        passwordInput = findViewById(R.id.editText_app_tagread_password_input);

        //EditText에 대한 입력 가능 값을 지정한다.
        epcInput.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        dataLengthInput.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        offsetInput.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        passwordInput.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        //컴포넌트 이벤트 등록.
        backButton.setOnClickListener(this);
        //컴포넌트 이벤트 등록.
        readToggle.setOnClickListener(this);
        //컴포넌트 이벤트 등록.
        epcToggle.setOnClickListener(this);
        //컴포넌트 이벤트 등록.
        tidToggle.setOnClickListener(this);
        //컴포넌트 이벤트 등록.
        passwordToggle.setOnClickListener(this);
        //컴포넌트 이벤트 등록.
        userToggle.setOnClickListener(this);
        //EPC 버튼 상태 '체크'로 설정.
        epcToggle.setChecked(true);
        //IntentFilter에 Action 등록.
        IntentFilter filter = new IntentFilter();
        //등록한 IntentFilter에 대한 응답을 받을 Action String 등록.
        filter.addAction(activityName);
        //BroadcastReceiver 객체 생성.
        receiver = new AppTagReadReceiver(this);
        //Receiver 등록.
        registerReceiver(receiver, filter);
    }

    /**
     * @Name : onDestroy
     * @Role : OnCreate 반대 생명주기.
     *         Broadcast 중지.
     */
    @Override
    protected void onDestroy() {
        //등록한 Intent 처리를 중지한다.
        unregisterReceiver(receiver);

        //super 에 대한 동작을 수행하면서 함수를 종료한다.
        super.onDestroy();
    }

    /*
     * Focus Listener.
     * -----------------------------------------------------------------------------------
     */

    /**
     * @name onWindowFocusChanged
     * @role 액티비티가 활성, 비활성화 시 호출된다.
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);

        //Focus만 갖는다면..
        if (hasFocus) {
            //액티비티명 set.
            ActiveScreen.setScreenName(activityName);
        }
    }

    /*
     * Function Methods.
     * -----------------------------------------------------------------------------------
     */

    /**
     * @name showResult
     * @role 태그의 읽기 결과를 표시하고 읽기 작업을 종료한다.
     */
    private void showResult(String input){
        // Only the text before the first comma is used. Its part before '=' is split on '_', and a
        // first token of "err" in any case marks a failed read: "ERR_x=..." shows the error text,
        // while "EPC=3000,..." shows "EPC=3000". A reply with no comma or '=' is used whole.
        String strTagType="";
        String[] sections = input.split(",");

        strTagType = sections[0];

        String[]check = strTagType.split("=")[0].split("_");

        if(check[0].equalsIgnoreCase("err")){
            resultView.setText(getString(R.string.string_app_tagread_error_tagread) + "\n");
        }
        else {
            resultView.setText(getString(R.string.string_app_tagread_result_tagread) + strTagType);
        }
        // Any result, error or not, ends the read and releases the toggle, so each press yields
        // one reply.
        stopRead();
        //ToggleButton 상태 해제.
        readToggle.setChecked(false);
    }

    /**
     * @name startRead
     * @role 태그의 읽기 작업을 진행한다.
     */
    final void startRead(){
        //DataLength 값.
        int dataLength = 0;
        //MemBank 값.
        int membank = 0;
        //Offset 값.
        int offset = 0;
        //비밀번호 값.
        String password = "0";
        //EPC 검색 사용 여부 플래그.
        boolean useEpcValue;

        //DataLength 값이 잘못된 값일 경우...
        if(getDataLength().equalsIgnoreCase(failMarker)){
            //DataLength 값 오류.
            resultView.setText(R.string.string_app_tagread_error_datalength);
            //함수 종료.
            return;
        }
        else{
            //DataLength 값.
            dataLength = Integer.parseInt(getDataLength());
        }

        //MemBank 값이 잘못된 값일 경우...
        if(getMemBank().equalsIgnoreCase(failMarker)){
            //MemBank 값 오류.
            resultView.setText(R.string.string_app_tagread_error_membank);
            //함수 종료.
            return;
        }
        else{
            //MemBank 값.
            membank = Integer.parseInt(getMemBank());
        }

        //Offset 값이 잘못된 값일 경우...
        if(getOffset().equalsIgnoreCase(failMarker)){
            //Offset 값 오류.
            resultView.setText(R.string.string_app_tagread_error_offset);
            //함수 종료.
            return;
        }
        else{
            // membank is resolved before the offset because the offset depends on it. For the EPC
            // bank the typed offset is moved on by 2, so 0 becomes 2 and the maximum 255 becomes
            // 257. Other banks pass the typed value unchanged.
            if(membank == 1){
                //EPC 뱅크인 경우 Offset에 2를 더한다.
                offset = Integer.parseInt(getOffset()) + 2;
            }
            else{
                //Offset 값.
                offset = Integer.parseInt(getOffset());
            }
        }

        //Password 값이 잘못된 값일 경우...
        if(getPassword().equalsIgnoreCase(failMarker)){
            //Password 값 오류.
            resultView.setText(R.string.string_app_tagread_error_pw);
            //함수 종료.
            return;
        }
        else{
            //Password 값.
            password = getPassword();
        }

        //EPC 값이 잘못된 값일 경우...
        if(getEpcValue().equalsIgnoreCase(failMarker)){
            //EPC 검색 사용 여부 플래그를 비활성화시킨다.
            useEpcValue = false;
        }
        else{
            //입력된 EPC 값으로 마스크를 지정한다.
            reader.setMask(0, getEpcValue().length() * 4, 1, 32, getEpcValue(), 4, 1);
            //EPC 검색 사용 여부 플래그를 활성화시킨다.
            useEpcValue = true;
        }

        //현재 동작 Read 설정
        operation = "R";

        //읽기 옵션을 지정한다.
        reader.setOptions(true, useEpcValue, 0, true);

        // All values have passed their checks by this point. An empty EPC field means the read
        // runs with useEpcValue false and no mask set here.
        reader.readTag(dataLength, membank, offset, password);

    }

    /**
     * @name stopRead
     * @role 태그의 읽기 작업을 종료한다.
     */
    final void stopRead(){
        //Inventory 작업 중지한다.
        SessionState.stop();
        // Used both after a result arrives and when the toggle is switched off by hand.
        reader.save();
    }

    /**
     * @name getDataLength
     * @role Data Length 값을 반환한다.
     * @return dataLength Data Length 값.
     */
    private String getDataLength(){
        //Data Length 값.
        String dataLength = dataLengthInput.getText().toString();

        //Data Length 값이 없는 경우...
        if(dataLength.isEmpty()){
            return failMarker;
        }
        else{
            //Data Length 값.
            int data;
            try {
                data = Integer.parseInt(dataLength);
            } catch (NumberFormatException e) {
                // Text that is no int, or too long for one, gets the data length error too.
                return failMarker;
            }

            //Data Length 값이 1에서 255까지의 값이 아닌 경우...
            if(1 > data || data > 255){
                // Accepted range is 1 to 255 inclusive; empty input also fails.
                return failMarker;
            }
            else{
                return dataLength;
            }
        }
    }

    /**
     * @name getPassword
     * @role 비밀번호 값을 반환한다.
     * @return password 비밀번호 값.
     */
    private String getPassword(){
        //Password 값.
        String password = passwordInput.getText().toString();

        //Password 값이 없는 경우 "0"으로 채운다.
        if(password.isEmpty()){
            // An empty password sends "0". Any other value must be exactly 8 characters, and its
            // contents are not checked.
            return defaultBankCode;
        }
        else{
            //Password 값이 8자리가 아닌 경우...
            if(password.length() != 8){
                return failMarker;
            }
            else{
                return password;
            }
        }
    }

    /**
     * @name getOffset
     * @role Offset 값을 반환한다.
     * @return offset Offset 값.
     */
    private String getOffset(){
        //Offset 값.
        String offset = offsetInput.getText().toString();

        //Offset 값이 없는 경우...
        if(offset.isEmpty()){
            return failMarker;
        }
        else{
            //Offset 값.
            int data;
            try {
                data = Integer.parseInt(offset);
            } catch (NumberFormatException e) {
                // Text that is no int, or too long for one, gets the offset error too.
                return failMarker;
            }

            //Offset 값이 0에서 255가 아닌 경우...
            if(data < 0 || data > 255){
                // Accepted range is 0 to 255 inclusive, checked before the EPC-bank shift in
                // startRead.
                return failMarker;
            }
            else{
                return offset;
            }
        }
    }

    /**
     * @name getMemBank
     * @role 선택된 Membank 값을 반환한다.
     * @return membank Membank 명령어.
     */
    private String getMemBank(){
        // EPC wins if several toggles are checked. failMarker comes back only when none is
        // checked, which the EPC default in onCreate and the radio handling in onClick keep from
        // happening.
        if(epcToggle.isChecked()){
            return epcBankCode;
        }
        else if (passwordToggle.isChecked()){
            return passwordBankCode;
        }
        else if (tidToggle.isChecked()){
            return tidBankCode;
        }
        else if (userToggle.isChecked()){
            return userBankCode;
        }
        else{
            return failMarker;
        }
    }

    /**
     * @name getEpcValue
     * @role EPC 값를 반환한다.
     * @return epcValue EPC 값.
     */
    private String getEpcValue(){
        //EPC 값.
        String epcValue = epcInput.getText().toString();

        //EPC 값이 존재하지 않는경우...
        if(epcValue.isEmpty()){
            // Empty means no mask rather than an error, so startRead reads without EPC filtering.
            return failMarker;
        }
        else{
            return epcValue;
        }
    }

    /*
     * Event Listener.
     * -----------------------------------------------------------------------------------
     */

    /**
     * @name onClick
     * @role View 클릭 시 이벤트를 처리한다.
     * @param v 클릭한 View 객체.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // 읽기 시작 버튼
            case R.id.toggleButton_tagread_read:
                // 읽기를 시작한다.
                if(readToggle.isChecked()) {
                    startRead();
                }
                else{
                    stopRead();
                }
                break;
            // Default back handling finishes the activity, and the receiver is unregistered in
            // onDestroy.
            case R.id.imageButton_app_tagread_back:
                //'뒤로가기' 버튼 클릭과 동일한 동작을 진행한다.
                onBackPressed();
                break;
            //EPC 라디오 버튼 클릭 시,
            case R.id.toggleButton_epc:
                //EPC 버튼 상태 '체크'로 설정, 나머지 버튼 '해제'.
                epcToggle.setChecked(true);
                // The four bank toggles act as one radio group. A click on the already checked
                // toggle has just unchecked it, so setting it back to true keeps exactly one bank
                // selected.
                passwordToggle.setChecked(false);
                tidToggle.setChecked(false);
                userToggle.setChecked(false);
                break;
            case R.id.toggleButton_tid:
                //Tid 버튼 상태 '체크'로 설정, 나머지 버튼 '해제'.
                epcToggle.setChecked(false);
                tidToggle.setChecked(true);
                passwordToggle.setChecked(false);
                userToggle.setChecked(false);
                break;
            case R.id.toggleButton_password:
                //Password 버튼 상태 '체크'로 설정, 나머지 버튼 '해제'.
                epcToggle.setChecked(false);
                tidToggle.setChecked(false);
                passwordToggle.setChecked(true);
                userToggle.setChecked(false);
                break;
            case R.id.toggleButton_user:
                //User 버튼 상태 '체크'로 설정, 나머지 버튼 '해제'.
                epcToggle.setChecked(false);
                tidToggle.setChecked(false);
                passwordToggle.setChecked(false);
                userToggle.setChecked(true);
                break;
        }
    }

}
