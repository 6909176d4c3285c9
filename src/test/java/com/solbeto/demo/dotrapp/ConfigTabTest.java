/*
 * Robolectric tests that drive the Config tab through ConnectedReader, as a user would. They cover
 * the Bluetooth tile, the reader search with its connect and disconnect dialogs, the queries sent
 * when a link opens, the tiles that open screens, a lost link, and replies relayed to whichever
 * screen ActiveScreen names. Each test builds its app with launch() when no link is wanted, or
 * start() for a linked reader. It then acts, waits on app.reader.idleFor, and checks view text,
 * the library's static state and app.reader.received(), the commands the reader got in order.
 */
package com.solbeto.demo.dotrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.DefaultSettings;
import com.solbeto.demo.dotrlib.UhfDataFormat;
import com.solbeto.demo.dotrlib.ReaderModel;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.stubs.ReaderStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Config tab: Bluetooth, the reader search and link, what is read on connect, its tiles. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTabTest {
    /**
     * Assigned at the top of every test; tearDown closes its reader after each one.
     */
    private ConnectedReader app;

    @After
    public void tearDown() {
        app.close();
    }

    private String text(int id) {
        return ((TextView) app.main.findViewById(id)).getText().toString();
    }

    /**
     * Builds the tile straight from the adapter with a null convertView, so the text reflects the
     * adapter's current data rather than a row already laid out.
     */
    private String tileStatus(int position) {
        GridView grid = app.main.findViewById(R.id.gridView_config);
        View tile = grid.getAdapter().getView(position, null, grid);
        return ((TextView) tile.findViewById(R.id.textView_config_status)).getText().toString();
    }

    /**
     * Rows of deviceList are maps keyed by "name" and "summary". The summary is the bare address,
     * or the address followed by " - Connected" while that device is linked.
     */
    private static String summary(ConfigSearchReaderActivity search, int row) {
        return search.deviceList.get(row).get("summary");
    }

    /** The phone's discovery reports a device (the stand-in announces itself only while unlinked). */
    private void found(ConfigSearchReaderActivity search, BluetoothDevice device) {
        // Shaped like the platform's discovery broadcast, ACTION_FOUND with the device in
        // EXTRA_DEVICE, so the search screen's receiver handles it like a real find.
        search.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        app.reader.idleFor(100);
    }

    @Test
    public void bluetoothSwitchedOffAndOnFromTheConfigTab() {
        // start() leaves the reader linked; the first tap on tile 0 switches the adapter off,
        // which also clears the device name to "-".
        app = ConnectedReader.start();
        ConnectedReader.tap(app.main.findViewById(R.id.gridView_config), 0);
        app.reader.idleFor(3000);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("OFF", tileStatus(0));
        assertEquals("-", text(R.id.textView_device_name));

        ConnectedReader.tap(app.main.findViewById(R.id.gridView_config), 0);
        app.reader.idleFor(3000);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("ON", tileStatus(0));
        // Switching Bluetooth back on does not restore the link: tile 1 stays "Disconnected" until
        // a new connect.
        assertEquals("Disconnected", tileStatus(1));
    }

    @Test
    public void readerFoundConnectedShownAndDisconnected() {
        // Uses launch() rather than start() because the search must begin with the reader
        // unlinked, so that it is the single device found, at row 0.
        app = ConnectedReader.launch();
        ConfigSearchReaderActivity search = app.openSearch();
        assertEquals("Found devices : 1 ea", ((TextView) search.findViewById(R.id.textView_search_device_num)).getText().toString());
        assertEquals(ReaderStandIn.NAME, search.deviceList.get(0).get("name"));
        ConnectedReader.tap(search.findViewById(R.id.listView_btlist), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.reader.idleFor(5500);
        assertEquals(ReaderStandIn.ADDRESS + " - Connected", summary(search, 0));
        // Leaving the search and resuming MainActivity, as connect() does, is what brings the
        // name, address and tile 1 up to date.
        search.onBackPressed();
        app.controller.resume();
        app.reader.idleFor(1500);
        assertEquals(ReaderStandIn.NAME, text(R.id.textView_device_name));
        assertEquals(ReaderStandIn.ADDRESS, text(R.id.textView_device_mac));
        assertEquals("Connected", tileStatus(1));

        search = app.openSearch();
        // Once linked, the reader is not announced by discovery, so the test reports it itself.
        // The row then shows it connected, and a tap offers to disconnect instead of connect.
        found(search, app.reader.device());
        assertEquals(ReaderStandIn.ADDRESS + " - Connected", summary(search, 0));
        ConnectedReader.tap(search.findViewById(R.id.listView_btlist), 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disconnect to device", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.reader.idleFor(4000);
        assertFalse(BluetoothState.isActive());
        // After the disconnect, the row's summary drops back to the bare address.
        assertEquals(ReaderStandIn.ADDRESS, summary(search, 0));
        assertEquals("-", text(R.id.textView_device_name));
        assertEquals("Disconnected", tileStatus(1));
    }

    @Test
    public void aLinkedReaderIsDroppedBeforeAnotherConnects() {
        app = ConnectedReader.start();
        ConfigSearchReaderActivity search = app.openSearch();
        // getRemoteDevice makes a device for any well-formed address; naming it through its shadow
        // gives the list a second reader at row 1.
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(other).setName("DOTR2100-2");
        found(search, app.reader.device());
        found(search, other);
        assertEquals(2, search.deviceList.size());

        ConnectedReader.tap(search.findViewById(R.id.listView_btlist), 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connect to Device", shadowOf(ask).getTitle().toString());
        // The link is already gone while the confirm dialog for the other device is still open, so
        // the drop happens on the tap, before any confirmation.
        assertFalse(BluetoothState.isActive());
    }

    @Test
    public void readerVersionScannerAndSettingsReadOnConnect() {
        app = ConnectedReader.start();
        List<String> sent = app.reader.received();
        assertEquals(Arrays.asList("ver", "sc.type", "sc.ver", "Maxp", "g,Rf.data,0"),
                new ArrayList<>(sent.subList(sent.indexOf("ver"), sent.indexOf("ver") + 5)));
        // The replies to those queries end up in the library's statics, which are read back here.
        assertEquals("R800", ReaderModel.getModelName());
        assertEquals(ReaderStandIn.SCAN_TYPE, BitRegisters.BitOps.ScannerType.getValue());
        assertEquals("2d-1.04", BitRegisters.BitOps.ScannerVersion.getLabel());
        assertEquals(30, DefaultSettings.TxPower.getLimit());
        assertEquals(0, UhfDataFormat.getDataFormat());
    }

    @Test
    public void tilesOpenWhatTheyShow() {
        app = ConnectedReader.start();
        Class<?>[] screens = { ConfigSearchReaderActivity.class, DeviceConfigActivity.class, UHFConfigActivity.class,
                ScannerConfigActivity.class };
        for (int i = 0; i < 4; i++) {
            // Tiles 2 to 5 map in order onto the four screens. getNextStartedActivity consumes
            // each intent, so every pass sees only the screen its own tap started.
            ConnectedReader.tap(app.main.findViewById(R.id.gridView_config), 2 + i);
            assertEquals(screens[i].getName(), shadowOf(app.main).getNextStartedActivity().getComponent().getClassName());
            app.reader.idleFor(1000);
        }
    }

    @Test
    public void readerGoingOfflineDisconnects() {
        app = ConnectedReader.start();
        app.reader.goOffline();
        // A second after the reader drops, the link state is inactive and the name is cleared to
        // "-".
        app.reader.idleFor(1000);
        assertFalse(BluetoothState.isActive());
        assertEquals("-", text(R.id.textView_device_name));
    }

    @Test
    public void anOkReplyNoQueryAwaitsLeavesTheLinkListening() {
        app = ConnectedReader.start();
        new RfidReader().getParam("Br.vol", "0"); // answered "ok,2" with no query tag queued
        // This reply matches no waiting query. If it stopped the app from listening, the later
        // drop would go unnoticed and the link would still read active.
        app.reader.idleFor(500);
        app.reader.goOffline();
        app.reader.idleFor(1000);
        assertFalse(BluetoothState.isActive());
    }

    @Test
    public void repliesGoLowerCasedToTheScreenThatStringStateNames() {
        app = ConnectedReader.start();
        List<String> relayed = new ArrayList<>();
        app.main.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.add(intent.getStringExtra("DATA"));
            }
        }, new IntentFilter("test.screen"));
        // With this name set, replies are broadcast to the receiver above under the action
        // "test.screen", carrying their text in "DATA".
        ActiveScreen.setScreenName("test.screen");
        new RfidReader().getScanVersion();
        app.reader.trigger(1);
        app.reader.idleFor(500);
        // Exactly these two arrive, in order: the scanner version reply and then the trigger
        // event; nothing else reached the screen.
        assertEquals(Arrays.asList("ok,2d-1.04", "$trigger=1"), relayed);
        // "I,0,0,0" is the inventory start command, so the trigger pressed while this screen is
        // named does not start an inventory.
        assertFalse(app.reader.received().contains("I,0,0,0"));
    }
}
