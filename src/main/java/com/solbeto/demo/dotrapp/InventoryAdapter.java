/*
 * Keeps the rows of a scan result list and binds them to item_inventory_row views. Reads are fed
 * in through addOrUpdate, which merges repeats of one EPC into a single row, so the list holds one
 * entry per distinct EPC in first-seen order; getView then draws each entry with an icon picked
 * from its device type.
 */
package com.solbeto.demo.dotrapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeto.demo.rfiddemopm.R;

import java.util.ArrayList;

/** Tag List Adapter */
public class InventoryAdapter extends BaseAdapter {

    /** UI Resources */
    ImageView typeIcon;
    TextView typeView;
    TextView dataView;
    TextView countView;
    TextView rssiView;
    TextView timeView;

    /**
     * Backing list; position in this list is the adapter position used by getItem, removeItem and
     * getEpc.
     */
    private ArrayList<InventoryItem> items;
    private Context context;

    /** current item */
    InventoryItem currentItem;

    // Constructor
    public InventoryAdapter(Context context) {
        this.context = context;

        items = new ArrayList<>();
    }

    public void clearItems() { items.clear(); }
    public void removeItem(int position) { items.remove(position); }

    // Conditional statements (Items Count, epc data)
    public void addOrUpdate(InventoryItem item) {

        // Element : items count
        for (int i = 0; i < getCount(); i++) {

            // compare epc data
            if (item.getEpc().equals(items.get(i).getEpc())) {
                // A repeat read: the stored row keeps its place and its count grows by one, while
                // RSSI and time take the new read's values and the passed item itself is dropped.
                // Example: a row at count 3 read again becomes count 4.
                int count = items.get(i).getCount();

                items.get(i).setCount(count+1);

                items.get(i).setRssi(item.getRssi());
                items.get(i).setTime(item.getTime());

                return;
            }
        }
        // No row matched, so the item is appended with whatever count it already carries.
        items.add(item);
    }

    // get epc data
    public String getEpc(int position) {
        currentItem = (InventoryItem)getItem(position);
        return currentItem.getEpc();
    }

    // Array List : check RFID
    public boolean isRfidAt(int position) {
        currentItem = (InventoryItem)getItem(position);
        // Case-insensitive, so a type of rfid or Rfid also counts as RFID.
        return "RFID".equalsIgnoreCase(currentItem.getType());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_inventory_row, null);
        }

        typeIcon = convertView.findViewById(R.id.imageView_inven_type);
        typeView = convertView.findViewById(R.id.textView_type);
        dataView = convertView.findViewById(R.id.textView_data);
        countView = convertView.findViewById(R.id.textView_count);
        rssiView = convertView.findViewById(R.id.textView_rssi);
        timeView = convertView.findViewById(R.id.textView_time);

        currentItem = (InventoryItem)getItem(position);
        if (currentItem != null) {
            int deviceType = currentItem.getDeviceType();
            // Device type 1 gets the UHF tag icon; any other value gets the 2D scanner icon.
            int imageId = deviceType == 1 ? R.drawable.icon_inventory_uhf_tag : R.drawable.icon_inventory_scanner_2d;

            typeIcon.setImageResource(imageId);
            typeView.setText(currentItem.getType());

            dataView.setText(currentItem.getEpc());
            countView.setText(String.valueOf(currentItem.getCount()));
            rssiView.setText(currentItem.getRssi());
            timeView.setText(currentItem.getTime());
        }
        return convertView;
    }
}
