/*
 * Checks the UHF settings screens against the reader. These are the grid opened from the Config
 * tab, its sub-screens for session, Q, target, power and duty cycle, the inventory settings grid
 * and the data format screen. Values are planted on the reader through a separate RfidReader
 * before a screen opens, and each screen queries them on start. An edit goes out as a command
 * line, after which the grid queries the value again and its tile text is compared with the new
 * value. Sub-screens return through startActivityForResult, which viaSubScreen plays out by hand.
 */
package com.solbeto.demo.dotrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.stubs.ReaderStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

/** The UHF settings screens against the reader stand-in, its replies relayed by MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class UhfConfigTest {
    /**
     * Built fresh in connect and closed in close; app.controller drives MainActivity's lifecycle.
     */
    private ConnectedReader app;
    private ReaderStandIn reader;

    @Before
    public void connect() {
        app = ConnectedReader.start();
        reader = app.reader;
    }

    @After
    public void close() {
        app.close();
    }

    /**
     * Builds and sets up the screen, then waits 2500 ms so its start-up queries are answered
     * before the test reads it.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        reader.idleFor(2500);
        return activity;
    }

    /** The Config tab's UHF tile opens the UHF settings grid. */
    private GridView openGrid() {
        ConnectedReader.tap(app.main.findViewById(R.id.gridView_config), 4);
        Intent intent = shadowOf(app.main).getNextStartedActivity();
        assertEquals(UHFConfigActivity.class, shadowOf(intent).getIntentClass());
        // MainActivity is paused, as it would be once the settings screen covers it.
        app.controller.pause();
        return open(UHFConfigActivity.class, intent).findViewById(R.id.gridView_uhfconfig);
    }

    private List<String> sent() {
        return reader.received();
    }

    private String lastLine() {
        List<String> lines = sent();
        return lines.get(lines.size() - 1);
    }

    /**
     * Taps a tile the way a user does, then waits 1100 ms so the write and the query after it are
     * both answered.
     */
    private void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        reader.idleFor(1100);
    }

    private static String status(GridView grid, int position) {
        View tile = grid.getAdapter().getView(position, null, grid);
        return ((TextView) tile.findViewById(R.id.textView_config_status)).getText().toString();
    }

    /**
     * Sends a touch down and then a touch up, both at time 0 and point (0, 0), rather than a
     * click, for buttons that act on touch events.
     */
    private static void press(Activity screen, int button) {
        View view = screen.findViewById(button);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Taps a tile, edits the screen it opens and goes back: the result returns to the caller. */
    private void viaSubScreen(GridView grid, int tile, Consumer<Activity> edit) {
        Activity caller = (Activity) grid.getContext();
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        // The sub-screen must have been started for a result; its class is read from that intent
        // and it is built from the same intent.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<Activity> screenClass = (Class<Activity>) shadowOf(request.intent).getIntentClass();
        Activity screen = Robolectric.buildActivity(screenClass, request.intent).setup().get();
        edit.accept(screen);
        // Back is what finishes the sub-screen and sets its result, which is then handed to the
        // caller by receiveResult, because Robolectric does not pass results between separately
        // built activities.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        reader.idleFor(1100);
    }

    /**
     * Planted before opening are session 3, Q 7, target 1, power -4, duty cycle 100 and 100,
     * FastID on and LCD-off on. The tiles show S3, 7, B, 26dBm (30 less 4), 50% (100 of 100+100),
     * Enable for FastID, and Disable for the data LCD tile, which shows the opposite of the
     * LCD-off flag. There are 11 tiles, and the LCD-off query is the last line sent.
     */
    @Test
    public void gridShowsTheValuesTheReaderHolds() {
        RfidReader link = new RfidReader();
        link.setInventoryParam(3, 7, 1);
        link.setTxPower(-4);
        link.setTxConfig(100, 100);
        link.setFastId(1);
        link.setInvLcdOff(1);
        reader.idleFor(100);
        GridView grid = openGrid();
        assertEquals(11, grid.getAdapter().getCount());
        assertEquals("S3", status(grid, 0));
        assertEquals("7", status(grid, 1));
        assertEquals("B", status(grid, 2));
        assertEquals("26dBm", status(grid, 3));
        assertEquals("50%", status(grid, 4));
        assertEquals("Enable", status(grid, 7));
        assertEquals("Disable", status(grid, 9));
        assertEquals("g,rf.invlcdoff,0", lastLine());
        // a row recycled from a tile without a value shows the session again
        View recycled = grid.getAdapter().getView(0, grid.getAdapter().getView(5, null, grid), grid);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.textView_config_status).getVisibility());
    }

    /**
     * While the test holds the reader's lock, the reader answers nothing, and the main looper
     * moves on 700 ms. Each reply must still land on its own tile: session 0, Q 4 and target 1
     * show as S0, 4 and B, not shifted to a neighbouring tile. The data format screen is checked
     * the same way, with data mode 3 landing on spinner position 3.
     */
    @Test
    public void repliesSlowerThanTheQuerySpacingAreReadUnderTheirOwnQuery() {
        new RfidReader().setInventoryParam(0, 4, 1);
        reader.idleFor(100);
        ConnectedReader.tap(app.main.findViewById(R.id.gridView_config), 4);
        Intent intent = shadowOf(app.main).getNextStartedActivity();
        app.controller.pause();
        GridView grid = Robolectric.buildActivity(UHFConfigActivity.class, intent).setup().get()
                .findViewById(R.id.gridView_uhfconfig);
        // The lock field is read by reflection; holding it is what holds back the reader's
        // replies.
        synchronized (ReflectionHelpers.getField(reader, "lock")) {
            // the reader answers nothing for 700 ms, while the second query falls due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        reader.idleFor(3000);
        assertTrue(sent().contains("g,rf.invlcdoff,0"));
        assertEquals("S0", status(grid, 0));
        assertEquals("4", status(grid, 1));
        assertEquals("B", status(grid, 2));
        new RfidReader().setDataMode(3);
        reader.idleFor(100);
        UHFConfigDataFormatActivity format = Robolectric.buildActivity(UHFConfigDataFormatActivity.class, new Intent()).setup().get();
        synchronized (ReflectionHelpers.getField(reader, "lock")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        reader.idleFor(3000);
        assertEquals(3, ((Spinner) format.findViewById(R.id.spinner_uhf_config_dataformat)).getSelectedItemPosition());
    }

    @Test
    public void screensLeftWhileLoadingSendAndShowNothingMore() {
        int before = sent().size();
        ActivityController<UHFConfigActivity> grid = Robolectric.buildActivity(UHFConfigActivity.class, new Intent()).setup();
        Dialog gridProgress = ShadowDialog.getLatestDialog();
        grid.pause().stop().destroy();
        ActivityController<UHFConfigDataFormatActivity> format = Robolectric.buildActivity(UHFConfigDataFormatActivity.class, new Intent()).setup();
        format.pause().stop().destroy();
        ActivityController<UHFConfigInventoryConfigActivity> inventory = Robolectric.buildActivity(UHFConfigInventoryConfigActivity.class, new Intent()).setup();
        Dialog inventoryProgress = ShadowDialog.getLatestDialog();
        inventory.pause().stop().destroy();
        assertFalse(gridProgress.isShowing());
        assertFalse(inventoryProgress.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(format.get().activityName)).isEmpty());
        reader.idleFor(5500);
        assertEquals(List.of("g,Ireport,0"), sent().subList(before, sent().size()));
        assertEquals(inventoryProgress, ShadowDialog.getLatestDialog());
    }

    /**
     * Choosing S2 sends Iparam with session 2 while Q stays 5 and target 0; the grid then queries
     * Iparam again and shows S2.
     */
    @Test
    public void sessionIsSetThroughItsScreen() {
        GridView grid = openGrid();
        viaSubScreen(grid, 0, s -> s.findViewById(R.id.toggleButton_session2).performClick());
        assertTrue(sent().contains("Iparam,2,5,0"));
        assertEquals("g,Iparam,0", lastLine());
        assertEquals("S2", status(grid, 0));
    }

    /**
     * From the Q of 5 the dial opens at, seen in the session test's line, +5 and then -1 give 9,
     * which is sent with session 1 and target 0.
     */
    @Test
    public void qIsSetThroughItsDial() {
        GridView grid = openGrid();
        viaSubScreen(grid, 1, s -> {
            press(s, R.id.imageButton_Queue_plus5);
            press(s, R.id.imageButton_Queue_minus1);
        });
        assertTrue(sent().contains("Iparam,1,9,0"));
        assertEquals("9", status(grid, 1));
    }

    /**
     * Target A/B goes out as 2 in the third Iparam field, with session 1 and Q 5 unchanged.
     */
    @Test
    public void targetIsSetThroughItsScreen() {
        GridView grid = openGrid();
        viaSubScreen(grid, 2, s -> s.findViewById(R.id.toggleButton_targetAB).performClick());
        assertTrue(sent().contains("Iparam,1,5,2"));
        assertEquals("A/B", status(grid, 2));
    }

    /**
     * Power is an offset from 30: -10 and then +1 is -9, sent as Txp,-9 and shown as 21dBm; the
     * grid then queries Txp again.
     */
    @Test
    public void radioPowerIsSetAsAnOffsetFromTheMaximum() {
        GridView grid = openGrid();
        viaSubScreen(grid, 3, s -> {
            press(s, R.id.imageButton_RadioPower_minus10);
            press(s, R.id.imageButton_RadioPower_plus1);
        });
        assertTrue(sent().contains("Txp,-9"));
        assertEquals("g,Txp,0", lastLine());
        assertEquals("21dBm", status(grid, 3));
    }

    /**
     * The duty cycle opens at 80%; -10 gives 70%, sent as Txc,140,60, where 140 of 140+60 is 70%.
     */
    @Test
    public void txCycleIsSetAndItsReplyReachesTheGrid() {
        GridView grid = openGrid();
        assertEquals("80%", status(grid, 4));
        viaSubScreen(grid, 4, s -> press(s, R.id.imageButton_TxCycle_minus10));
        assertTrue(sent().contains("Txc,140,60"));
        assertEquals("70%", status(grid, 4));
    }

    /**
     * Each tap flips one tile: tag focus from Enable to Disable (Rf.tagfocus,0), FastID to Enable
     * (Rf.fastid,1), and the data LCD to Disable by setting the LCD-off flag to 1.
     */
    @Test
    public void tagFocusFastIdAndDataLcdAreToggled() {
        GridView grid = openGrid();
        tap(grid, 6);
        tap(grid, 7);
        tap(grid, 9);
        assertTrue(sent().containsAll(List.of("Rf.tagfocus,0", "Rf.fastid,1", "rf.invlcdoff,1")));
        assertEquals("Disable", status(grid, 6));
        assertEquals("Enable", status(grid, 7));
        assertEquals("Disable", status(grid, 9));
    }

    /**
     * Default is not sent on the tap, only once the confirmation's positive button is pressed;
     * after that FastID, planted as on, shows Disable.
     */
    @Test
    public void defaultsAreRestoredAfterTheConfirmation() {
        new RfidReader().setFastId(1);
        reader.idleFor(100);
        GridView grid = openGrid();
        assertEquals("Enable", status(grid, 7));
        tap(grid, 10);
        assertFalse(sent().contains("Default"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        reader.idleFor(2500);
        assertTrue(sent().contains("Default"));
        assertEquals("Disable", status(grid, 7));
    }

    /**
     * Inventory mode Single and a timeout raised twice to 2min are saved: a second, freshly built
     * screen shows both, and the next inventory from the Scan tab sends I,1,0,120000, that is 2
     * minutes in milliseconds. The scan is then stopped again, so no inventory is left running.
     */
    @Test
    public void inventoryModeAndTimeoutAreSavedAndUsedByTheNextInventory() {
        GridView grid = open(UHFConfigInventoryConfigActivity.class, new Intent())
                .findViewById(R.id.gridView_config_uhf_inventory);
        tap(grid, 0);
        viaSubScreen(grid, 1, s -> {
            press(s, R.id.imageButton_InvenTimeout_plus1);
            press(s, R.id.imageButton_InvenTimeout_plus1);
        });
        assertEquals("Single", status(grid, 0));
        assertEquals("2min", status(grid, 1));
        grid = open(UHFConfigInventoryConfigActivity.class, new Intent()).findViewById(R.id.gridView_config_uhf_inventory);
        assertEquals("Single", status(grid, 0));
        assertEquals("2min", status(grid, 1));
        app.main.onWindowFocusChanged(true);
        ((TabLayout) app.main.findViewById(R.id.view_main_tablayout)).getTabAt(1).select();
        app.main.findViewById(R.id.toggleButton_scan_rfid).performClick();
        reader.idleFor(300);
        assertTrue(sent().contains("I,1,0,120000"));
        app.main.findViewById(R.id.toggleButton_scan_rfid).performClick();
        reader.idleFor(300);
    }

    /**
     * The time report starts disabled. Turning it on sends Ireport,1,0, and turning RSSI on then
     * sends Ireport,1,1 with time kept on. Each change is followed by an Ireport query.
     */
    @Test
    public void timeAndRssiReportsAreToggled() {
        GridView grid = open(UHFConfigInventoryConfigActivity.class, new Intent())
                .findViewById(R.id.gridView_config_uhf_inventory);
        assertEquals("Disable", status(grid, 2));
        tap(grid, 2);
        assertTrue(sent().contains("Ireport,1,0"));
        assertEquals("Enable", status(grid, 2));
        tap(grid, 3);
        assertTrue(sent().contains("Ireport,1,1"));
        assertEquals("g,Ireport,0", lastLine());
        assertEquals("Enable", status(grid, 3));
    }

    /**
     * The format screen checks its codes when left with back. An 11-digit prefix gives the code
     * error, and a suffix1 of 13 gives the suffix error, with nothing sent. With suffix1 at 3,
     * back sends the five settings in order, starting with the spinner's position 3 as Rf.data,3,
     * and closes the screen.
     */
    @Test
    public void dataFormatIsSavedAndBadCodesAreRefused() {
        UHFConfigDataFormatActivity format = open(UHFConfigDataFormatActivity.class, new Intent());
        EditText suffix1 = format.findViewById(R.id.editText_uhf_config_dataformat_suffix1);
        assertEquals("0", suffix1.getText().toString());
        ((Spinner) format.findViewById(R.id.spinner_uhf_config_dataformat)).setSelection(3);
        EditText prefix = format.findViewById(R.id.editText_uhf_config_dataformat_prefix);
        prefix.setText("99999999999");
        format.onBackPressed();
        TextView tooLong = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(format.getString(R.string.string_uhf_dataformat_code_error), tooLong.getText().toString());
        prefix.setText("2");
        suffix1.setText("13");
        // Counted after the prefix refusal, so the comparisons below cover exactly what the suffix
        // refusal and the accepted save send.
        int before = sent().size();
        format.onBackPressed();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(format.getString(R.string.string_uhf_dataformat_code_error_suffix), message.getText().toString());
        assertEquals(before, sent().size());
        suffix1.setText("3");
        format.onBackPressed();
        reader.idleFor(500);
        assertEquals(List.of("Rf.data,3", "Rf.fixdata,0", "Rf.prefix,2", "Rf.suffix1,3", "Rf.suffix2,0"),
                sent().subList(before, sent().size()));
        assertTrue(format.isFinishing());
    }
}
