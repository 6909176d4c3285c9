/*
 * Robolectric tests of the Scan tab on a linked reader. They cover RFID inventory started from the
 * toggle and from the reader's trigger, barcodes from the handheld's built-in ScanManager and from
 * the reader's own scanner, clearing the list, and the long-press menu on a row. setUp connects
 * and selects the Scan tab before each test. Rows are read by building them from the list's
 * adapter, and the reader's commands through app.reader.received().
 */
package com.solbeto.demo.dotrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.rfiddemopm.R;

import device.sdk.ScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Scan tab: RFID inventory, barcodes, the list, and a row's menu. */
@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {
    private ConnectedReader app;
    private ToggleButton rfid;
    private ToggleButton barcode;

    @Before
    public void setUp() {
        // Every test starts linked with the Scan tab selected, so both toggles are on screen.
        app = ConnectedReader.start();
        ((TabLayout) app.main.findViewById(R.id.view_main_tablayout)).getTabAt(1).select();
        rfid = app.main.findViewById(R.id.toggleButton_scan_rfid);
        barcode = app.main.findViewById(R.id.toggleButton_scan_barcode);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private View row(int position) {
        ListView list = app.main.findViewById(R.id.listView_inven);
        // Built from the adapter, so rows can be read whether or not they are laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int rows() {
        return ((ListView) app.main.findViewById(R.id.listView_inven)).getAdapter().getCount();
    }

    /** Inventory rounds of the reader's three tags, with time and RSSI reported. */
    private void inventory() {
        // Set before the toggle so the first round already carries the extra fields; three seconds
        // of rounds let each tag be counted more than once.
        new RfidReader().setInventoryReport(1, 1);
        rfid.performClick();
        app.reader.idleFor(3000);
        rfid.performClick();
        app.reader.idleFor(300);
    }

    @Test
    public void rfidInventoryByToggleAndByTriggerListsTagsWithCountsRssiAndTime() {
        inventory();
        assertTrue(app.reader.received().contains("I,0,0,0"));
        // Switching off sends "s", the last command the reader saw.
        assertEquals("s", app.reader.received().get(app.reader.received().size() - 1));
        assertEquals(3, rows());
        View first = row(0);
        // The row's data has four characters before the EPC, whose 24 characters follow.
        assertEquals(app.reader.epc(0), text(first, R.id.textView_data).substring(4, 28));
        assertEquals("RFID", text(first, R.id.textView_type));
        assertTrue(Integer.parseInt(text(first, R.id.textView_count)) > 1);
        assertTrue(text(first, R.id.textView_rssi).startsWith("-4"));
        assertFalse(text(first, R.id.textView_time).isEmpty());
        // The total counts distinct tags, 3, not the number of reads.
        assertEquals("Total count : 3 ea", ((TextView) app.main.findViewById(R.id.textView_inventory_total_count)).getText().toString());

        app.reader.trigger(1);
        app.reader.idleFor(300);
        // Trigger 1 from the reader starts inventory and checks the toggle; trigger 0 stops it and
        // again sends "s".
        assertTrue(rfid.isChecked());
        app.reader.trigger(0);
        app.reader.idleFor(300);
        assertFalse(rfid.isChecked());
        assertEquals("s", app.reader.received().get(app.reader.received().size() - 1));
    }

    @Test
    public void barcodesFromTheBuiltInScannerAndFromTheReadersScannerAreListed() {
        barcode.performClick();
        // ScanManager delivers a result as the built-in scanner would: the data plus its
        // symbology, which is shown in the type column.
        ScanManager.deliverResult(app.main, "8801234567890", "EAN13");
        app.reader.idleFor(200);
        assertEquals("8801234567890", text(row(0), R.id.textView_data));
        assertEquals("Barcode [ EAN13 ]", text(row(0), R.id.textView_type));
        assertFalse(barcode.isChecked());
        // A result unchecks the barcode toggle and tells the reader's scanner to stop.
        assertTrue(app.reader.received().contains("sc.stop"));

        MainActivity.scanManager = null; // a handheld without the built-in scanner: the reader scans
        // With no built-in scanner, trigger 3 starts the reader's scanner instead, and its barcode
        // is listed without a symbology.
        app.reader.trigger(3);
        app.reader.idleFor(300);
        assertTrue(app.reader.received().contains("sc.start"));
        assertEquals("4006381333931", text(row(1), R.id.textView_data));
        assertEquals("Barcode", text(row(1), R.id.textView_type));
    }

    @Test
    public void listDeletedOnlyAfterConfirmation() {
        inventory();
        // The negative answer keeps all three rows.
        app.main.findViewById(R.id.imageButton_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.reader.idleFor(100);
        assertEquals(3, rows());

        app.main.findViewById(R.id.imageButton_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.reader.idleFor(100);
        // The positive answer empties the list and resets the total to 0.
        assertEquals(0, rows());
        assertEquals("Total count : 0 ea", ((TextView) app.main.findViewById(R.id.textView_inventory_total_count)).getText().toString());
    }

    @Test
    public void rowMenuOpensTagScreensWithTheEpcTrimmedAsTheDataFormatSays() {
        inventory();
        barcode.performClick();
        ScanManager.deliverResult(app.main, "8801234567890", "EAN13");
        // The list now has the three tags at rows 0 to 2 and the barcode at row 3.
        app.reader.idleFor(200);
        ListView list = app.main.findViewById(R.id.listView_inven);
        InventoryFragment fragment = null;
        for (Fragment f : app.main.getSupportFragmentManager().getFragments())
            if (f instanceof InventoryFragment)
                fragment = (InventoryFragment) f;

        int[] items = { R.id.id_menu_scan_context_writetag, R.id.id_menu_scan_context_readtag,
                R.id.id_menu_scan_context_ledtag, R.id.id_menu_scan_context_singlesearch };
        Class<?>[] screens = { AppTagWriteActivity.class, AppTagReadActivity.class, AppSearchLedTagActivity.class,
                AppSearchSingleTagActivity.class };
        // The long press picks row 1 as the row the menu acts on. Every item then opens its screen
        // with that tag's EPC as DATA, cut to the length that the data format read on connect
        // calls for.
        list.getOnItemLongClickListener().onItemLongClick(list, row(1), 1, 0);
        for (int i = 0; i < items.length; i++) {
            fragment.onContextItemSelected(new RoboMenuItem(items[i]));
            Intent started = shadowOf(app.main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(app.reader.epc(1), started.getStringExtra("DATA"));
        }

        list.getOnItemLongClickListener().onItemLongClick(list, row(3), 3, 0);
        fragment.onContextItemSelected(new RoboMenuItem(R.id.id_menu_scan_context_readtag));
        // Row 3 is a barcode, so reading it as a tag opens nothing and only shows a toast.
        assertNull(shadowOf(app.main).getNextStartedActivity());
        assertEquals("Only works with RFID TAG.", ShadowToast.getTextOfLatestToast());
    }
}
