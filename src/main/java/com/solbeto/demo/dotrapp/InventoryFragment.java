/*
 * Inventory tab fragment that lists scanned RFID tags and barcodes and shows their total count.
 * Scan strings enter through the static addScanResult, which parses optional time, signal and
 * barcode-type fields and hands an InventoryItem to the shared static adapter; the static fields
 * are only usable after initListView has run from onActivityCreated. A long click stores the row
 * position, and the context menu then deletes that row or, for RFID rows only, trims the EPC
 * according to UhfDataFormat and opens a tag write, read, LED search or single search screen with
 * it.
 */
package com.solbeto.demo.dotrapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.UhfDataFormat;
import com.solbeto.demo.dotrlib.SessionState;
import com.solbeto.demo.rfiddemopm.R;

public class InventoryFragment extends Fragment implements AdapterView.OnItemLongClickListener {

    @SuppressLint("StaticFieldLeak")
    static InventoryAdapter inventoryAdapter;
    @SuppressLint("StaticFieldLeak")
    static TextView totalCountView;
    /**
     * Counts addScanResult calls since the last clear; the displayed total comes from the adapter
     * instead.
     */
    private static int scanCount = 0;

    ListView listView;
    int selectedPosition;

    /**
     * Needs initListView to have run, since the adapter and count view are null before that.
     */
    public static void clearInventory() {
        inventoryAdapter.clearItems();
        scanCount = 0;
        updateTotalCount();
    }

    public static int getTotalCount() {
        return inventoryAdapter.getCount();
    }

    /**
     * Shows the adapter's item count, not scanCount, and asks the list to redraw.
     */
    public static void updateTotalCount() {
        totalCountView.setText("Total count : " + inventoryAdapter.getCount() + " ea");
        inventoryAdapter.notifyDataSetChanged();
    }

    /*
     *	Add Scan data
     */
    public static void addScanResult(String input) {
        scanCount++;

        InventoryItem item = null;
        String data;
        String timeLog = null;
        String rssiLog = null;

        // Example: "E200,t=123,s=1" gives timeLog "123", rssiLog "1" and data "E200". The time
        // field must be second and the switch field third.
        if( input.contains(",t=") ) {
            // The second comma field, such as "t=123", holds the time; its "t=" prefix is removed
            // to give timeLog.
            data = input.split(",")[1];
            if( data.contains(",s=") )
                timeLog = data.split(",")[0].replaceAll("t=", "");
            else
                timeLog = data.replaceAll("t=", "");

            if( input.contains(",s=") )
                rssiLog = input.split(",")[2].replaceAll("s=", "");

            // The first field is the tag or barcode data itself.
            data = input.split(",")[0];
        } else {
            // Example: "E200,s=1" gives data "E200" and rssiLog "1".
            if( input.contains(",s=") ) {
                rssiLog = input.split(",")[1].replaceAll("s=", "");
                data = input.split(",")[0];
            } else if( input.contains(",z=") ) {
                data = input.split(",")[1].replaceAll("z=", "");
                String barcode = input.split(",")[0];
                if( !barcode.isEmpty() ) {
                    item = new InventoryItem(2, "Barcode " + data, barcode, 1, null, null);
                    inventoryAdapter.addOrUpdate(item);
                    return;
                } else {
                    return;
                }
            } else {
                // Input with no recognized field is taken whole as data, with no time or signal
                // value.
                data = input;
            }

        }

        // Mode 0 builds an RFID item (category 1); mode 1 builds a barcode item (category 2).
        if( SessionState.getCurrentMode() == 0 ) {
            item = new InventoryItem(1, "RFID", data, 1, timeLog, rssiLog);
        } else if( SessionState.getCurrentMode() == 1 ) {
            if( BitRegisters.BitOps.ScannerType.getTypeCode() == 4 ) {
                item = new InventoryItem(2, "Barcode", data, 1, timeLog, rssiLog);
            } else {
                item = new InventoryItem(2, "Barcode", data, 1, timeLog, rssiLog);
            }
        }

        inventoryAdapter.addOrUpdate(item);
    }

    /**
     * A new adapter replaces the static one each time, so items held before are dropped. Both the
     * context menu and the long-click listener are registered on the list.
     */
    protected void initListView() {
        inventoryAdapter = new InventoryAdapter(getContext());
        listView = getActivity().findViewById(R.id.listView_inven);
        listView.setAdapter(inventoryAdapter);
        totalCountView = getActivity().findViewById(R.id.textView_inventory_total_count);
        registerForContextMenu(listView);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_fragment_inventory, container, false);
        return view;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int itemCnt = inventoryAdapter.getCount();

