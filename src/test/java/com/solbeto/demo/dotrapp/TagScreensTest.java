/*
 * Drives the app's tag screens end to end: each test opens a screen from the App tab grid or from
 * the Scan tab's row menu, works its fields and toggles, then checks the exact command lines the
 * reader received and what the screen shows. connect makes the app and reader fresh for each test
 * and close ends them, so no state passes between tests. The screen field keeps the last screen
 * started so a test can end it itself. After every action, reader.idleFor gives the reader's
 * replies time to reach the screen, so an assertion made before that call would still see the
 * screen unchanged.
 */
package com.solbeto.demo.dotrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.stubs.ReaderStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag screens, each started as the App tab or the Scan tab's row menu starts it, with the
 * reader stand-in linked and its replies reaching the screen through MainActivity's relay.
 */
@RunWith(RobolectricTestRunner.class)
public class TagScreensTest {
    /**
     * Made fresh for each test by connect; main is the running MainActivity and reader the device
     * it talks to.
     */
    private ConnectedReader app;
    private ReaderStandIn reader;
    /** The last screen started, to end it as the system does. */
    private ActivityController<? extends Activity> screen;

    @Before
    public void connect() {
        app = ConnectedReader.start();
        reader = app.reader;
    }

    @After
    public void close() {
        app.close();
    }

    /** The App tab's tile: 0 read, 1 write, 2 single, 3 multi, 4 wild search, 5 stored list. */
    private <T extends Activity> T fromAppTab(Class<T> screen, int tile) {
        ((TabLayout) app.main.findViewById(R.id.view_main_tablayout)).getTabAt(2).select();
        // Lets the App tab settle before its grid is tapped.
        reader.idleFor(100);
        ConnectedReader.tap(app.main.findViewById(R.id.gridView_app), tile);
        return started(screen);
    }

    /** The Scan tab: an inventory, then the menu of the row of the given tag. */
    private <T extends Activity> T fromScanTab(Class<T> screen, int menuItem, int tag) {
        ((TabLayout) app.main.findViewById(R.id.view_main_tablayout)).getTabAt(1).select();
        // The RFID toggle is pressed twice with 1000 ms between, so an inventory runs and fills
        // the list; row tag must exist by the time the long press comes.
        ToggleButton rfid = app.main.findViewById(R.id.toggleButton_scan_rfid);
        rfid.performClick();
        reader.idleFor(1000);
        rfid.performClick();
        reader.idleFor(300);
        ListView list = app.main.findViewById(R.id.listView_inven);
        // The long press only opens the row's context menu; the chosen item is then handed to each
        // InventoryFragment present through onContextItemSelected.
        list.getOnItemLongClickListener().onItemLongClick(list, null, tag, 0);
        for (Fragment f : app.main.getSupportFragmentManager().getFragments())
            if (f instanceof InventoryFragment)
                f.onContextItemSelected(new RoboMenuItem(menuItem));
        return started(screen);
    }

    /**
     * Takes the intent the main screen last started, checks that it names the expected class, and
     * builds that screen from the same intent so its extras, such as the EPC of the chosen row,
     * reach it; window focus is then given as a shown screen has.
     */
    private <T extends Activity> T started(Class<T> screen) {
        Intent intent = shadowOf(app.main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true);
        // Kept so a test can end the screen itself through pause, stop and destroy.
        this.screen = controller;
        reader.idleFor(100);
        return controller.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        reader.idleFor(300);
    }

    /**
     * Copied into a new list so the result is not a view over the reader's list; comparing it with
     * List.of() proves that nothing at all went out after a refused action.
     */
    private List<String> sentSince(int from) {
        List<String> all = reader.received();
        return new ArrayList<>(all.subList(from, all.size()));
    }

