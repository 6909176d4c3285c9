/*
 * Robolectric tests of the device settings screen, opened from Config tile 3 on a linked reader.
 * They also cover two screens reached by other routes: the power-off delay picker, started on its
 * own with an intent, and the text command screen behind the menu button. The shared helper
 * connects, sets whether the reader supports a battery check, opens the screen from MainActivity's
 * started intent and waits for its queries. Tests then read tile text, the commands the reader
 * received and the screens' views.
 */
package com.solbeto.demo.dotrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.rfiddemopm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {
    private ConnectedReader app;

    /**
     * app stays null in the power-off delay test, which never connects, hence the check.
     */
    @After
    public void close() {
        if (app != null)
            app.close();
    }

    /** The app linked to the reader stand-in; the Config tab's device tile opens the screen. */
    private DeviceConfigActivity openDeviceConfig(boolean batteryCheck) {
        app = ConnectedReader.start();
        // Set after the connect but before the screen opens, so the screen's battery queries get
        // the chosen answer.
        app.reader.supportBatteryCheck(batteryCheck);
        return openDeviceConfig();
    }

    private DeviceConfigActivity openDeviceConfig() {
        ConnectedReader.tap(app.main.findViewById(R.id.gridView_config), 3);
        app.controller.pause();
        DeviceConfigActivity screen = Robolectric.buildActivity(DeviceConfigActivity.class,
                shadowOf(app.main).getNextStartedActivity()).setup().get();
        // Long enough for the screen's read queries to be answered before any tile is read.
        app.reader.idleFor(2500);
        return screen;
    }

    private static String tile(DeviceConfigActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.gridView_deviceconfig);
        // Unlike the Config tab helpers, this reads the child actually laid out in the grid.
        // getChildAt returns null past the last laid-out child, which makes this line throw.
        TextView status = grid.getChildAt(position).findViewById(R.id.textView_config_status);
        return status.getText().toString();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A press and release at the same instant and point, sent as touch events rather than
        // performClick, so code that reacts to the raw touch stream sees a full tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void powerOffDelayStepsWithinItsRangeAndReturnsSeconds() {
        // The value 300 arrives in seconds and is shown as 5, in minutes.
        Intent start = new Intent().putExtra("INTENT_POWEROFFDELAY", 300);
        ActivityController<Device_Operation_PoweroffDelay> c =
                Robolectric.buildActivity(Device_Operation_PoweroffDelay.class, start).setup();
        Device_Operation_PoweroffDelay screen = c.get();
        assertEquals(5, screen.circleView.getDisplay1Value());
        tap(screen.findViewById(R.id.imageButton_PowerOffDelay_minus10));
        tap(screen.findViewById(R.id.imageButton_PowerOffDelay_plus1));
        // From 5, minus 10 then plus 1 ends at 1, so the downward step stops at 0 rather than
        // going negative.
        assertEquals(1, screen.circleView.getDisplay1Value());
        for (int i = 0; i < 13; i++) tap(screen.findViewById(R.id.imageButton_PowerOffDelay_plus10));
        tap(screen.findViewById(R.id.imageButton_PowerOffDelay_minus1));
        // Thirteen plus-10 steps from 1 would reach 131, yet minus 1 then gives 119, so the upward
        // steps stop at 120.
        assertEquals(119, screen.circleView.getDisplay1Value());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result goes back in seconds as a string: 119 times 60 is 7140.
        assertEquals("7140", shadowOf(screen).getResultIntent().getStringExtra("INTENT_POWEROFFDELAY"));
    }

    @Test
    public void deviceSettingsShowWhatTheReaderHolds() {
        DeviceConfigActivity screen = openDeviceConfig(true);
        // The tiles in order are buzzer volume, vibration, battery life, battery level and
        // charging state, each as the reader reported it.
        assertEquals("High", tile(screen, 0));
        assertEquals("Enable", tile(screen, 1));
        assertEquals("Good", tile(screen, 2));
        assertEquals("80%", tile(screen, 3));
        assertEquals("Battery not charging", tile(screen, 4));
    }

    @Test
    public void aReaderWithoutScannerStillHasItsBatteryAndChargeRead() {
        app = ConnectedReader.start();
        // With no scanner type, the vibration setting is never queried. The battery and charge
        // queries are still sent, and the progress dialog does not wait for the missing reply.
        BitRegisters.BitOps.ScannerType.setValue(0); // as after a "^sc.type" reply
        DeviceConfigActivity screen = openDeviceConfig();
        assertTrue(app.reader.received().containsAll(Arrays.asList("g,Br.battcheck,0", "g,Br.batt,0", "g,Br.charge,0")));
        assertFalse(app.reader.received().contains("g,Br.vib,0"));
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void buzzerAndVibrationTapsChangeTheReadersSetting() {
        DeviceConfigActivity screen = openDeviceConfig(true);
        ConnectedReader.tap(screen.gridView, 0);
        app.reader.idleFor(1000);
        ConnectedReader.tap(screen.gridView, 1);
        app.reader.idleFor(1000);
        // Each tap sends a set command for its setting, and the tile flips to the other state:
        // High to Low, Enable to Disable.
        assertTrue(app.reader.received().containsAll(Arrays.asList("Br.vol,1,1", "Br.vib,0,1")));
        assertEquals("Low", tile(screen, 0));
        assertEquals("Disable", tile(screen, 1));
    }

    @Test
    public void aReaderWithoutBatteryLifeShowsNotSupported() {
        DeviceConfigActivity screen = openDeviceConfig(false);
        // Without battery check support the life tile reads "Not supported", while the level is
        // still read.
        assertEquals("Not supported", tile(screen, 2));
        assertEquals("80%", tile(screen, 3));
    }

    @Test
    public void textCommandScreenSendsShowsTheReplyIgnoresEmptyAndClears() {
        DeviceConfigActivity config = openDeviceConfig(true);
        // Ten taps on the menu button open the text command screen.
        for (int i = 0; i < 10; i++)
            config.menuButton.performClick();
        TestTextCommandActivity screen = Robolectric.buildActivity(TestTextCommandActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();
        EditText input = screen.findViewById(R.id.editText_command_input);
        TextView log = screen.findViewById(R.id.textView_command_recv);
        input.setText("ver");
        screen.findViewById(R.id.button_command_send).performClick();
        app.reader.idleFor(500);
        // The log gains a "Send>" line and a "Recv>" line per exchange, and the input is emptied
        // after sending.
        assertEquals("Send> ver\nRecv> ok,ver=5.02\n", log.getText().toString());
        assertEquals("", input.getText().toString());
        int sent = app.reader.received().size();
        // Sending with the input empty sends nothing to the reader and leaves the log unchanged.
        screen.findViewById(R.id.button_command_send).performClick();
        app.reader.idleFor(500);
        assertEquals(sent, app.reader.received().size());
        assertEquals("Send> ver\nRecv> ok,ver=5.02\n", log.getText().toString());
        screen.findViewById(R.id.button_command_clear).performClick();
        assertEquals("", log.getText().toString());
    }
}
