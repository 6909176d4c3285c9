/*
 * Builds the starting state for the UI tests and hands them the running pieces: the reader, the
 * MainActivity controller and the activity itself. launch() first puts the library's statics back
 * to a fresh start, enables the shadowed Bluetooth adapter, grants the location permission and
 * starts ReaderStandIn. It then follows SplashActivity's started intent into MainActivity. start()
 * adds connect(), which relies on openSearch() having paused the main activity and stopped
 * discovery. All waits go through reader.idleFor, and close() must run after each test.
 */
package com.solbeto.demo.dotrapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.ReaderModel;
import com.solbeto.demo.dotrlib.SessionState;
import com.solbeto.demo.rfiddemopm.R;
import com.solbeto.demo.stubs.ReaderStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Test helper: the phone with Bluetooth on and the reader stand-in paired and listening; the app
 * launched from SplashActivity to MainActivity and, with start(), connected to the reader through
 * the Config tab as a user does (search, Stop, pick the reader, confirm). Every reader reply then
 * reaches the open screen through MainActivity's relay. close() in @After.
 */
public final class ConnectedReader {
    public final ReaderStandIn reader;
    /**
     * main is taken once from the controller, so it stays the same activity instance that the
     * controller's pause and resume calls act on.
     */
    public final ActivityController<MainActivity> controller;
    public final MainActivity main;

    private ConnectedReader(ReaderStandIn reader, ActivityController<MainActivity> controller) {
        this.reader = reader;
        this.controller = controller;
        this.main = controller.get();
    }

    /** The app on its main screen, no reader linked. */
    public static ConnectedReader launch() {
        // A new process: the link state and the Config tab's adapter are statics of the app.
        BluetoothState.deactivate();
        SessionState.stop();
        ConfigFragment.configAdapter = null;
        // ReaderModel.model is not just cleared but set to the value a newly loaded ReaderModel
        // class holds. This restores whatever its initializer gives after an earlier test's
        // connect changed it.
        ReflectionHelpers.setStaticField(ReaderModel.class, "model", atStart(ReaderModel.class, "model"));
        // The holder's cached adapter is pointed at this environment's default adapter, the one
        // enabled on the next line.
        ReflectionHelpers.setStaticField(BluetoothState.AdapterHolder.class, "adapter", BluetoothAdapter.getDefaultAdapter());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ReaderStandIn reader = ReaderStandIn.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        reader.idleFor(1000);
        // MainActivity is built from the exact intent the splash started after its second of
        // waiting, not from a hand-made one.
        ConnectedReader app = new ConnectedReader(reader, Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup());
        reader.idleFor(1500);
        return app;
    }

    /** A static field's value as a new process starts it: its class loaded afresh from the build. */
    private static Object atStart(Class<?> type, String field) {
        // For ReaderModel this is "com/solbeto/demo/dotrlib/ReaderModel.class"; cutting it from
        // the resource URL leaves the root directory or archive the class was loaded from.
        String file = type.getName().replace('.', '/') + ".class";
        // A null parent stops the new loader from delegating to the copy already loaded, so the
        // class and its static initializer run afresh; the loader is closed once the field is
        // read.
        try (URLClassLoader process = new URLClassLoader(new URL[] { new URL(type.getClassLoader().getResource(file).toString().replace(file, "")) }, null)) {
            return ReflectionHelpers.getStaticField(process.loadClass(type.getName()), field);
        } catch (Exception e) {
            // Any failure, such as a resource that is not found or a missing field, becomes an
            // unchecked exception that fails the test.
            throw new IllegalStateException(e);
        }
    }

    /** The app on its main screen, linked to the reader stand-in, the connect queries answered. */
    public static ConnectedReader start() {
        ConnectedReader app = launch();
        app.connect();
        return app;
    }

    /** Config tab: search readers, stop the search, tap the reader, confirm; back to the main screen. */
    public void connect() {
        ConfigSearchReaderActivity search = openSearch();
        // Row 0 is the reader, the only device the search found.
        tap(search.findViewById(R.id.listView_btlist), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits out the connect and its queries before leaving the search screen.
        reader.idleFor(5500);
        search.onBackPressed();
        // Undoes the pause from openSearch(), so MainActivity refreshes its views from the new
        // link state.
        controller.resume();
        reader.idleFor(1500);
    }

    /** Config tab tile 2 opens the search screen; its search finds the reader and is stopped. */
    public ConfigSearchReaderActivity openSearch() {
        tap(main.findViewById(R.id.gridView_config), 2);
        // Paused as a real switch to another activity would pause it, before the search activity
        // is built from the intent the tile started.
        controller.pause();
        ConfigSearchReaderActivity search = Robolectric.buildActivity(ConfigSearchReaderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        reader.idleFor(500);
        // The negative button of the search's progress dialog stops discovery, leaving the device
        // list as found so far.
        search.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        reader.idleFor(100);
        return search;
    }

    /** A tap on row or tile position of a list or grid. */
    public static void tap(View adapterView, int position) {
        AdapterView<?> view = (AdapterView<?>) adapterView;
        // The view passed is freshly built by the adapter for that position, and the id argument
        // is simply the position.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    public void close() {
        // Only the reader is closed; the activities are left as they are.
        reader.close();
    }
}
