/*
 * Robolectric tests of MainActivity's shell: the splash hand-off, the tab bar and pager kept in
 * step, the about dialog reached from the top bar's popup menu, the App tab's tiles, and the
 * back-button exit. Most tests get the app from ConnectedReader, using launch() where no link is
 * wanted and start() where reader data must be shown. The splash test builds the activities
 * itself, with no reader at all.
 */
package com.solbeto.demo.dotrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.SelectedTab;
import com.solbeto.demo.rfiddemopm.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

/** The main screen: start, tabs, the top bar's about dialog, the App tab, and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ConnectedReader app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    @Test
    public void splashHandsOverToTheMainScreenWithThreeTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing here waits on the reader, so the main looper is advanced directly to let the
        // splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started MainActivity.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.view_main_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Config", tabs.getTabAt(0).getText());
        assertEquals("Scan", tabs.getTabAt(1).getText());
        assertEquals("App", tabs.getTabAt(2).getText());
        // The pager opens on the Config page, index 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_main_viewpager)).getCurrentItem());
    }

    @Test
    public void tabsAndPagesStayTogetherOnTapAndSwipe() {
        app = ConnectedReader.launch();
        TabLayout tabs = app.main.findViewById(R.id.view_main_tablayout);
        ViewPager pager = app.main.findViewById(R.id.view_main_viewpager);

        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // Selecting a tab moves the pager and records the index in SelectedTab; the RFID scan
        // toggle is shown only on the Scan page.
        assertEquals(1, SelectedTab.getTabIndex());
        assertEquals(View.VISIBLE, app.main.findViewById(R.id.toggleButton_scan_rfid).getVisibility());

        // Setting the page, as a swipe does, must move the selected tab and SelectedTab the other
        // way round.
        pager.setCurrentItem(2);
        app.reader.idleFor(500);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(2, SelectedTab.getTabIndex());
        assertEquals(View.INVISIBLE, app.main.findViewById(R.id.toggleButton_scan_rfid).getVisibility());

        pager.setCurrentItem(1);
        app.reader.idleFor(500);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aboutDialogShowsTheReaderFirmware() {
        app = ConnectedReader.start();
        app.main.findViewById(R.id.imageButton_main_sub_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the about item, as a tap on that menu entry
        // would call it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_main_sub_about));

        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("Application version : 1.0", ((TextView) about.findViewById(R.id.textView_popup_app_version)).getText().toString());
        // The firmware and scanner versions, 5.02 and 2d-1.04, come from the replies read during
        // connect.
        assertEquals("Device firmware : 5.02", ((TextView) about.findViewById(R.id.textView_popup_fw_version)).getText().toString());
        assertEquals("2d-1.04", ((TextView) about.findViewById(R.id.textView_popup_scan_version)).getText().toString());
        about.findViewById(R.id.button_popup_close).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void appTilesOpenTheirScreensOnlyWithAReaderLinked() {
        // launch() leaves no reader linked, so none of the six tiles may start a screen.
        app = ConnectedReader.launch();
        ((TabLayout) app.main.findViewById(R.id.view_main_tablayout)).getTabAt(2).select();
        app.reader.idleFor(100);
        View grid = app.main.findViewById(R.id.gridView_app);
        for (int i = 0; i < 6; i++)
            ConnectedReader.tap(grid, i);
        assertNull(shadowOf(app.main).getNextStartedActivity());

        // Once linked, the same six taps open their screens in tile order.
        app.connect();
        Class<?>[] screens = { AppTagReadActivity.class, AppTagWriteActivity.class, AppSearchSingleTagActivity.class,
                AppSearchMultiTagActivity.class, AppSearchWildTagActivity.class, AppLocalTagReadActivity.class };
        for (int i = 0; i < 6; i++) {
            ConnectedReader.tap(grid, i);
            assertEquals(screens[i].getName(), shadowOf(app.main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksBeforeExit() {
        app = ConnectedReader.start();
        app.main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer keeps the app running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(app.main.isFinishing());

        app.main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive answer finishes the activity and, within 600 ms, closes the Bluetooth link.
        app.reader.idleFor(600);
        assertTrue(app.main.isFinishing());
        assertFalse(BluetoothState.isActive());
    }
}
