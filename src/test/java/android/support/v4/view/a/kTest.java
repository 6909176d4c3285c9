/*
 * Runs under Robolectric so that a real AccessibilityEvent can be obtained. It wraps the event in
 * k, makes five calls on the wrapper, then checks the event itself.
 */
package android.support.v4.view.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class kTest {
    @Test
    public void valuesSetThroughKLandOnTheRecord() {
        AccessibilityEvent record = AccessibilityEvent.obtain();
        k compat = new k(record);
        compat.b(3);
        compat.a(7);
        compat.g(12);
        compat.d(40);
        compat.a(true);
        // Each expected value is distinct, so a call that wrote the wrong field fails one of these
        // checks.
        assertEquals(3, record.getFromIndex());
        assertEquals(7, record.getToIndex());
        assertEquals(12, record.getItemCount());
        assertEquals(40, record.getMaxScrollY());
        assertTrue(record.isScrollable());
    }
}
