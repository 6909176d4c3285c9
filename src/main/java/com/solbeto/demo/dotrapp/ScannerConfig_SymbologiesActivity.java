/*
 * Reads two scanner parameter words into the shared Param0 and Param1 bit sets, builds one
 * switchable row per symbology from them, and writes both words back when the user leaves. Each
 * exchange is a two-step chain keyed by pendingParam: the reply for "0" starts the request for
 * "1", and only the second reply ends the wait. Replies arrive as broadcasts whose action equals
 * activityName and are received by SymbologiesDataReceiver. A 5-second SymbologiesTimeoutTask ends
 * a stalled wait as a failure. onCommandDone is the one end point: it closes the dialog once,
 * cancels the timeout, then either alerts or finishes.
 */
package com.solbeto.demo.dotrapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.BitRegisters.BitOps.SymbologyEnables.Param1;
import com.solbeto.demo.dotrlib.BitRegisters.BitOps.SymbologyEnables.Param0;
import com.solbeto.demo.dotrlib.RfidReader;
import com.solbeto.demo.dotrlib.ActiveScreen;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Switches each symbology on or off. The enable bits are kept in Param0 (scanner parameter
 * "0") and Param1 (parameter "1"): both are read on open, the switches edit them, and back
 * writes both and closes on the second reply.
 */
public class ScannerConfig_SymbologiesActivity extends AppCompatActivity {
    /**
     * Declared in the order of the case numbers in SymbologyCases. Cases 8 to 26
     * are Param1 bits 0 to 18; the others are Param0 bits 0 to 23 in case order.
     */
    enum Symbology {
        UPC_E1, ISBT_128, TriopticCode_39, Chinese2of5, Korean3of5, GS1DataBarLimited,
        GS1DataBarExpanded, USPostnet, USPlanet, UKPostal, JapanPostal, AustraliaPost,
        NetherlandsKIXCode, IntelligentMail, UPUFICSPostal, CompositeCC_C, CompositeCC_AB,
        CompositeTLC_39, PDF_417, MicroPDF_417, DataMatrix, MaxiCode, QRCode, MicroQR, Aztec,
        HanXin, UPC_A, UPC_E0, EAN_8_JAN_8, EAN_13_JAN_13, ISBN, ISSN, Code_128, GS1_128,
        Code_39, Code_93, Code_11, Interleaved2of5, Discrete2of5, Codabar, MSI, Matrix2of5,
        GS1DataBar
    }

    /**
     * Serves both as the screen name given to ActiveScreen and as the only broadcast action the
     * result receiver is registered for.
     */
    final String activityName = "com.solbeto.demo.dotrapp.ScannerConfig_SymbologiesActivity";
    /**
     * Set only in onBackPressed; after that, a successful end of the write chain finishes the
     * activity instead of leaving it open.
     */
    boolean exitRequested = false;
    /**
     * Parameter of the exchange in progress, "0" or "1".
     */
    String pendingParam;

