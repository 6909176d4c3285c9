package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

import java.util.ArrayList;

/**
 * Wildcard search screen. The toggle starts and stops the reader's work state, and each EPC
 * reported through the receiver is listed once.
 */
public class AppSearchWildTagActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * 목    적 : 와일드카드 검색 화면에 대한 동작을 정의한 액티비티 클래스이다.
     *
     * 기    능
     *   1) 와일드카드 검색 작업을 수행한다.
     *
     *   2) 검색된 Tag 정보를 List로 관리하고 화면에 표시한다.
     **/

    //액티비티명.
    final String activityName = "com.solbeto.demo.dotrapp.AppSearchWildActivity";
    //텍스트 데이터 키.
    final String dataKey = "DATA";

    //RFID Library api 객체.
    RfidReader reader;

    //화면 컴포넌트 : EditText.
    EditText epcInput;
    //화면 컴포넌트 : ListView.
    ListView tagListView;
    //화면 컴포넌트 : Button.
    ImageButton backButton, resetButton;
    //화면 컴포넌트 : ToggleButton.
    ToggleButton startToggle;

    //검색 결과 값을 관리하는 List 객체.
    ArrayList<String> tagList = new ArrayList<>();
    //검색 결과 표시를 위한 ListView용 ArrayAdapter.
    ArrayAdapter adapter;

    //Tag 검색 여부 플래그.
    boolean searching = false;
    //Receiver.
    BroadcastReceiver receiver;

    /**
     * @name deliverTag
     * @role Receiver가 수신한 Tag 데이터를 액티비티에 전달한다.
     * @param activity 데이터를 전달받을 액티비티.
     * @param epc 수신된 Tag의 EPC 값.
     */
    static void deliverTag(AppSearchWildTagActivity activity, String epc){
        // Entry point for AppSearchWildDataReceiver, which is built with this activity. It goes
        // through addTag so repeated tags do not add rows.
        activity.addTag(epc);
    }

    @Override
    protected void onCreate(Bundle sis) {
        super.onCreate(sis);
        //레이아웃 파일 지정.
        setContentView(R.layout.activity_app_tag_search_wild);
        //RFID Library API 객체생성.
        reader = new RfidReader();
        //현재 Activity명을 지정한다.
        ActiveScreen.setScreenName(activityName);
        //컴포넌트 객체 얻기
        epcInput = findViewById(R.id.editText_app_tag_wild_search_epc_input);
        //EditText에 대한 입력 가능 값을 지정한다.
        if (epcInput != null) {
            // Only the no-suggestions flag is set, so the keyboard offers no completions while an
            // EPC pattern is typed.
            epcInput.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        //컴포넌트 객체 얻기.
        startToggle = findViewById(R.id.toggleButton_app_tag_wild_search_start);
        //컴포넌트 이벤트 등록.
        if (startToggle != null) {
            startToggle.setOnClickListener(this);
        }
        //컴포넌트 객체 얻기.
        backButton = findViewById(R.id.imageButton_app_tagsearch_wild_back);
        //컴포넌트 이벤트 등록.
        if(backButton != null) {
            backButton.setOnClickListener(this);
        }
        //컴포넌트 객체 얻기.
        resetButton = findViewById(R.id.imageButton_app_tag_wild_search_reset);
        //컴포넌트 이벤트 등록.
        if(resetButton != null) {
            resetButton.setOnClickListener(this);
        }

        //IntentFilter에 Action 등록
        IntentFilter filter = new IntentFilter();
        //등록한 IntentFilter에 대한 응답을 받을 Action String 등록한다.
        filter.addAction(activityName);
        //BroadcastReceiver 객체 생성.
        receiver = new AppSearchWildDataReceiver(this);
        //Intent 처리 등록.
        registerReceiver(receiver, filter);
        //리스트 처리.
        setupList();
    }

    /**
     * Unregisters the receiver when the screen ends other than by back, e.g. rotation or a
     * system finish.
     */
    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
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
        // activityName is both the broadcast action this screen listens on and the value written
        // to ActiveScreen in onCreate. It is written again each time the window regains focus, so
        // returning from a dialog or another screen restores it.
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
     * @name startWildSearch
     * @role 입력된 Tag에 대한 와일드카드 검색 작업을 시작한다.
     * */
    final void startWildSearch(){
        //EPC 값의 길이자리수 변수.
        int epcLength = epcInput.getText().length() - 1;
        //EPC 값.
        String epcValue = epcInput.getText().toString();
        //오류 메시지.
        String epcErrorMessage;

        //2자리 미만일 경우...
        if(epcLength < 1){
            // epcLength is the last index, so this branch catches input shorter than two
            // characters: "3*" (last index 1) passes, while "*" (0) and empty (-1) fail. With a
            // '*' there may be no '?', and the first '*' must be the last character, so "3000*"
            // passes and "30*0" or "30**" fail. Without a '*' at least one '?' is required, so a
            // plain EPC with no wildcard is rejected. Every failure blanks epcValue, which skips
            // the search below and unchecks the toggle.
            epcErrorMessage = getString(R.string.string_app_wildcardtag_length_error_message);
            //오류 메시지 표시.
            showError(epcErrorMessage);
            //입력 유효성 검사 결과를 처리한다.
            epcValue = "";
        }
        else{
            //와일드카드 문자('*').가 존재할 경우...
            if(epcValue.contains("*")){
                //와일드카드 문자('?').가 존재할 경우...
                if(epcValue.contains("?")) {
                    //EPC 값이 올바르지 않습니다.
                    epcErrorMessage = getString(R.string.string_app_tag_epc_value_error);
                    //오류 메시지 표시.
                    showError(epcErrorMessage);
                    //입력 유효성 검사 결과를 처리한다.
                    epcValue = "";
                }
                else{
                    //와일드카드 문자('*') 인덱스 값.
                    int wildCardIndex = epcValue.indexOf("*");

                    //문자열의 맨 마지막에 와일드카드 문자가 존재하지 않을 경우...
                    if(wildCardIndex != epcLength){
                        //EPC 값이 올바르지 않습니다.
                        epcErrorMessage = getString(R.string.string_app_tag_epc_value_error);
                        //오류 메시지 표시.
                        showError(epcErrorMessage);
                        //입력 유효성 검사 결과를 처리한다.
                        epcValue = "";
                    }
                }
            }
            else{
                //와일드카드 문자('?').가 존재하지 않을 경우...
                if(!epcValue.contains("?")) {
                    //EPC 값이 올바르지 않습니다.
                    epcErrorMessage = getString(R.string.string_app_tag_epc_value_error);
                    //오류 메시지 표시.
                    showError(epcErrorMessage);
                    //입력 유효성 검사 결과를 처리한다.
                    epcValue = "";
                }
            }
        }

        //유효성 검사를 통과한 경우...
        if(!epcValue.isEmpty()) {
            //Bluetooth가 연결된 상태일 경우...
            if(BluetoothState.isActive()) {
                //태그 검색 작업(Inventory)를 시작한다.
                startSearch(epcValue);
            }
            else {
                //연결된 RFID Reader 장치가 없습니다.
                epcErrorMessage = getString(R.string.string_app_tag_connection_error_message);
                //오류 메시지 표시
                showError(epcErrorMessage);

                //ToggleButton 상태 해제.
                startToggle.setChecked(false);
            }
        }
        else{
            //ToggleButton 상태 해제.
            startToggle.setChecked(false);
        }
    }

    /**
     * @name stopSearchIfConnected
     * @role Bluetooth가 연결된 경우 태그 검색 작업(Inventory)을 중지한다.
     * */
    final void stopSearchIfConnected(){
        //Bluetooth가 연결된 상태일 경우...
        if(BluetoothState.isActive()) {
            //태그 검색 작업을 중지한다.
            stopSearch();
        }
        else{
            //ToggleButton 상태 해제.
            startToggle.setChecked(false);
        }
    }

    /**
     * @name startSearch
     * @role Tag 그룹(EPC)에 대한 와일드카드 검색 작업을 수행한다.
     * @param epc 검색할 EPC 값.
     */
    private void startSearch(String epc){
        //태그 검색 작업 중임을 의미하는 플래그.
        searching = true;
        //EPC 값의 길이, EPC 값을 지정한다.
        reader.setWorkState(epc.length(), epc);
    }

    /**
     * @name stopSearch
     * @role 태그 검색 작업을 중지한다.
     * */
    private void stopSearch(){
        //태그 검색 작업 종료를 의미하는 플래그.
        searching = false;

        // Reached when the toggle is switched off with a reader connected. The toggle is already
        // unchecked by that click, so it is not touched here.
        reader.save();
    }

    /**
     * @name addTag
     * @role 태그 검색 작업으로 수신된 Tag 데이터를 List에서 관리한다.
     * @param epc 태그 검색 작업으로 읽은 Tag의 EPC 값.
     */
    private void addTag(String epc){
        //리스트 크기가 0이 아닌 경우...
        if (tagList.size() != 0) {
            //0번 인덱스부터 반복.
            for (int i = 0; i < tagList.size(); i++) {
                //검색, 추가할 문자와 리스트에 있는 문자가 동일한 경우...
                if (tagList.get(i).equalsIgnoreCase(epc)) {
                    //ListView 반영.
                    adapter.notifyDataSetChanged();
                    // Matching ignores case, so "3000ab" and "3000AB" are one entry. A repeat
                    // leaves the list unchanged but still refreshes the view.
                    return;
                }
            }
        }

        //인자로 들어온 문자를 리스트에 추가한다.
        tagList.add(epc);
        //ListView 반영.
        adapter.notifyDataSetChanged();
    }

    /**
     * @name clearList
     * @role 리스트를 초기화한다.
     */
    private void clearList(){
        // The adapter is backed by tagList itself, so clearing it and notifying empties the view.
        // A running search is not stopped and can refill the list.
        tagList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * @name showError
     * @role 오류 메시지를 표시한다.
     * @param message 표시할 오류 메시지.
     */
    private void showError(String message){
        //AlertDialog Builder 객체.
        AlertDialog.Builder builder = new AlertDialog.Builder(AppSearchWildTagActivity.this);
        //타이틀 텍스트 지정.
        builder.setTitle(getString(R.string.string_error));
        //메시지 텍스트 지정.
        builder.setMessage(message);
        //'확인' 버튼 텍스트.
        builder.setNeutralButton(getString(R.string.string_ok), new AppSearchWildDismissListener(this));
        //AlertDialog 생성.
        builder.show();
    }

    /**
     * @name setupList
     * @role 리스트뷰 세팅을 진행한다.
     * */
    private void setupList(){
        //ArrayAdapter 생성.
        adapter = new ArrayAdapter<>(this, R.layout.simple_list_item_1_custom, tagList);
        //컴포넌트 객체 얻기.
        tagListView = findViewById(R.id.listView_app_tagsearch_wild);
        //컴포넌트에 Adapter 등록.
        if (tagListView != null) {
            // Without this ListView in the layout, tags are still collected in tagList but not
            // shown.
            tagListView.setAdapter(adapter);
        }
    }

    /*
     * Event Listener.
     * -----------------------------------------------------------------------------------
     */

    /**
     * @name onBackPressed
     * @role 기기의 '뒤로가기' 버튼이 눌렸을 때의 이벤트를 처리한다.
     */
    @Override
    public void onBackPressed(){
        //등록된 Intent 처리를 중지한다.
        unregisterReceiver(receiver);
        // Cleared so onDestroy, reached through finish(), does not unregister it twice.
        receiver = null;
        //태그 검색 작업을 중지한다.
        stopSearchIfConnected();
        //액티비티를 종료한다.
        finish();
    }

    /**
     * @name onClick
     * @role View 클릭 시 이벤트를 처리한다.
     * @param v 클릭한 View 객체.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            //와일드카드 검색 시작 버튼.
            case R.id.toggleButton_app_tag_wild_search_start:
                // ToggleButton flips its state before the click listener runs, so isChecked is
                // already the new state: checked means start, unchecked means stop. If validation
                // or the connection check fails, startWildSearch unchecks it again.
                if(startToggle.isChecked()){
                    //입력한 EPC 값에 대한 와일드카드 검색 작업을 시작한다.
                    startWildSearch();
                }
                else {
                    //태그 검색 작업을 중지한다.
                    stopSearchIfConnected();
                }
                break;
            //태그 리스트 리셋 버튼.
            case R.id.imageButton_app_tag_wild_search_reset:
                //태그 리스트를 초기화한다.
                clearList();
                break;
            //뒤로가기 버튼.
            case R.id.imageButton_app_tagsearch_wild_back:
                //'뒤로가기' 버튼 클릭과 동일한 동작을 진행한다.
                onBackPressed();
                // The on-screen back button shares onBackPressed, so both paths unregister the
                // receiver and stop the search; any other end is left to onDestroy.
                break;
        }
    }

}