    /**
     * The read screen opened from row 0 comes prefilled with that tag's EPC, compared without
     * case. A 6-word read shows that EPC in lower case and releases the toggle. The same toggle
     * then reads the bank chosen by the TID toggle, checked against reader.memory(0, 2). With the
     * user toggle and a length of 3, the read returns 3 words, which show as 12 hex digits.
     */
    @Test
    public void readShowsEpcTidAndUserMemory() {
        AppTagReadActivity read = fromScanTab(AppTagReadActivity.class, R.id.id_menu_scan_context_readtag, 0);
        String epc = text(read, R.id.editText_app_tagread_epc_input);
        assertTrue(epc.equalsIgnoreCase(reader.epc(0)));
        // Length and offset are typed first because empty fields are refused before anything is
        // sent.
        type(read, R.id.editText_app_tagread_datalength, "6");
        type(read, R.id.editText_app_tagread_offset, "0");
        click(read, R.id.toggleButton_tagread_read);
        assertEquals("Result : " + epc.toLowerCase(), text(read, R.id.textView_tagread_result_output));
        assertFalse(((ToggleButton) read.findViewById(R.id.toggleButton_tagread_read)).isChecked());
        // The 96 in the M line is the 24-hex-digit EPC in bits (24 × 4), and the 6 in the R line
        // is the typed length.
        assertTrue(reader.received().contains("M,0,96,1,32," + epc + ",4,1"));
        assertTrue(reader.received().contains("R,6,1,2,0,1,3,0"));

        click(read, R.id.toggleButton_tid);
        click(read, R.id.toggleButton_tagread_read);
        assertEquals("Result : " + reader.memory(0, 2).toLowerCase(), text(read, R.id.textView_tagread_result_output));

        click(read, R.id.toggleButton_user);
        type(read, R.id.editText_app_tagread_datalength, "3");
        click(read, R.id.toggleButton_tagread_read);
        assertEquals("Result : 48454c4c4f21", text(read, R.id.textView_tagread_result_output));
    }