    ListView listView;
    SymbologyAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Holds the pending timeout task; onCommandDone clears every callback on it, so one call
     * cancels whichever timeout is waiting.
     */
    Handler handler = new Handler();
    BroadcastReceiver resultReceiver;
    RfidReader scannerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scan_symbologies);

        this.scannerHelper = new RfidReader();
        ActiveScreen.setScreenName(this.activityName);

        this.adapter = new SymbologyAdapter(this);
        this.listView = this.findViewById(R.id.listView_symbologies);
        this.listView.setAdapter(this.adapter);
        this.findViewById(R.id.imageButton_symbologies_back).setOnClickListener(new SymbologiesBackListener(this));
        this.findViewById(R.id.imageButton_symbologies_menu).setOnClickListener(new SymbologiesMenuClickListener(this));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(this.activityName);
        this.resultReceiver = new SymbologiesDataReceiver(this);
        this.registerReceiver(this.resultReceiver, intentFilter);

        // One dialog and one timeout cover the whole read chain, both the query of "0" and the one
        // of "1" that follows it.
        this.showWaitDialog();
        this.query("0");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The advanced screens opened from the menu set their own name.
        if (hasFocus) {
            ActiveScreen.setScreenName(this.activityName);
        }
    }

    @Override
    public void onBackPressed() {
        this.exitRequested = true;
        this.showWaitDialog();
        // pendingParam must be "0" before the write goes out, so the bare "ok" reply is routed to
        // the write of "1".
        this.pendingParam = "0";
        this.scannerHelper.setScanParam("0", Param0.getBits());
    }

    private void query(String param) {
        this.pendingParam = param;
        this.scannerHelper.getParam("sc.param", param);
    }

    private void showWaitDialog() {
        // Each call shows a new dialog and posts a new 5000 ms timeout.
        this.progressDialog = ProgressDialog.show(this, this.getString(R.string.string_symbologies_title), "Please wait.");
        this.handler.postDelayed(new SymbologiesTimeoutTask(this), 5000);
    }

    /**
     * Reply with a value: parameter "0" is followed by the query of "1", which fills the list.
     */
    void handleReply(String data) {
        // Strips the "ok," prefix and the "0x" marker, then parses the rest as hex. For example
        // "ok,0x00FF" becomes "00FF", which gives 255. Any non-hex text left over makes parseInt
        // throw NumberFormatException.
        int value = Integer.parseInt(data.replaceAll("ok,", "").replaceAll("0x", ""), 16);
        if ("0".equals(this.pendingParam)) {
            Param0.setBits(value);
            this.query("1");
        } else {
            Param1.setBits(value);
            // The list is built only here, once both bit sets hold the values just read, so every
            // row's initial state comes from fresh bits.
            this.fillList();
            this.onCommandDone(true);
        }
    }

    /**
     * Bare "ok": the write of "0" is followed by the write of "1".
     */
    void onWriteAcknowledged() {
        if ("0".equals(this.pendingParam)) {
            this.pendingParam = "1";
            this.scannerHelper.setScanParam("1", Param1.getBits());
        } else {
            this.onCommandDone(true);
        }
    }

    void finishWait(boolean success) {
        this.onCommandDone(success);
    }

    void onCommandDone(boolean success) {
        // Returns at once when no wait is showing, so a reply that arrives after the timeout, or a
        // timeout after the reply, has no effect.
        if (this.progressDialog == null || !this.progressDialog.isShowing()) return;
        this.progressDialog.dismiss();
        // A null token removes every pending callback and message on this handler, including the
        // timeout posted by showWaitDialog.
        this.handler.removeCallbacksAndMessages(null);
        if (!success) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.getString(R.string.string_symbologies_title));
            builder.setMessage("Communication failure, please check the device.");
            builder.setPositiveButton("OK", new SymbologiesDialogClickListener(this));
            builder.show();
        } else if (this.exitRequested) {
            this.finishActivity();
        }
    }

    void finishActivity() {
        // The receiver was registered once in onCreate, so it is unregistered here, right before
        // the activity finishes.
        this.unregisterReceiver(this.resultReceiver);
        this.finish();
    }

    private void fillList() {
        // The engine type code decides which rows are greyed out below.
        int type = BitOps.ScannerType.getTypeCode();
        for (Symbology symbology : Symbology.values()) {
            int caseNumber = caseOf(symbology.ordinal());
            // A 1D-only engine (1) reads no postal, composite or 2D code; engine 3 lacks the first
            // seven.
            boolean enabled = !(type == 3 && caseNumber <= 7) && !(type == 1 && caseNumber >= 8 && caseNumber <= 26);
            // Disabled rows still show whether their bit is set; they only cannot be switched.
            this.adapter.addItem(new SymbologyItem(symbology.name(), isOn(caseNumber), enabled));
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Switches every row that can be changed on or off.
     */
    void setAllSymbologies(boolean on) {
        // Row positions equal enum ordinals because fillList adds rows in values() order, and
        // applySymbology relies on that.
        for (int i = 0; i < this.adapter.getCount(); i++) {
            SymbologyItem item = (SymbologyItem) this.adapter.getItem(i);
            // Greyed-out rows are skipped, so the bits of codes the engine lacks keep the values
            // that were read.
            if (!item.isEnabled()) continue;
            if (on) item.activate(); else item.deactivate();
            applySymbology(i, on);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Edits the shared Param0 or Param1 bits, not the row, and the change reaches the scanner only
     * when back writes them. For example, HanXin at position 25 has case 26, which sets or clears
     * Param1 bit 18, mask 0x40000.
     */
    static void applySymbology(int position, boolean checked) {
        int caseNumber = caseOf(position);
        if (caseNumber >= 8 && caseNumber <= 26) {
            int mask = 1 << (caseNumber - 8);
            Param1.setBits(checked ? Param1.getBits() | mask : Param1.getBits() & ~mask);
        } else {
            // Cases 1 to 7 map to bits 0 to 6, and cases 27 to 43 map to bits 7 to 23. For
            // example, UPC_A (case 27) uses mask 0x80.
            int mask = 1 << (caseNumber < 8 ? caseNumber - 1 : caseNumber - 20);
            Param0.setBits(checked ? Param0.getBits() | mask : Param0.getBits() & ~mask);
        }
    }

    private static int caseOf(int position) {
        // values()[position].ordinal() is position itself, so this reads caseNumbers[position];
        // position must be in 0 to 42.
        return SymbologyCases.caseNumbers[Symbology.values()[position].ordinal()];
    }

    private static boolean isOn(int caseNumber) {
        // Uses the same case-to-bit mapping as applySymbology, so the two must change together or
        // rows will show bits they do not write.
        if (caseNumber >= 8 && caseNumber <= 26) return (Param1.getBits() & (1 << (caseNumber - 8))) != 0;
        return (Param0.getBits() & (1 << (caseNumber < 8 ? caseNumber - 1 : caseNumber - 20))) != 0;
    }
}