        switch(item.getItemId()) {
            case R.id.id_menu_scan_context_delete : {
                // The stored position may be stale after rows were removed, so it is range-checked
                // before removing.
                if(selectedPosition > -1 && selectedPosition < itemCnt) {
                    inventoryAdapter.removeItem(selectedPosition);
                    listView.clearChoices();

                    updateTotalCount();
                }
                return true;
            }
            case R.id.id_menu_scan_context_writetag : {
                // selectedPosition comes from the last long click; barcode rows are refused.
                if(!inventoryAdapter.isRfidAt(selectedPosition)) {
                    Toast.makeText(getActivity(), "Only works with RFID TAG.", Toast.LENGTH_SHORT).show();
                    return true;
                }

                String epc = inventoryAdapter.getEpc(selectedPosition);

                // Format 0 drops 4 characters from each end, so "3000E2001234ABCD" becomes
                // "E2001234"; format 2 drops only the last 4, format 1 only the first 4, and other
                // formats keep the EPC whole. Format 0 needs at least 8 characters and formats 1
                // and 2 at least 4, or substring throws.
                if( UhfDataFormat.getDataFormat() == 0 ) {
                    epc = epc.substring(4, epc.length() - 4);
                } else if( UhfDataFormat.getDataFormat() == 2 ) {
                    epc = epc.substring(0, epc.length() - 4);
                } else if( UhfDataFormat.getDataFormat() == 1 ) {
                    epc = epc.substring(4, epc.length());
                }

                Intent intent = new Intent(getContext(), AppTagWriteActivity.class);
                // The target screen reads the trimmed EPC from the "DATA" extra.
                intent.putExtra("DATA", epc);
                startActivity(intent);
                return true;
            }
            case R.id.id_menu_scan_context_readtag : {
                if(!inventoryAdapter.isRfidAt(selectedPosition)) {
                    Toast.makeText(getActivity(), "Only works with RFID TAG.", Toast.LENGTH_SHORT).show();
                    return true;
                }

                String epc = inventoryAdapter.getEpc(selectedPosition);

                // Same trimming by data format as for tag writing.
                if( UhfDataFormat.getDataFormat() == 0 ) {
                    epc = epc.substring(4, epc.length() - 4);
                } else if( UhfDataFormat.getDataFormat() == 2 ) {
                    epc = epc.substring(0, epc.length() - 4);
                } else if( UhfDataFormat.getDataFormat() == 1 ) {
                    epc = epc.substring(4, epc.length());
                }

                Intent intent = new Intent(getContext(), AppTagReadActivity.class);
                intent.putExtra("DATA", epc);
                startActivity(intent);
                return true;
            }
            case R.id.id_menu_scan_context_ledtag : {
                if(!inventoryAdapter.isRfidAt(selectedPosition)) {
                    Toast.makeText(getActivity(), "Only works with RFID TAG.", Toast.LENGTH_SHORT).show();
                    return true;
                }

                String epc = inventoryAdapter.getEpc(selectedPosition);

                // Same trimming by data format as for tag writing.
                if( UhfDataFormat.getDataFormat() == 0 ) {
                    epc = epc.substring(4, epc.length() - 4);
                } else if( UhfDataFormat.getDataFormat() == 2 ) {
                    epc = epc.substring(0, epc.length() - 4);
                } else if( UhfDataFormat.getDataFormat() == 1 ) {
                    epc = epc.substring(4, epc.length());
                }

                Intent intent = new Intent(getContext(), AppSearchLedTagActivity.class);
                intent.putExtra("DATA", epc);
                startActivity(intent);
                return true;
            }
            case R.id.id_menu_scan_context_singlesearch : {
                if(!inventoryAdapter.isRfidAt(selectedPosition)) {
                    Toast.makeText(getActivity(), "Only works with RFID TAG.", Toast.LENGTH_SHORT).show();
                    return true;
                }

                String epc = inventoryAdapter.getEpc(selectedPosition);

                // Same trimming by data format as for tag writing.
                if( UhfDataFormat.getDataFormat() == 0 ) {
                    epc = epc.substring(4, epc.length() - 4);
                } else if( UhfDataFormat.getDataFormat() == 2 ) {
                    epc = epc.substring(0, epc.length() - 4);
                } else if( UhfDataFormat.getDataFormat() == 1 ) {
                    epc = epc.substring(4, epc.length());
                }

                Intent intent = new Intent(getContext(), AppSearchSingleTagActivity.class);
                intent.putExtra("DATA", epc);
                startActivity(intent);
                return true;
            }
        }

        // Menu ids not handled above go to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_scan_context, menu);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectedPosition = position;
        // Returning false leaves the long click unconsumed, so the registered context menu still
        // opens, using the position stored here.
        return false;
    }
}
