package com.solbeto.demo.dotrapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solbeto.demo.rfiddemopm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void powerOffDelayStepsWithinItsRangeAndReturnsSeconds() {
        Intent start = new Intent().putExtra("INTENT_POWEROFFDELAY", 300);
        ActivityController<Device_Operation_PoweroffDelay> c =
                Robolectric.buildActivity(Device_Operation_PoweroffDelay.class, start).setup();
        Device_Operation_PoweroffDelay screen = c.get();
        assertEquals(5, screen.circleView.getDisplay1Value());
        tap(screen.findViewById(R.id.imageButton_PowerOffDelay_minus10));
        tap(screen.findViewById(R.id.imageButton_PowerOffDelay_plus1));
        assertEquals(1, screen.circleView.getDisplay1Value());
        for (int i = 0; i < 13; i++) tap(screen.findViewById(R.id.imageButton_PowerOffDelay_plus10));
        tap(screen.findViewById(R.id.imageButton_PowerOffDelay_minus1));
        assertEquals(119, screen.circleView.getDisplay1Value());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("7140", shadowOf(screen).getResultIntent().getStringExtra("INTENT_POWEROFFDELAY"));
    }
}