    /**
     * Reads a view's background colour, which the write screen uses as its result marker; the cast
     * holds only while that background is a ColorDrawable.
     */
    private static int background(Activity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    /**
     * On start, the write screen opened from tile 1 queries power and data settings and sets
     * Rf.data to 1, then shows power 30. An EPC write replaces the tag's EPC, and the result rows
     * show the old and new bank contents with an orange success marker. A user-bank write follows,
     * which selects the tag by its new value and labels the rows TAG and USER.
     */
    @Test
    public void writeOfEpcAndUserMemoryIsChecked() {
        AppTagWriteActivity write = fromAppTab(AppTagWriteActivity.class, 1);
        reader.idleFor(1200);
        assertTrue(reader.received().containsAll(List.of("g,Txp,0", "g,Rf.data,0", "g,Rf.fixdata,0", "Rf.data,1")));
        assertEquals("30", text(write, R.id.textView_tagwrite_current_power));
        // The old content is 3000 ahead of the EPC: in the PC word the top five bits give the EPC
        // length in words, so 0x3000 is 6 words, the 24-hex-digit EPC.
        String before = "3000" + reader.epc(0).toLowerCase();
        type(write, R.id.editText_app_tagwrite_data_input, "1111222233334444");
        click(write, R.id.toggleButton_tagwrite_write);
        // The 16 hex digits typed are 4 words, yet 5 words go out, because the screen puts 2000
        // ahead of them, the PC word for a 4-word EPC; the tag's EPC afterwards is exactly the
        // typed value.
        assertTrue(reader.received().contains("W,5,1,1,20001111222233334444,0,1,0,0"));
        assertEquals("1111222233334444", reader.epc(0));
        assertEquals(before, text(write, R.id.textView_tagwrite_result_original_output));
        assertEquals("20001111222233334444", text(write, R.id.textView_tagwrite_result_new_output));
        int orange = write.getResources().getColor(R.color.colorOrange);
        assertEquals(orange, background(write, R.id.imageView_tagwrite_result_success));
        assertFalse(((ToggleButton) write.findViewById(R.id.toggleButton_tagwrite_write)).isChecked());

        // With the user bank chosen, CAFEBABE is 8 hex digits and so 2 words in the W line.
        click(write, R.id.toggleButton_tagwrite_user);
        type(write, R.id.editText_app_tagwrite_data_input, "CAFEBABE");
        click(write, R.id.toggleButton_tagwrite_write);
        assertTrue(reader.received().contains("W,2,3,0,CAFEBABE,0,1,0,0"));
        // The tag is now selected by its PC and EPC together, 20 hex digits, which is the 80 bits
        // in the M line.
        assertTrue(reader.received().contains("M,0,80,1,16,20001111222233334444,4,1"));
        assertTrue(reader.memory(0, 3).startsWith("CAFEBABE"));
        assertEquals("TAG : 20001111222233334444", text(write, R.id.textView_tagwrite_result_original_output));
        assertEquals("USER : CAFEBABE", text(write, R.id.textView_tagwrite_result_new_output));
    }

    /**
     * Uses row 1 and a user-bank write with access password 00000001. The W line carries that
     * password and 1 word for BEEF. The screen reports the failure, the tag's user memory keeps
     * its old content, and the toggle is released.
     */
    @Test
    public void writeWithWrongAccessPasswordFails() {
        AppTagWriteActivity write = fromScanTab(AppTagWriteActivity.class, R.id.id_menu_scan_context_writetag, 1);
        reader.idleFor(1200);
        // A reply that no setting request waits for is passed over.
        app.main.handleDeviceMessage("ok,5");
        // Power must still read 30 after the stray reply, which shows the reply was not taken as
        // the answer to a settings query.
        reader.idleFor(100);
        assertEquals("30", text(write, R.id.textView_tagwrite_current_power));
        click(write, R.id.toggleButton_tagwrite_user);
        type(write, R.id.editText_app_tagwrite_password_input, "00000001");
        type(write, R.id.editText_app_tagwrite_data_input, "BEEF");
        click(write, R.id.toggleButton_tagwrite_write);
        assertTrue(reader.received().contains("W,1,3,0,BEEF,00000001,1,3,0"));
        assertEquals("Write failed.", text(write, R.id.textView_tagwrite_result_new_output));
        assertFalse(reader.memory(1, 3).startsWith("BEEF"));
        assertFalse(((ToggleButton) write.findViewById(R.id.toggleButton_tagwrite_write)).isChecked());
    }

    /**
     * Picks an item of the most recent popup menu by calling its listener directly, then lets the
     * reader answer.
     */
    private void menu(int item) {
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        reader.idleFor(300);
    }

    /**
     * Opens the partial-load dialog, fills its text fields in layout order, start then count, and
     * confirms; this depends on the start field coming before the count field in the dialog's
     * views.
     */
    private void partial(String start, String count) {
        menu(R.id.menu_load_tag_sub_get_partial);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), fields);
        fields.get(0).setText(start);
        fields.get(1).setText(count);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reader.idleFor(300);
    }

    /**
     * Depth-first walk that collects EditText views in child order; an EditText that is also a
     * ViewGroup would have its children searched as well.
     */
    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText)
            out.add((EditText) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * The stored-list screen reports 3 entries on opening. Loading all lists them: the first is
     * tag 0 with a count of 3, and the third is a barcode entry. Loading 2 entries from start 1
     * sends Br.upl,1,2 and lists tag 1 first. Start 2 with count 5 is refused with a toast before
     * any line is sent.
     */
    @Test
    public void storedListIsReadWholeAndInPart() {
        AppLocalTagReadActivity local = fromAppTab(AppLocalTagReadActivity.class, 5);
        reader.idleFor(600);
        assertEquals("3", text(local, R.id.textView_app_tag_load_count));
        ListView list = local.findViewById(R.id.listView_app_tag_load_local);

        click(local, R.id.imageButton_app_tag_load_sub_menu);
        menu(R.id.menu_load_tag_sub_get_all);
        assertEquals("3", text(local, R.id.textView_app_tag_load_listview_count));
        InventoryItem first = (InventoryItem) list.getAdapter().getItem(0);
        assertEquals(reader.epc(0).toLowerCase(), first.getEpc());
        assertEquals(3, first.getCount());
        assertEquals("Barcode", ((InventoryItem) list.getAdapter().getItem(2)).getType());

        click(local, R.id.imageButton_app_tag_load_sub_menu);
        partial("1", "2");
        assertTrue(reader.received().contains("Br.upl,1,2"));
        assertEquals("2", text(local, R.id.textView_app_tag_load_listview_count));
        assertEquals(reader.epc(1).toLowerCase(), ((InventoryItem) list.getAdapter().getItem(0)).getEpc());

        // Line count taken before the refused range, so sentSince can show that nothing went out.
        int sent = reader.received().size();
        click(local, R.id.imageButton_app_tag_load_sub_menu);
        partial("2", "5");
        assertEquals("Invalid input value. Please check.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), sentSince(sent));
    }

    /**
     * Opening single search queries report and power settings and sets Ireport. Starting sends the
     * inventory line, and as reports come the screen lowers power, sending Txp,-3 and then Txp,-6,
     * while the shown power drops to 80%. The RSSI text is a percentage followed by a signed
     * decimal in brackets, such as 75%(-52.3). Stopping sends s as the last line.
     */
    @Test
    public void singleSearchStepsPowerDownAsReportsCome() {
        AppSearchSingleTagActivity single = fromScanTab(AppSearchSingleTagActivity.class, R.id.id_menu_scan_context_singlesearch, 0);
        reader.idleFor(1500);
        assertTrue(reader.received().containsAll(List.of("g,Ireport,0", "g,Txp,0", "Ireport,0,1")));
        click(single, R.id.toggleButton_app_tag_single_search_start);
        assertTrue(reader.received().contains("I,0,3,0"));
        // The wait is bounded by 10 seconds of wall-clock time, so a power that never reaches 80%
        // fails the assertion below instead of hanging the test.
        long end = System.currentTimeMillis() + 10000;
        while (!text(single, R.id.textView_app_tag_single_search_power_value).equals("80%") && System.currentTimeMillis() < end)
            reader.idleFor(50);
        assertEquals("80%", text(single, R.id.textView_app_tag_single_search_power_value));
        reader.idleFor(300);
        assertTrue(reader.received().containsAll(List.of("Txp,-3", "Txp,-6")));
        assertTrue(text(single, R.id.textView_app_tag_single_search_rssi_value).matches("\\d+%\\(-\\d+\\.\\d\\)"));
        click(single, R.id.toggleButton_app_tag_single_search_start);
        assertEquals("s", reader.received().get(reader.received().size() - 1));
    }

    /**
     * Presses the write button on a fresh view of the row, types the EPC into the first field of
     * the dialog that opens, and confirms.
     */
    private void editRow(AppSearchMultiTagActivity multi, int row, String epc) {
        ListView list = multi.findViewById(R.id.listView_app_tagsearch_multi);
        list.getAdapter().getView(row, null, list).findViewById(R.id.imageButton_app_tag_multisearch_write).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), fields);
        fields.get(0).setText(epc);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reader.idleFor(300);
    }

    /**
     * The multi search list always has 50 rows. Rows 0 and 2 get EPCs of tags the reader holds,
     * and row 1 gets one no tag has; registering row 2 sends Rf.ssl with the row and the EPC. Row
     * 11 given row 2's EPC in lower case is refused as a duplicate, so the check ignores case and
     * no Rf.ssl for row 11 goes out. A search then marks only rows 0 and 2 and releases the start
     * toggle.
     */
    @Test
    public void multiSearchFindsTheRegisteredTags() {
        AppSearchMultiTagActivity multi = fromAppTab(AppSearchMultiTagActivity.class, 3);
        ListView list = multi.findViewById(R.id.listView_app_tagsearch_multi);
        assertEquals(50, list.getAdapter().getCount());
        editRow(multi, 0, reader.epc(0));
        editRow(multi, 1, "DEADBEEF");
        editRow(multi, 2, reader.epc(2));
        assertTrue(reader.received().contains("Rf.ssl,2,24," + reader.epc(2)));
        editRow(multi, 11, reader.epc(2).toLowerCase());
        TextView refused = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(multi.getString(R.string.string_app_multitag_list_overlap_error), refused.getText().toString());
        assertEquals("", ((TagListItem) list.getAdapter().getItem(11)).getLabel().trim());
        assertTrue(reader.received().stream().noneMatch(line -> line.startsWith("Rf.ssl,11,")));
        click(multi, R.id.toggleButton_app_tag_search_multi_start);
        assertTrue(((TagListItem) list.getAdapter().getItem(0)).isSelected());
        assertFalse(((TagListItem) list.getAdapter().getItem(1)).isSelected());
        assertTrue(((TagListItem) list.getAdapter().getItem(2)).isSelected());
        assertFalse(((ToggleButton) multi.findViewById(R.id.toggleButton_app_tag_search_multi_start)).isChecked());

        // Deleting row 2 sends Rf.csl,2,1 and empties its label. Clearing from the menu sends
        // Rf.csl,0,50, covering all 50 rows, and the list keeps its 50 rows with empty labels.
        list.getAdapter().getView(2, null, list).findViewById(R.id.imageButton_app_tag_multisearch_delete).performClick();
        reader.idleFor(300);
        assertTrue(reader.received().contains("Rf.csl,2,1"));
        assertEquals("", ((TagListItem) list.getAdapter().getItem(2)).getLabel());

        click(multi, R.id.imageButton_app_tagsearch_multi_sub_menu);
        menu(R.id.menu_multisearch_sub_clear);
        assertTrue(reader.received().contains("Rf.csl,0,50"));
        assertEquals(50, list.getAdapter().getCount());
        assertEquals("", ((TagListItem) list.getAdapter().getItem(0)).getLabel().trim());
    }

    /**
     * The pattern 30* lists tags 0 and 1 in lower case and is sent as Rf.ws,3,30*; stopping sends
     * s last.
     */
    @Test
    public void wildcardSearchListsTheMatchingTags() {
        AppSearchWildTagActivity wild = fromAppTab(AppSearchWildTagActivity.class, 4);
        type(wild, R.id.editText_app_tag_wild_search_epc_input, "30*");
        click(wild, R.id.toggleButton_app_tag_wild_search_start);
        reader.idleFor(500);
        ListView list = wild.findViewById(R.id.listView_app_tagsearch_wild);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(reader.epc(0).toLowerCase(), list.getAdapter().getItem(0));
        assertEquals(reader.epc(1).toLowerCase(), list.getAdapter().getItem(1));
        assertTrue(reader.received().contains("Rf.ws,3,30*"));
        click(wild, R.id.toggleButton_app_tag_wild_search_start);
        assertEquals("s", reader.received().get(reader.received().size() - 1));

        // Ended by the system, not by back: the trigger no longer reaches the closed screen.
        screen.pause().stop().destroy();
        // Count taken after the destroy, so only lines caused by the trigger are compared.
        int sent = reader.received().size();
        reader.trigger(1);
        reader.idleFor(300);
        assertEquals(List.of(), sentSince(sent));
    }

    /**
     * The LED search screen from row 0 sends the select, parameter and inventory lines on start
     * and locks the EPC field. trigger(0) then ends the search: the toggle is released, the field
     * is enabled again, and s is the last line sent.
     */
    @Test
    public void ledSearchSelectsTheTagUntilTheTriggerIsReleased() {
        AppSearchLedTagActivity led = fromScanTab(AppSearchLedTagActivity.class, R.id.id_menu_scan_context_ledtag, 0);
        String epc = text(led, R.id.editText_app_ledtag_search_epc_input);
        click(led, R.id.toggleButton_app_ledtag_search_start);
        assertTrue(reader.received().containsAll(List.of("M,0,96,1,32," + epc + ",0,4", "Iparam,4,0,1", "I,0,2,0")));
        assertFalse(led.findViewById(R.id.editText_app_ledtag_search_epc_input).isEnabled());
        reader.trigger(0);
        reader.idleFor(300);
        assertFalse(((ToggleButton) led.findViewById(R.id.toggleButton_app_ledtag_search_start)).isChecked());
        assertTrue(led.findViewById(R.id.editText_app_ledtag_search_epc_input).isEnabled());
        assertEquals("s", reader.received().get(reader.received().size() - 1));
    }

    /**
     * Message text of the latest dialog, read from the android.R.id.message view that AlertDialog
     * uses for its message.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The read screen refuses an empty length and 4x with the length message, and 1x as offset
     * with the offset message, and sends no line. The toggle is set back to unchecked by hand
     * before each retry, so every click starts from the same state. Single search with an empty
     * EPC shows a dialog and releases its toggle, and only Txp,0 goes out. Wild search with an
     * empty pattern asks for at least 2 characters and sends nothing.
     */
    @Test
    public void emptyFieldsAreRefusedWithTheirMessage() {
        AppTagReadActivity read = fromAppTab(AppTagReadActivity.class, 0);
        int sent = reader.received().size();
        click(read, R.id.toggleButton_tagread_read);
        assertEquals("Data length must be 1 to 255.", text(read, R.id.textView_tagread_result_output));
        ToggleButton readToggle = read.findViewById(R.id.toggleButton_tagread_read);
        readToggle.setChecked(false);
        type(read, R.id.editText_app_tagread_datalength, "4x");
        click(read, R.id.toggleButton_tagread_read);
        assertEquals("Data length must be 1 to 255.", text(read, R.id.textView_tagread_result_output));
        readToggle.setChecked(false);
        type(read, R.id.editText_app_tagread_datalength, "4");
        type(read, R.id.editText_app_tagread_offset, "1x");
        click(read, R.id.toggleButton_tagread_read);
        assertEquals("Offset must be 0 to 255.", text(read, R.id.textView_tagread_result_output));
        assertEquals(List.of(), sentSince(sent));

        AppSearchSingleTagActivity single = fromAppTab(AppSearchSingleTagActivity.class, 2);
        reader.idleFor(1500);
        sent = reader.received().size();
        click(single, R.id.toggleButton_app_tag_single_search_start);
        assertEquals("Invalid EPC value.", dialogMessage());
        assertFalse(((ToggleButton) single.findViewById(R.id.toggleButton_app_tag_single_search_start)).isChecked());
        assertEquals(List.of("Txp,0"), sentSince(sent));

        AppSearchWildTagActivity wild = fromAppTab(AppSearchWildTagActivity.class, 4);
        sent = reader.received().size();
        click(wild, R.id.toggleButton_app_tag_wild_search_start);
        assertEquals("Enter at least 2 characters.", dialogMessage());
        assertEquals(List.of(), sentSince(sent));
    }
}
