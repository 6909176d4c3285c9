package com.solbeto.demo.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
