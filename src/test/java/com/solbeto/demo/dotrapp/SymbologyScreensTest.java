/*
 * Checks the per-symbology screens against the reader. Each screen reads its register on creation,
 * and on back writes the edited word as "sc.param,N,value" and closes once the reply arrives.
 * Tests rebuild expected words from bit positions, then reopen screens to see the written value
 * read back. The failure test relies on the reply timeout falling between 4.9 s and 5.1 s of
 * reader idling after the back press.
 */
package com.solbeto.demo.dotrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.UpcE0Preamble;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.stubs.ReaderStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The per-symbology screens against the reader stand-in, its replies relayed by MainActivity; one test per screen pattern. */
@RunWith(RobolectricTestRunner.class)
public class SymbologyScreensTest {
    /**
     * Holds the main activity and the reader; a fresh one is made before each test.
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

    private <T extends Activity> T open(Class<T> screen) {
        // Idling for 200 ms lets the register read the screen sends on creation be answered before
        // assertions.
        T activity = Robolectric.buildActivity(screen).setup().get();
        reader.idleFor(200);
        return activity;
    }

    private String lastLine() {
        // Throws IndexOutOfBoundsException if the reader has received nothing.
        return reader.received().get(reader.received().size() - 1);
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private static int position(Activity a, int id) {
        return ((Spinner) a.findViewById(id)).getSelectedItemPosition();
    }

    /**
     * The 50 ms idle lets the spinner's posted selection reach the screen's listener.
     */
    private void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        reader.idleFor(50);
    }

    /** Code 128: lengths and a check box read, changed, saved on back (closing on the reply). */
    @Test
    public void optionsAreReadWrittenBackOnBackAndReadAgain() {
        ScannerConfig_Symbol_Config_Code128_Activity screen = open(ScannerConfig_Symbol_Config_Code128_Activity.class);
        assertEquals("g,sc.param,4", lastLine());
        assertEquals(1, position(screen, R.id.spinner_symbol_config_code128_length1));
        // Register 4 holds length1 in its low byte and length2 in the next byte; the starting
        // values show as positions 1 and 0x37.
        assertEquals(0x37, position(screen, R.id.spinner_symbol_config_code128_length2));

        select(screen, R.id.spinner_symbol_config_code128_length1, 10);
        screen.findViewById(R.id.checkBox_symbol_config_code128_ignore).performClick();
        // The title button saves like back does. The screen stays open until the write is
        // answered.
        screen.findViewById(R.id.imageButton_symbol_config_code128_title).performClick();
        assertFalse(screen.isFinishing());
        reader.idleFor(200);
        // Expected word: length2 0x37 kept at bits 8..15, length1 10 in the low byte, and the
        // ignore box at bit 17.
        assertEquals("sc.param,4," + (0x3700 | 10 | 1 << 17), lastLine());
        assertTrue(screen.isFinishing());

        screen = open(ScannerConfig_Symbol_Config_Code128_Activity.class);
        assertEquals(10, position(screen, R.id.spinner_symbol_config_code128_length1));
        assertTrue(checked(screen, R.id.checkBox_symbol_config_code128_ignore));
    }

    /** A checked box sets the bit the screen shows checked on reopening. */
    @Test
    public void checkBoxesStoreTheBitTheyReload() {
        // Each pair is a check box id and the bit it controls in the word its screen writes.
        int[][] cases = { { R.id.checkBox_symbol_config_upc_ucc, 24 }, { R.id.checkBox_symbol_config_postal_tran_us, 0 },
                { R.id.checkBox_symbol_config_composite_gs1128, 2 } };
        Class<?>[] screens = { ScannerConfig_Symbol_Config_UPCEAN_Activity.class,
                ScannerConfig_Symbol_Config_PostalCode_Activity.class, ScannerConfig_Symbol_Config_Composite_Activity.class };
        for (int i = 0; i < cases.length; i++) {
            Activity screen = open(screens[i].asSubclass(Activity.class));
            CheckBox box = screen.findViewById(cases[i][0]);
            boolean before = box.isChecked();
            box.performClick();
            screen.onBackPressed();
            reader.idleFor(200);
            // The written value is the third comma-separated field of "sc.param,N,value". The
            // box's bit must have flipped, and reopening must show the flipped state.
            int written = Integer.parseInt(lastLine().split(",")[2]);
            assertEquals(!before, (written >> cases[i][1] & 1) == 1);
            assertEquals(!before, checked(open(screens[i].asSubclass(Activity.class)), cases[i][0]));
        }
    }

    /** ISBN (like I2of5 and ISBT) shows the reader's value and writes the radio choice. */
    @Test
    public void isbnLoadsTheReadersFormatAndWritesTheChoice() {
        // Puts 1 into register 3 before the screen opens, so it must show the 13-digit format;
        // choosing 10 then writes 0.
        new RfidReader().setScanParam("3", 1);
        reader.idleFor(100);
        ScannerConfig_Symbol_Config_ISBN_Activity screen = open(ScannerConfig_Symbol_Config_ISBN_Activity.class);
        assertTrue(checked(screen, R.id.radioButton_symbol_config_isbn_format_13));

        screen.findViewById(R.id.radioButton_symbol_config_isbn_format_10).performClick();
        screen.onBackPressed();
        reader.idleFor(200);
        assertEquals("sc.param,3,0", lastLine());
        assertTrue(screen.isFinishing());
    }

    /** The reader gone offline, the save times out into the failure alert, whose OK closes the screen. */
    @Test
    public void aSaveWithoutReplyShowsTheFailureAlertWhoseOkCloses() {
        ScannerConfig_Symbol_Config_I2of5_Activity screen = open(ScannerConfig_Symbol_Config_I2of5_Activity.class);
        // Offline, the save gets no reply. After 4900 ms nothing has happened yet; 200 ms later
        // the alert is showing, and only its OK button finishes the screen.
        reader.goOffline();
        reader.idleFor(100);
        screen.onBackPressed();
        reader.idleFor(4900);
        assertFalse(screen.isFinishing());
        reader.idleFor(200);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertFalse(screen.isFinishing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        reader.idleFor(50);
        assertTrue(screen.isFinishing());
    }

    /** UPC/EAN: its sub-screens edit the word that the UPC/EAN screen writes back. */
    @Test
    public void upcEanSubScreensEditTheWordTheParentWrites() {
        ScannerConfig_Symbol_Config_UPCEAN_Activity screen = open(ScannerConfig_Symbol_Config_UPCEAN_Activity.class);
        screen.findViewById(R.id.button_symbol_config_upc_supp).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScannerConfig_Symbol_Config_UPCEAN_Supplemental_Activity.class.getName(), next.getComponent().getClassName());
        // The supplemental screen is built from the intent the UPC/EAN screen started. Its back
        // press finishes it, and the change lands in the word the parent writes.
        Activity supplemental = Robolectric.buildActivity(ScannerConfig_Symbol_Config_UPCEAN_Supplemental_Activity.class, next).setup().get();
        reader.idleFor(50);
        select(supplemental, R.id.spinner_symbol_config_upc_supp_aimid_format, 2);
        supplemental.onBackPressed();
        assertTrue(supplemental.isFinishing());

        screen.onBackPressed();
        reader.idleFor(200);
        // AIM ID format 2 must occupy bits 21..22 of the parent's written word.
        assertEquals(2, Integer.parseInt(lastLine().split(",")[2]) >> 21 & 3);
    }

    /** Type 3: the preamble screen refuses a UPC-E0 value its list lacks; ISBT neither reads nor writes. */
    @Test
    public void typeThreeClampsThePreambleAndSkipsIsbt() {
        BitRegisters.BitOps.ScannerType.setValue(3);
        // A UPC-E0 field of two is outside the type 3 list. Opening the preamble screen must show
        // position 1 and store 1 back into the field.
        UpcE0Preamble.setFieldTwo();
        Activity preamble = open(ScannerConfig_Symbol_Config_UPCEAN_Preamble_Activity.class);
        assertEquals(1, position(preamble, R.id.spinner_symbol_config_upcean_preamble_upce0));
        assertEquals(1, UpcE0Preamble.getField());

        // The count of received lines before opening ISBT. It must be unchanged after ISBT opens
        // and closes, proving it neither read nor wrote.
        int sent = reader.received().size();
        ScannerConfig_Symbol_Config_ISBT_Activity isbt = open(ScannerConfig_Symbol_Config_ISBT_Activity.class);
        assertFalse(isbt.findViewById(R.id.checkBox_symbol_config_isbt_table).isEnabled());
        isbt.onBackPressed();
        assertTrue(isbt.isFinishing());
        assertEquals(sent, reader.received().size());
    }
}
