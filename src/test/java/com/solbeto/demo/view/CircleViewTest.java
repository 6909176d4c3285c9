package com.solbeto.demo.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.solbeto.demo.dotrapp.ScannerConfig_Scanning_Preferences_DecodeSession_Activity;
import com.solbeto.demo.rfiddemopm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleViewTest {
    @Test
    public void steppingKeepsTheQueueDialWithinItsRange() {
        CircleViewQueue dial = new CircleViewQueue(RuntimeEnvironment.getApplication());
        dial.setDisplay1Value(14);
        dial.adjustValue(5);
        assertEquals(15, dial.getDisplay1Value());
        dial.adjustValue(-40);
        assertEquals(0, dial.getDisplay1Value());
    }

    @Test
    public void aBareDialTakesTheDefaultMaximum() {
        CircleView dial = new CircleView(RuntimeEnvironment.getApplication());
        dial.setDisplay1Value(120);
        assertEquals(120, dial.getDisplay1Value());
    }

    @Test
    public void theDecodeSessionDialStopsShortOfFullScaleWhenTheFingerLifts() {
        CircleViewDST dial = Robolectric.buildActivity(ScannerConfig_Scanning_Preferences_DecodeSession_Activity.class)
                .setup().get().findViewById(R.id.circleViewDST);
        dial.layout(0, 0, 200, 200);
        // The end of the 300 degree sweep lies at 60 degrees on screen, 80 px from the centre.
        float x = 100 + 40, y = 100 + (float) (80 * Math.sin(Math.PI / 3));
        dial.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(9900, dial.getDisplay1Value());
        dial.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(9900, dial.getDisplay1Value());
    }
}
