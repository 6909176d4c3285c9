/*
 * Fills the Config tab grid: each bind inflates or reuses a row, then sets the tile's title, icon
 * and status from its position. The values are read fresh from BluetoothState (adapter enabled,
 * link active) and, for the scanner tile, from BitOps.ScannerType. Calling notifyDataSetChanged
 * after those change therefore redraws every tile. Tiles 0 and 1 show a status label; the other
 * tiles hide it and only switch between an enabled and a disabled icon.
 */
package com.solbeto.demo.dotrapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Grid adapter for the six fixed Config tab tiles. Each position is one tile, and its icon and
 * status are worked out again from the Bluetooth state on every bind.
 */
public class ConfigListAdapter extends BaseAdapter
{
    private Context context;
    /**
     * getCount returns this array's length, so the grid has one tile per entry. The icons actually
     * drawn are chosen in getView, so a new entry also needs a matching case there.
     */
    private Integer[] icons = {
            R.drawable.tile_icon_main_bluetooth_off,
            R.drawable.tile_icon_main_connect_0ff,
            R.drawable.tile_icon_main_search_off,
            R.drawable.tile_icon_main_device_config,
            R.drawable.tile_icon_main_uhfconfig,
            R.drawable.tile_icon_main_scanner
    };

    public ConfigListAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return icons.length;
    }

    /**
     * Tiles carry no item object or id, so click handlers have to go by position.
     */
    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row keeps the visibility and images of the tile it last showed, so each case
        // sets the status label's visibility itself.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.activity_main_fragment_config_grid_row, parent, false);
        }
        
        ImageView imageView = view.findViewById(R.id.imageView_config_image);
        TextView textViewTitle = view.findViewById(R.id.textView_config_title);
        TextView textViewStatus = view.findViewById(R.id.textView_config_status);

        switch (position) {
            case 0:
                textViewTitle.setText(R.string.string_bluetooth_title);
                textViewStatus.setVisibility(View.VISIBLE);
                if (BluetoothState.AdapterHolder.isAdapterEnabled()) {
                    imageView.setImageResource(R.drawable.tile_icon_main_bluetooth_on);
                    textViewStatus.setText(R.string.string_bluetooth_status_on);
                    textViewStatus.setBackgroundResource(R.color.colorOrange);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_main_bluetooth_off);
                    textViewStatus.setText(R.string.string_bluetooth_status_off);
                    textViewStatus.setBackgroundResource(R.color.colorDemo4);
                }
                break;

            case 1:
                textViewTitle.setText(R.string.string_uhfconnect_title);
                textViewStatus.setVisibility(View.VISIBLE);

                // These starting values are what the tile shows while the Bluetooth adapter is
                // off.
                int connectIcon = R.drawable.tile_icon_main_connect_0ff;
                int statusString = R.string.string_uhfconnect_status_disconnected;
                int statusColor = R.color.colorDemo4;

                if (BluetoothState.AdapterHolder.isAdapterEnabled()) {

                    if (BluetoothState.isActive()) {
                        connectIcon = R.drawable.tile_icon_main_connect_connect;
                        statusString = R.string.string_uhfconnect_status_connected;
                        statusColor = R.color.colorOrange;
                    } else {
                        connectIcon = R.drawable.tile_icon_main_connect_disconnect;
                        statusColor = R.color.colorDemo4;
                    }
                }
                imageView.setImageResource(connectIcon);
                textViewStatus.setText(statusString);
                textViewStatus.setBackgroundResource(statusColor);
                break;

            case 2:
                textViewTitle.setText(R.string.string_uhfsearch_title);

                int searchIcon = BluetoothState.AdapterHolder.isAdapterEnabled() ?
                        R.drawable.tile_icon_main_search_on : R.drawable.tile_icon_main_search_off;

                imageView.setImageResource(searchIcon);
                // INVISIBLE rather than GONE keeps the label's space, so this tile's layout
                // matches tiles 0 and 1.
                textViewStatus.setVisibility(View.INVISIBLE);
                break;

            case 3:
                textViewTitle.setText(R.string.string_deviceconfig_title);
                imageView.setImageResource(R.drawable.tile_icon_main_device_config);
                textViewStatus.setVisibility(View.INVISIBLE);

                int deviceConfigIcon = R.drawable.tile_icon_main_device_config;
                // Device settings need an active link; without one, the disabled icon replaces the
                // icon set above.
                if (BluetoothState.isActive()) {
                    deviceConfigIcon = R.drawable.tile_icon_main_device_config;
                } else {
                    deviceConfigIcon = R.drawable.tile_icon_main_device_config_disable;
                }
                imageView.setImageResource(deviceConfigIcon);

                break;
            case 4:
                textViewTitle.setText(R.string.string_uhfconfig_title);
                textViewStatus.setVisibility(View.INVISIBLE);
                imageView.setImageResource(R.drawable.tile_icon_main_uhfconfig);

                int uhfConfigIcon = R.drawable.tile_icon_main_uhfconfig;
                // Like the device tile, this tile falls back to the disabled icon when no link is
                // active.
                if (BluetoothState.isActive()) {
                    uhfConfigIcon = R.drawable.tile_icon_main_uhfconfig;
                } else {
                    uhfConfigIcon = R.drawable.tile_icon_main_uhfconfig_disable;
                }
                imageView.setImageResource(uhfConfigIcon);

                break;
            case 5:
                textViewTitle.setText(R.string.string_scannerconfig_title);
                imageView.setImageResource(R.drawable.tile_icon_main_scanner);
                textViewStatus.setVisibility(View.INVISIBLE);

                int scannerConfigIcon = R.drawable.tile_icon_main_scanner;
                // The scanner tile is enabled only when a link is active and the scanner type code
                // is nonzero; an active link with code 0 still gets the disabled icon.
                if (BluetoothState.isActive() && BitOps.ScannerType.getTypeCode() != 0) {
                    scannerConfigIcon = R.drawable.tile_icon_main_scanner;
                } else {
                    scannerConfigIcon = R.drawable.tile_icon_main_scanner_disable;
                }
                imageView.setImageResource(scannerConfigIcon);

                break;
        }

        return view;
    }
}
