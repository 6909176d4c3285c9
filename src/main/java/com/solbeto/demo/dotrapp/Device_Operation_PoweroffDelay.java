package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;

import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.view.CircleViewPowerOffDelay;
import com.solbeto.demo.view.RepeatTouchListener;

/**
 * Edits the power-off delay in whole minutes; the device value arrives and is returned in seconds.
 */
public class Device_Operation_PoweroffDelay extends AppCompatActivity {

    CircleViewPowerOffDelay circleView;

    /*
     * minus : 감소시키는 버튼
     * plus  : 증가시키는 버튼
     * */
    ImageButton minus10Button;
    ImageButton minus1Button;

    ImageButton plus1Button;
    ImageButton plus10Button;

    @Override
    public void onBackPressed() {
        // Back saves the displayed value instead of discarding it.
        saveAndFinish();
    }

    // 뒤로가기 버튼, 아래쪽 return값을 Intent를 이용해서 save한다.
    void saveAndFinish() {
        int display1Value = circleView.getDisplay1Value();

        Intent intent = new Intent();
        // Minutes back to seconds, e.g. 5 becomes "300". The result is a String extra, while the
        // incoming value is read as an int.
        intent.putExtra("INTENT_POWEROFFDELAY", String.valueOf(display1Value * 60));
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_deviceconfig_poweroffdelay);

        // 저장된 PowerOffDelay를 가져올 것. device의 값은 초 단위로 저장되지만 UI는 분 단위로 이용적인 면에서 사용되므로 60으로 나눈다.
        Intent intent = getIntent();
        // Integer division drops leftover seconds: 90 becomes 1 and 59 becomes 0. A missing extra
        // gives 0.
        int powerOffDelay = intent.getIntExtra("INTENT_POWEROFFDELAY", 0) / 60;

        circleView = findViewById(R.id.circleViewPowerOffDelay);

        // button UI에 뿌려줄 데이터
        minus10Button = findViewById(R.id.imageButton_PowerOffDelay_minus10);
        minus1Button  = findViewById(R.id.imageButton_PowerOffDelay_minus1);

        plus1Button = findViewById(R.id.imageButton_PowerOffDelay_plus1);
        plus10Button = findViewById(R.id.imageButton_PowerOffDelay_plus10);

        // button UI에 감, 증 버튼 클릭 받을 event 등록
        minus10Button.setOnTouchListener(new RepeatTouchListener(400, 100, new PoweroffDelayMinus10Listener(this)));
        minus1Button.setOnTouchListener(new RepeatTouchListener(400, 100, new PoweroffDelayMinus1Listener(this)));

        plus1Button.setOnTouchListener(new RepeatTouchListener(400, 100, new PoweroffDelayPlus1Listener(this)));
        plus10Button.setOnTouchListener(new RepeatTouchListener(400, 100, new PoweroffDelayPlus10Listener(this)));

        // first UI가 될 값, device가 기억하고 있던 값
        circleView.setDisplay1Value(powerOffDelay);
    }
}
