package com.solbeto.demo.dotrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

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

/** Scanner settings screens and tiles: typed input, leaving without the back path, recycled tiles. */
@RunWith(RobolectricTestRunner.class)
public class SymbologyScreensATest {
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

    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        reader.idleFor(300);
        return controller;
    }

    /** A tile view hidden for a greyed-out preference shows its status again when reused for an enabled one. */
    @Test
    public void aRecycledPreferenceTileShowsItsStatusAgain() {
        BitOps.ConstantHolder.setValue(3);
        ScanOptionsAdapter adapter = new ScanOptionsAdapter(RuntimeEnvironment.getApplication());
        FrameLayout grid = new FrameLayout(RuntimeEnvironment.getApplication());
        View tile = adapter.getView(2, null, grid);
        assertEquals(View.INVISIBLE, tile.findViewById(R.id.textView_config_status).getVisibility());
        tile = adapter.getView(3, tile, grid);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.textView_config_status).getVisibility());
    }

    /** Data format: leaving by save and close, then destroyed, is fine; destroyed otherwise, it stops listening. */
    @Test
    public void dataFormatDestroyedWithoutBackStopsListening() {
        Intent reply = new Intent("com.solbeto.demo.dotrapp.ScannerConfig_DataFormat_Activity");
        ActivityController<ScannerConfig_DataFormat_Activity> saved = open(ScannerConfig_DataFormat_Activity.class);
        ((EditText) saved.get().findViewById(R.id.editText_symbol_config_dataformat_suffix1)).setText("");
        ((EditText) saved.get().findViewById(R.id.editText_symbol_config_dataformat_suffix2)).setText("");
        saved.get().onBackPressed();
        reader.idleFor(300);
        assertTrue(saved.get().isFinishing());
        saved.pause().stop().destroy();

        open(ScannerConfig_DataFormat_Activity.class).pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(reply).isEmpty());
    }

    /** Delimiter: letters typed into a delimiter field are written as 0, like any value out of range. */
    @Test
    public void delimiterLettersAreWrittenAsZero() {
        Activity delimiter = open(ScannerConfig_Delimiter_Activity.class).get();
        ((EditText) delimiter.findViewById(R.id.editText_scan_config_delimiter_delimiter1)).setText("ab");
        delimiter.onBackPressed();
        reader.idleFor(300);
        assertTrue(reader.received().contains("sc.param,23," + (0x1a28 & ~0x1fc)));
        assertTrue(delimiter.isFinishing());
    }
}
