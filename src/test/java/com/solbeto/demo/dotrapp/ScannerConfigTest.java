/*
 * Checks the scanner configuration screens end to end under Robolectric: what each screen shows,
 * and the exact lines the reader receives. Each test gets a freshly started app from connect and
 * releases it in close. Screens are built through open, which idles the reader so the read a
 * screen sends on creation is answered before any assertion. Writes arrive as "sc.param,N,value"
 * lines, and the tests rebuild the value with bit arithmetic from the register's starting word.
 * Navigation is checked through the shadow's queue of started activities, and sub-screen results
 * are handed back by hand.
 */
package com.solbeto.demo.dotrapp;

import static com.solbeto.demo.dotrapp.ConnectedReader.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

/** The scanner settings against the reader stand-in, its replies relayed by MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScannerConfigTest {
    /**
     * Holds the main activity and the reader that every test uses; set anew before each test.
     */
    private ConnectedReader app;
    private ReaderStandIn reader;

    /**
     * Runs before each test, so every test talks to a newly started app and its reader.
     */
    @Before
    public void connect() {
        app = ConnectedReader.start();
        reader = app.reader;
    }

    /**
     * Releases the connection opened in connect; JUnit runs it even when the test fails.
     */
    @After
    public void close() {
        app.close();
    }

    /**
     * Opens a screen with an empty intent; see the two-argument form for the timing.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /**
     * setup runs create, start and resume. Idling the reader for 300 ms afterwards lets any read
     * the screen sent on creation be answered before the caller asserts. The intent is passed
     * through so a sub-screen sees whatever its parent put in the request.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        reader.idleFor(300);
        return activity;
    }

    /**
     * The newest line the reader received. Tests use it to tell a write from the re-read that
     * follows it. It throws IndexOutOfBoundsException when nothing has been received.
     */
    private String lastLine() {
        List<String> lines = reader.received();
        return lines.get(lines.size() - 1);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * reports one start and a later call sees the next one; null means nothing was started.
     */
    private Class<?> started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    /**
     * Inflates a fresh tile through the adapter instead of reading the grid's children, so the
     * status reflects the adapter's current data even if the grid was never laid out.
     */
    private static String status(GridView grid, int position) {
        View tile = grid.getAdapter().getView(position, null, grid);
        return ((TextView) tile.findViewById(R.id.textView_config_status)).getText().toString();
    }

    /**
     * Sends a down and then an up touch event at (0,0) instead of calling performClick, so a
     * handler that watches touch events sees a complete press.
     */
    private static void press(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Reads the message of the most recently shown dialog. It assumes that dialog is a support
     * AlertDialog and throws otherwise.
     */
    private static String alertMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void configTileOpensTheGridAndItsTilesOpenTheirScreens() {
        // Position 5 of the main config grid must start the scanner config grid; its first five
        // tiles must then map, in order, to the screens listed below.
        tap(app.main.findViewById(R.id.gridView_config), 5);
        assertEquals(ScannerConfigActivity.class, started(app.main));
        ScannerConfigActivity config = open(ScannerConfigActivity.class);
        GridView grid = config.findViewById(R.id.gridView_scannerconfig);
        Class<?>[] screens = { ScannerConfig_Scanning_Preferences_Activity.class,
                ScannerConfig_SymbologiesActivity.class, ScannerConfig_DataFormat_Activity.class,
                ScannerConfig_RnS_Activity.class, ScannerConfig_Delimiter_Activity.class };
        // started is called after every tap and consumes each intent, so a tile that starts the
        // wrong screen fails at its own index.
        for (int i = 0; i < screens.length; i++) {
            tap(grid, i);
            assertEquals(screens[i], started(config));
        }
        // The limited engine (type 3) has no R&S or delimiter settings.
        BitOps.ScannerType.setValue(3);
        // With type 3 set, taps on tiles 3 and 4 must start nothing. One assertNull covers both
        // taps, because any start would leave an intent in the queue.
        tap(grid, 3);
        tap(grid, 4);
        assertNull(started(config));
    }

    @Test
    public void advancedListOpensEverySymbologyScreen() {
        ScannerConfig_SymbologiesActivity symbologies = open(ScannerConfig_SymbologiesActivity.class);
        // The advanced list is reached through the symbologies popup menu. Its click listener is
        // invoked directly with the menu item instead of tapping the popup.
        symbologies.findViewById(R.id.imageButton_symbologies_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_symbologies_sub_advancedconfig));
        assertEquals(ScannerConfig_Symbol_Config_Activity.class, started(symbologies));
        ScannerConfig_Symbol_Config_Activity list = open(ScannerConfig_Symbol_Config_Activity.class);
        Class<?>[] screens = { ScannerConfig_Symbol_Config_UPCEAN_Activity.class,
                ScannerConfig_Symbol_Config_ISBN_Activity.class, ScannerConfig_Symbol_Config_Code128_Activity.class,
                ScannerConfig_Symbol_Config_ISBT_Activity.class, ScannerConfig_Symbol_Config_Code39_Activity.class,
                ScannerConfig_Symbol_Config_Code93_Activity.class, ScannerConfig_Symbol_Config_Code11_Activity.class,
                ScannerConfig_Symbol_Config_I2of5_Activity.class, ScannerConfig_Symbol_Config_D2of5_Activity.class,
                ScannerConfig_Symbol_Config_Codabar_Activity.class, ScannerConfig_Symbol_Config_MSI_Activity.class,
                ScannerConfig_Symbol_Config_M2of5_Activity.class, ScannerConfig_Symbol_Config_GS1Databar_Activity.class,
                ScannerConfig_Symbol_Config_PostalCode_Activity.class, ScannerConfig_Symbol_Config_Composite_Activity.class,
                ScannerConfig_Symbol_Config_MicroPDF417_Activity.class, ScannerConfig_Symbol_Config_MacroPDF_Activity.class,
                ScannerConfig_Symbol_Config_DataMatrix_Activity.class };
        ListView rows = list.findViewById(R.id.listView_symbologies_advanced_config);
        // The row count must equal the number of screens, so a row added or removed without
        // updating screens fails here rather than inside the loop.
        assertEquals(screens.length, rows.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            tap(rows, i);
            assertEquals(screens[i], started(list));
        }
    }

    /** Opens a scanning preference's own screen from its tile, edits it, and returns its result. */
    private void viaSubScreen(ScannerConfig_Scanning_Preferences_Activity prefs, int tile, Class<? extends Activity> screen,
            Consumer<Activity> edit) {
        // The tile tap must start exactly the expected screen. The same request intent is then
        // used to build that screen, so it receives what the preferences screen put in it.
        tap(prefs.findViewById(R.id.gridView_scan_scanning_pref), tile);
        Intent request = shadowOf(prefs).getNextStartedActivity();
        assertEquals(screen, shadowOf(request).getIntentClass());
        Activity sub = open(screen, request);
        edit.accept(sub);
        // Back is how the sub-screen returns its edit, so it must be finishing here. The FNC1 case
        // relies on this call after its own refused back press.
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
        // Robolectric does not route the sub-screen's result on its own, so it is delivered to the
        // preferences screen by hand, together with the request it answers. The idle then lets the
        // resulting write reach the reader.
        shadowOf(prefs).receiveResult(request, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        reader.idleFor(300);
    }

    @Test
    public void scanningPreferencesAreLoadedChangedAndWrittenBack() {
        ScannerConfig_Scanning_Preferences_Activity prefs = open(ScannerConfig_Scanning_Preferences_Activity.class);
        GridView grid = prefs.findViewById(R.id.gridView_scan_scanning_pref);
        // The starting word is 0x13900063. Its low byte 0x63 = 99 is the decode session value on
        // tile 0. Hex digit 9 covers bits 20..23, so bit 20 is set, and tile 4 shows "Enable".
        assertEquals("g,sc.param,20", lastLine());
        assertEquals("99", status(grid, 0));
        assertEquals("Enable", status(grid, 4));

        // The tap clears bit 20 and writes the whole word. The screen then reads register 20
        // again, so the write appears earlier in the list and the read is the last line.
        tap(grid, 4);
        reader.idleFor(300);
        int word = 0x13900063 & ~(1 << 20);
        assertTrue(reader.received().contains("sc.param,20," + word));
        assertEquals("g,sc.param,20", lastLine());
        assertEquals("Disable", status(grid, 4));

        // Pressing minus 1000 and then minus 100 leaves the decode session field at 88. That value
        // replaces the low byte: word & ~0xff | 88.
        viaSubScreen(prefs, 0, ScannerConfig_Scanning_Preferences_DecodeSession_Activity.class, sub -> {
            press(sub.findViewById(R.id.imageButton_DST_minus1000));
            press(sub.findViewById(R.id.imageButton_DST_minus100));
        });
        word = word & ~0xff | 88;
        assertTrue(reader.received().contains("sc.param,20," + word));
        // Choosing Auto for 1D inverse sets bit 17 (2 << 16); choosing Inverse for 2D sets bit 18.
        viaSubScreen(prefs, 2, ScannerConfig_Scanning_Preferences_Inverse1D_Activity.class,
                sub -> sub.findViewById(R.id.toggleButton_scanning_pref_1d_inverse_auto).performClick());
        word |= 2 << 16;
        assertTrue(reader.received().contains("sc.param,20," + word));
        viaSubScreen(prefs, 3, ScannerConfig_Scanning_Preferences_Inverse2D_Activity.class,
                sub -> sub.findViewById(R.id.toggleButton_scanning_pref_2d_inverse_inverse).performClick());
        word |= 1 << 18;
        assertTrue(reader.received().contains("sc.param,20," + word));
        // The quiet zone level spans bits 25 and 26. Clearing both and or-ing in 3 << 25 gives
        // "Anything"; bit 25 was already set, so only bit 26 changes.
        viaSubScreen(prefs, 9, ScannerConfig_Scanning_Preferences_1DQuietZoneLevel_Activity.class,
                sub -> sub.findViewById(R.id.toggleButton_scan_1d_quietzone_anything).performClick());
        word = word & ~(3 << 25) | 3 << 25;
        assertTrue(reader.received().contains("sc.param,20," + word));
        // FNC1: the value 127 is refused, so the back press leaves the screen open. The value 29
        // is then accepted and written as enable bit 8 plus the ASCII code from bit 9: 1 << 8 | 29
        // << 9.
        viaSubScreen(prefs, 1, ScannerConfig_Scanning_Preferences_FNC1_Activity.class, sub -> {
            sub.findViewById(R.id.checkBox_fnc1_enable).performClick();
            EditText ascii = sub.findViewById(R.id.editText_fnc1_ascii);
            ascii.setText("127");
            sub.onBackPressed();
            assertFalse(sub.isFinishing());
            ascii.setText("29");
        });
        word |= 1 << 8 | 29 << 9;
        assertTrue(reader.received().contains("sc.param,20," + word));

        // Leaving and reopening makes the screen read register 20 again, so the statuses below
        // come from what the reader now holds.
        prefs.onBackPressed();
        prefs = open(ScannerConfig_Scanning_Preferences_Activity.class);
        grid = prefs.findViewById(R.id.gridView_scan_scanning_pref);
        assertEquals("88", status(grid, 0));
        assertEquals("Enable", status(grid, 1));
        assertEquals("Auto", status(grid, 2));
        assertEquals("Inverse", status(grid, 3));
        assertEquals("Anything", status(grid, 9));
    }

    @Test
    public void aPreferenceChangeTheReaderDoesNotAnswerIsUndoneWithAnAlert() {
        ScannerConfig_Scanning_Preferences_Activity prefs = open(ScannerConfig_Scanning_Preferences_Activity.class);
        // With the reader closed, the tap on tile 4 gets no reply. Idling the main looper for 5.1
        // s runs past the reply timeout: the failure alert appears and ScanningPreferences goes
        // back to the starting word, undoing the cleared bit 20.
        reader.close();
        tap(prefs.findViewById(R.id.gridView_scan_scanning_pref), 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals("Communication failure, please check the device.", alertMessage());
        assertEquals(0x13900063, BitOps.ScanningPreferences.getBits());
    }

    /**
     * Builds the row view at the symbology's ordinal, so the enum order must match the list order.
     */
    private static Switch row(ScannerConfig_SymbologiesActivity screen, ScannerConfig_SymbologiesActivity.Symbology symbology) {
        ListView list = screen.findViewById(R.id.listView_symbologies);
        return list.getAdapter().getView(symbology.ordinal(), null, list).findViewById(R.id.switch_symbologies);
    }

    /**
     * Opens the symbologies popup and invokes its click listener directly with the given item.
     */
    private void menu(ScannerConfig_SymbologiesActivity screen, int item) {
        screen.findViewById(R.id.imageButton_symbologies_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /**
     * Back is the save. After the 300 ms idle the write must have been answered, so the screen is
     * finishing.
     */
    private void saveAndClose(Activity screen) {
        screen.onBackPressed();
        reader.idleFor(300);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void symbologiesAreLoadedSwitchedAndWrittenBack() {
        ScannerConfig_SymbologiesActivity screen = open(ScannerConfig_SymbologiesActivity.class);
        assertEquals("g,sc.param,1", lastLine());
        // The 43 switches are split over two words. Register 0 holds 24 switch bits and register 1
        // holds 19, as the all-enable values 0xffffff and 0x7ffff below show.
        assertEquals(43, ((ListView) screen.findViewById(R.id.listView_symbologies)).getAdapter().getCount());
        Switch upcA = row(screen, ScannerConfig_SymbologiesActivity.Symbology.UPC_A);
        assertTrue(upcA.isChecked());
        assertFalse(row(screen, ScannerConfig_SymbologiesActivity.Symbology.MaxiCode).isChecked());
        assertTrue(row(screen, ScannerConfig_SymbologiesActivity.Symbology.QRCode).isChecked());
        // Turning UPC_A off clears bit 7 of register 0. Both words are written, register 0 first,
        // so its line is second from last.
        upcA.performClick();
        saveAndClose(screen);
        List<String> lines = reader.received();
        assertEquals("sc.param,0," + (0xe3c79b & ~(1 << 7)), lines.get(lines.size() - 2));
        assertEquals("sc.param,1," + 0x3b800, lastLine());

        // Reopening reads both words again, so UPC_A stays off. All enable then sets every bit of
        // both words.
        screen = open(ScannerConfig_SymbologiesActivity.class);
        assertFalse(row(screen, ScannerConfig_SymbologiesActivity.Symbology.UPC_A).isChecked());
        menu(screen, R.id.menu_symbologies_sub_all_enable);
        assertTrue(row(screen, ScannerConfig_SymbologiesActivity.Symbology.MaxiCode).isChecked());
        saveAndClose(screen);
        lines = reader.received();
        assertEquals("sc.param,0," + 0xffffff, lines.get(lines.size() - 2));
        assertEquals("sc.param,1," + 0x7ffff, lastLine());

        // A 1D-only engine keeps its 2D, postal and composite switches as they are.
        BitOps.ScannerType.setValue(1);
        // Under type 1 the QR code switch is disabled. All disable clears register 0 to 0, while
        // register 1 keeps 0x7ffff from the previous save.
        screen = open(ScannerConfig_SymbologiesActivity.class);
        assertFalse(row(screen, ScannerConfig_SymbologiesActivity.Symbology.QRCode).isEnabled());
        menu(screen, R.id.menu_symbologies_sub_all_disable);
        assertFalse(row(screen, ScannerConfig_SymbologiesActivity.Symbology.UPC_A).isChecked());
        saveAndClose(screen);
        lines = reader.received();
        assertEquals("sc.param,0,0", lines.get(lines.size() - 2));
        assertEquals("sc.param,1," + 0x7ffff, lastLine());
    }

    @Test
    public void dataFormatIsSavedAndALineEndSuffixRefused() {
        ScannerConfig_DataFormat_Activity screen = open(ScannerConfig_DataFormat_Activity.class);
        // The reader's starting suffix2 is 13, which the screen refuses on back. The error alert
        // shows and nothing is written, so the last line is still the read of register 21.
        assertEquals("13", ((EditText) screen.findViewById(R.id.editText_symbol_config_dataformat_suffix2)).getText().toString());
        screen.onBackPressed();
        reader.idleFor(300);
        assertEquals(screen.getString(R.string.string_uhf_dataformat_code_error_suffix), alertMessage());
        assertEquals("g,sc.param,21", lastLine());
        ShadowDialog.getLatestDialog().dismiss();

        ((Spinner) screen.findViewById(R.id.spinner_scanner_dataformat_codeid)).setSelection(2);
        ((EditText) screen.findViewById(R.id.editText_symbol_config_dataformat_prefix)).setText("36");
        ((EditText) screen.findViewById(R.id.editText_symbol_config_dataformat_suffix1)).setText("35");
        ((EditText) screen.findViewById(R.id.editText_symbol_config_dataformat_suffix2)).setText("");
        // A spinner's selection reaches its listener through a posted callback. This idle lets it
        // arrive before the save.
        reader.idleFor(50);
        saveAndClose(screen);
        // The code ID sits in the low bits, the prefix from bit 5 and suffix1 from bit 12: 2 | 36
        // << 5 | 35 << 12 = 2 + 1152 + 143360 = 144514. The empty suffix2 adds nothing.
        assertTrue(reader.received().contains("sc.param,21," + (2 | 36 << 5 | 35 << 12)));
        // After the write the screen reads register 21 again, so that read is the last line.
        assertEquals("g,sc.param,21", lastLine());
    }

    @Test
    public void delimiterAndRedundancyAndSecurityAreSaved() {
        ScannerConfig_Delimiter_Activity delimiter = open(ScannerConfig_Delimiter_Activity.class);
        ((Spinner) delimiter.findViewById(R.id.spinner_scan_config_delimiter_format)).setSelection(3);
        ((EditText) delimiter.findViewById(R.id.editText_scan_config_delimiter_delimiter1)).setText("44");
        reader.idleFor(50);
        saveAndClose(delimiter);
        // Format 3 occupies bits 0..1 and delimiter1 = 44 occupies bits 2..8. The mask 0x1ff
        // clears those nine bits of the starting word 0x1a28 and keeps 0x1a00, so the word is 6656
        // | 3 | 176 = 6835.
        assertTrue(reader.received().contains("sc.param,23," + (0x1a28 & ~0x1ff | 3 | 44 << 2)));

        ScannerConfig_RnS_Activity rns = open(ScannerConfig_RnS_Activity.class);
        // Redundancy starts at position 1. With security set to 3, the word has redundancy in bits
        // 0..1 and security in bits 2..3: 1 | 3 << 2 = 13.
        assertEquals(1, ((Spinner) rns.findViewById(R.id.spinner_symbol_config_rns_redundancy)).getSelectedItemPosition());
        ((Spinner) rns.findViewById(R.id.spinner_symbol_config_rns_security)).setSelection(3);
        reader.idleFor(50);
        saveAndClose(rns);
        assertEquals("sc.param,22," + (1 | 3 << 2), lastLine());
    }

    /** A tile view hidden for a greyed-out preference shows its status again when reused for an enabled one. */
    @Test
    public void aRecycledPreferenceTileShowsItsStatusAgain() {
        BitOps.ScannerType.setValue(3);
        // The adapter is built directly on the application context with a bare FrameLayout as
        // parent, so no activity is needed.
        ScanOptionsAdapter adapter = new ScanOptionsAdapter(RuntimeEnvironment.getApplication());
        FrameLayout grid = new FrameLayout(RuntimeEnvironment.getApplication());
        // Under type 3, position 2 is greyed out and its status is hidden. Passing that tile back
        // as the convert view for position 3 checks that getView sets the status visible again
        // instead of keeping INVISIBLE.
        View tile = adapter.getView(2, null, grid);
        assertEquals(View.INVISIBLE, tile.findViewById(R.id.textView_config_status).getVisibility());
        tile = adapter.getView(3, tile, grid);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.textView_config_status).getVisibility());
    }

    /** Data format: leaving by save and close, then destroyed, is fine; destroyed otherwise, it stops listening. */
    @Test
    public void dataFormatDestroyedWithoutBackStopsListening() {
        // The action of the reply broadcast. The final assertion checks whether any receiver is
        // still registered for it.
        Intent reply = new Intent("com.solbeto.demo.dotrapp.ScannerConfig_DataFormat_Activity");
        ActivityController<ScannerConfig_DataFormat_Activity> saved = Robolectric.buildActivity(ScannerConfig_DataFormat_Activity.class).setup();
        reader.idleFor(300);
        ((EditText) saved.get().findViewById(R.id.editText_symbol_config_dataformat_suffix1)).setText("");
        ((EditText) saved.get().findViewById(R.id.editText_symbol_config_dataformat_suffix2)).setText("");
        // Both suffixes are cleared so the back press passes the check that refuses 13 and saves.
        // The controller then takes the finished screen through pause, stop and destroy.
        saved.get().onBackPressed();
        reader.idleFor(300);
        assertTrue(saved.get().isFinishing());
        saved.pause().stop().destroy();

        // This second instance is destroyed without back ever being pressed. After both instances,
        // no receiver may remain for the reply action.
        Robolectric.buildActivity(ScannerConfig_DataFormat_Activity.class).setup().pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(reply).isEmpty());
    }

    /** Delimiter: letters typed into a delimiter field are written as 0, like any value out of range. */
    @Test
    public void delimiterLettersAreWrittenAsZero() {
        Activity delimiter = open(ScannerConfig_Delimiter_Activity.class);
        ((EditText) delimiter.findViewById(R.id.editText_scan_config_delimiter_delimiter1)).setText("ab");
        delimiter.onBackPressed();
        reader.idleFor(300);
        // "ab" is written as 0 in delimiter1. The mask 0x1fc clears only bits 2..8, so the format
        // bits keep their starting value: 0x1a28 & ~0x1fc = 0x1a00 = 6656.
        assertTrue(reader.received().contains("sc.param,23," + (0x1a28 & ~0x1fc)));
        assertTrue(delimiter.isFinishing());
    }

    @Test
    public void factoryResetRestoresTheDefaultsAfterConfirmation() {
        // Redundancy 3 is saved with the existing security 1, giving 3 | 1 << 2 = 7. This is the
        // register 22 line the cancel check looks for.
        ScannerConfig_RnS_Activity rns = open(ScannerConfig_RnS_Activity.class);
        ((Spinner) rns.findViewById(R.id.spinner_symbol_config_rns_redundancy)).setSelection(3);
        reader.idleFor(50);
        saveAndClose(rns);

        ScannerConfigActivity config = open(ScannerConfigActivity.class);
        // Tile 5 asks for confirmation first. The negative button must send nothing, so the last
        // line is still the earlier write of 7.
        tap(config.findViewById(R.id.gridView_scannerconfig), 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        reader.idleFor(100);
        assertEquals("sc.param,22,7", lastLine());
        // Confirming sends "sc.default", and the RnS word returns to 5: redundancy 1 with security
        // 1. The reopened screen shows that as position 1.
        tap(config.findViewById(R.id.gridView_scannerconfig), 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reader.idleFor(300);
        assertEquals("sc.default", lastLine());
        assertEquals(5, BitOps.RedundancyAndSecurity.getBits());

        rns = open(ScannerConfig_RnS_Activity.class);
        assertEquals(1, ((Spinner) rns.findViewById(R.id.spinner_symbol_config_rns_redundancy)).getSelectedItemPosition());
    }
}
