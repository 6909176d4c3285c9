package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.solbeto.demo.rfiddemopm.R;

/**
 * 다중 검색 리스트 액티비티
 */
public class AppSearchMultiTagActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Used both as the broadcast action the receiver is filtered on and as the value put into
     * ActiveScreen. Intents with any other action never reach receiver.
     */
    final String targetActivity = "com.solbeto.demo.dotrapp.AppSearchMultiActivity";    // 타겟 액티비티 문자열
    final String dataKey = "DATA";             // Data Key 문자열 정의
    /**
     * Holds the command whose reply is awaited. It is set just before each reader call so the
     * reply can be matched to it.
     */
    String pendingCommand = null;       // 분석할 응답 문자
    int tagIndex;
    ToggleButton startToggle;           // Start, Stop 버튼
    ImageButton subMenuButton;          // 서브 메뉴 버튼
    ImageButton backButton;             // 뒤로가기 버튼
    ListView listView;                  // View 참조
    TagSearchAdapter adapter;           // 전용 리스트 어댑터
    TagListItem currentItem;            // 태그 리스트 항목
    com.solbeto.demo.dotrlib.RfidReader reader;               // 리더 제어 객체
    BroadcastReceiver receiver;         // 방송 수신자

    /** ▣▣▣ View 클릭 이벤트 리스너 ▣▣▣ */
    View.OnClickListener clickListener = new MultiTagClickListener(this);

    // 선택된 레벨에 태그 값을 설정한다.
    final void writeTag(int number, String epc) {
        String modelName = com.solbeto.demo.dotrlib.ReaderModel.getModelName();
        if (com.solbeto.demo.dotrlib.BluetoothState.isActive()) {
            // R900 and R900i models send nothing here. When Bluetooth is inactive, no model sends
            // anything.
            if (modelName.equals("R900") || modelName.equals("R900i")) {

            } else {
                pendingCommand = "Rf.ssl";     // 응답받을 명령을 설정한다.
                // The length passed is the character count of epc, not a bit count.
                reader.setSelectLevel(number, epc.length(), epc);     // 선택된 레벨에 태그 값설정
            }
        }
    }

    // 리스트 아이템을 추가한다.
    private void addTag(int number, String tag, boolean selected) {
        TagListItem item = new TagListItem(number, tag, selected);   // 인덱스, Tag, 선택 여부를 설정한다.
        adapter.addItem(item);              // 리스트 아이템을 추가한다.
        adapter.notifyDataSetChanged();     // 리스트 View를 갱신한다.
    }

    // 에러 메시지 다이얼로그를 보여준다.
    private void showError(String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.string_error));
        builder.setMessage(message);
        builder.setNeutralButton(getString(R.string.string_ok), new MultiTagEmptyDialogListener(this));
        builder.show();
    }

    // 리스트 아이템의 EPC를 갱신한다.
    final void reloadTagData(String readerData, boolean searchResult) {

        // readerData is expected as index:tag, so "5:3000ABCD" gives index 5 and tag "3000ABCD".
        // The index part must be decimal or parseInt throws.
        String indexValue = readerData.split(":")[0];
        String tagValue = " ";

        // Data of three characters or fewer, such as "12:", keeps the single-space placeholder as
        // the tag.
        if (readerData.length() > 3) {
            tagValue = readerData.split(":")[1];
        }

        // A register reply overwrites the existing slot and selects it. Otherwise a new unselected
        // item is appended.
        if (searchResult) {
            setTagValue(Integer.parseInt(indexValue), tagValue, true);

        } else {
            addTag(Integer.parseInt(indexValue), tagValue, false);
        }
    }

    // 리스트 아이템목록을 재설정한다.
    final void resetItem(int number) {
        // The reader is told before the list entry is reset. The list view is not redrawn here.
        reader.setCarrierSense(number, 1);
        adapter.resetItem(number);
    }

    // 리스트 아이템의 Tag값을 설정한다.
    final boolean setTagValue(int index, String tagValue, boolean found) {
        // The duplicate check runs only when found is false. It compares case-insensitively
        // against all 50 slots, including the target slot. On a match the item is left unchanged and
        // false is returned.
        if (found) {
        } else {
            for (int i = 0; i < 50; i++) {
                currentItem = (TagListItem)adapter.getItem(i);

                if (currentItem.getLabel().equalsIgnoreCase(tagValue)) {
                    showError(getString(R.string.string_app_multitag_list_overlap_error));
                    return false;
                }
            }
        }

        // index must be within the items already held by the adapter.
        currentItem = (TagListItem)adapter.getItem(index);  // 선택된 항목의 아이템을 가져온다.
        currentItem.setLabel(tagValue);                     // Tag 값을 설정한다.

        if (found) {
            currentItem.select();
        } else {
            currentItem.deselect();
        }
        return true;
    }

    // 항목의 EPC값을 변경하기 위한 다이얼로그를 실행한다.
    final void showEditDialog(int index) {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);    // 다이얼로그를 생성한다.
        dialog.setTitle(getString(R.string.string_app_multitag_edit_title));        // 타이틀 설정
        dialog.setMessage(getString(R.string.string_app_multitag_edit_message));      // 메시지 설정
        EditText editText = new EditText(this);                 // 에디트 텍스트 생성
        InputFilter[] arrInputFilter = new InputFilter[1];      // 필터 생성
        arrInputFilter[0] = new InputFilter.LengthFilter(36);   // 최대글자수를 설정한다.
        editText.setFilters(arrInputFilter);                    // 에디트텍스트에 필터 설정
        editText.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);   // Input Type을 설정한다.
        dialog.setView(editText);                // 다이얼로그에 에디트 텍스트를 설정한다

        // 다이얼로그의 버튼을 설정한다.
        dialog.setPositiveButton(getString(R.string.string_ok), new AppSearchMultiTagEditListener(this, editText, index));
        dialog.setNegativeButton(getString(R.string.string_cancel), new AppSearchMultiTagDismissListener(this));
        dialog.show();     // 다이얼로그를 보여준다.
    }

    // 리스트를 다시 불러 들인다.
    final void reloadList() {
        String modelName = com.solbeto.demo.dotrlib.ReaderModel.getModelName();
        if (com.solbeto.demo.dotrlib.BluetoothState.isActive()) {
            if (modelName.equals("R900") || modelName.equals("R900i")) {
                // R900 models and the no-Bluetooth path only clear the 50 local slots and redraw.
                // Other models also reset carrier sense and ask the reader for the list again.
                // That path does not call notifyDataSetChanged itself.
                for (int i = 0; i < 50; i++) {
                    adapter.resetItem(i);
                }
                adapter.notifyDataSetChanged();

            } else {
                reader.resetCarrierSense();
                // The reader sends its whole list again, so the rows start from an empty adapter.
                adapter = new TagSearchAdapter(getApplicationContext(), clickListener);
                listView.setAdapter(adapter);

                requestTagList();
            }
        } else {
            for (int i = 0; i < 50; i++) {
                adapter.resetItem(i);
            }
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * R900 models, or no Bluetooth, get 50 empty unselected placeholders at once. Other models
     * send a request, and the items arrive with the reply. 50 is the slot count every loop in this
     * class assumes.
     */
    private void requestTagList() {
        String modelName = com.solbeto.demo.dotrlib.ReaderModel.getModelName();

        if (com.solbeto.demo.dotrlib.BluetoothState.isActive()) {
            if (modelName.equals("R900") || modelName.equals("R900i")) {
                for (int i = 0; i < 50; i++) {
                    addTag(i, "", false);
                }
            } else {
                pendingCommand = "Rf.gsl";          // 응답받을 명령을 설정한다.
                reader.getGainSetting();            // EPC 태그 감도 리스트를 획득하기 위해 리스트의 설정을 요구한다.
            }
        } else {
            for (int i = 0; i < 50; i++) {
                addTag(i, "", false);
            }
        }
    }

    // 모든 항목의 선택해제한다.
    private void clearItems() {
        // Assumes the adapter already holds at least 50 items.
        for (int i = 0; i < 50; i++) {
            currentItem = (TagListItem)adapter.getItem(i);
            currentItem.deselect();
        }
    }

    // 다중 검색을 시작한다.
    final void startSearch() {
        String modelName = com.solbeto.demo.dotrlib.ReaderModel.getModelName();
        if (com.solbeto.demo.dotrlib.BluetoothState.isActive()) {
            if (modelName.equals("R900") || modelName.equals("R900i")) {
                startToggle.setChecked(false);
            } else {
                // Selections are cleared before the memory status request. The list view is not
                // redrawn here.
                pendingCommand = "Rf.ms";          // 응답받을 명령을 설정한다.
                clearItems();
                reader.getMemStatus();
            }
        } else {
            startToggle.setChecked(false);
        }
    }

    /**
     * Only non-R900 models with Bluetooth active send save. In every other case nothing happens.
     */
    final void stopSearch() {
        String modelName = com.solbeto.demo.dotrlib.ReaderModel.getModelName();
        if (com.solbeto.demo.dotrlib.BluetoothState.isActive()) {
            if (modelName.equals("R900") || modelName.equals("R900i")) {
            } else {
                reader.save();
            }
        }
    }

    @Override
    public void onBackPressed() {
        stopSearch();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_tag_search_multi);
        // 리스트 어댑터를 생성한다.
        adapter = new TagSearchAdapter(getApplicationContext(), clickListener);

        // 리스트 뷰를 설정한다.
        listView = findViewById(R.id.listView_app_tagsearch_multi);
        if (null != listView) {
            listView.setAdapter(adapter);
        }

        reader = new com.solbeto.demo.dotrlib.RfidReader();

        com.solbeto.demo.dotrlib.ActiveScreen.setScreenName(targetActivity);

        IntentFilter filter = new IntentFilter();
        filter.addAction(targetActivity);         // 액션을 설정한다.
        receiver = new MultiTagReceiver(this);    // 태그 검색 브로드 캐스팅 리시버를 생성한다.

        // 뷰를 등록한다.
        startToggle = findViewById(R.id.toggleButton_app_tag_search_multi_start);
        if (null != startToggle) {
            startToggle.setOnClickListener(clickListener);
        }
        subMenuButton = findViewById(R.id.imageButton_app_tagsearch_multi_sub_menu);
        if (null != subMenuButton) {
            subMenuButton.setOnClickListener(clickListener);
        }

        backButton = findViewById(R.id.imageButton_app_tagsearch_multi_back);
        if (null != backButton) {
            backButton.setOnClickListener(clickListener);
        }

        // Registered before requestTagList so the reply to its request can be received. onDestroy
        // undoes it.
        registerReceiver(receiver, filter);

        requestTagList();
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
            // AppSearchSingleTagActivity sets the same state to its own action, so regaining focus
            // puts this activity's value back.
            com.solbeto.demo.dotrlib.ActiveScreen.setScreenName(targetActivity);
        }
    }

}
