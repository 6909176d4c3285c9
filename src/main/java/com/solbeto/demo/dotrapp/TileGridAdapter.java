/*
 * Builds the six tiles of a grid, giving each position a title string and an icon. The icon comes
 * from the enabled or disabled array, depending on whether BluetoothState reports an active reader
 * and, for positions 2 to 4, on the reader model name. The tile count comes from the enabled icon
 * array, so both icon arrays and the title switch in getView must list the same tiles in the same
 * order.
 */
package com.solbeto.demo.dotrapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.ReaderModel;
import com.solbeto.demo.rfiddemopm.R;

public class TileGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The index is the grid position, and the length sets getCount. Adding a tile needs an entry
     * here, one at the same index in disabledIcons, and a case in the title switch.
     */
    private Integer[] enabledIcons =
            {
                    R.drawable.tile_icon_app_tagread,           // Read Tag
                    R.drawable.tile_icon_app_tagwrite,          // Write Tag
                    R.drawable.tile_icon_app_search,            // Single Tag Search
                    R.drawable.tile_icon_app_search,            // Multi Tag Search
                    R.drawable.tile_icon_app_search,            // Wildcard Tag Search
                    R.drawable.tile_icon_app_local_read,        // Local Tag Read
            };
    private Integer[] disabledIcons =
            {
                    R.drawable.tile_icon_app_tagread_disable,   // Read Tag
                    R.drawable.tile_icon_app_tagwrite_disable,  // Write Tag
                    R.drawable.tile_icon_app_search_disable,    // Single Tag Search
                    R.drawable.tile_icon_app_search_disable,    // Multi Tag Search
                    R.drawable.tile_icon_app_search_disable,    // Wildcard Tag Search
                    R.drawable.tile_icon_app_local_read_disable,// Local Tag Read
            };

    public TileGridAdapter(Context c) {
        context = c;
    }

    public int getCount() {
        return enabledIcons.length;
    }

    /**
     * Returns null for every position, and getItemId returns 0, so a tile is identified only by
     * its position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses convertView when the grid passes one and inflates a new row otherwise. Title, status
     * visibility and icon are set on every call because a reused row still shows its previous
     * tile.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.activity_main_fragment_config_grid_row, parent, false);
        }

        ImageView imageView = row.findViewById(R.id.imageView_config_image);
        TextView titleView = row.findViewById(R.id.textView_config_title);
        TextView statusView = row.findViewById(R.id.textView_config_status);

        // get title for each grid
        switch(position) {
            case 0:
                titleView.setText(this.context.getString(R.string.string_app_tile_readtag));
                break;
            case 1:
                titleView.setText(this.context.getString(R.string.string_app_tile_writetag));
                break;
            case 2:
                titleView.setText(this.context.getString(R.string.string_app_tile_single_search_tag));
                break;
            case 3:
                titleView.setText(this.context.getString(R.string.string_app_tile_multi_search_tag));
                break;
            case 4:
                titleView.setText(this.context.getString(R.string.string_app_tile_wildcard_search_tag));
                break;
            case 5:
                titleView.setText(this.context.getString(R.string.string_app_tile_read_local_tag));
                break;
        }

        // status text is hidden
        statusView.setVisibility(View.INVISIBLE);

        // enabled icons only while the reader is active; search tiles disabled on R900 models
        if (BluetoothState.isActive()) {
            // The enabled icon is set first and then replaced for the search tiles on the two
            // named models. For example, position 3 on an R900 ends up showing disabledIcons[3].
            imageView.setImageResource(enabledIcons[position]);
            // The model name must not be null here, since equals is called on it.
            String modelName = ReaderModel.getModelName();
            if (modelName.equals("R900") || modelName.equals("R900i")) {
                switch (position) {
                    case 2:
                        imageView.setImageResource(disabledIcons[position]);
                        break;
                    case 3:
                        imageView.setImageResource(disabledIcons[position]);
                        break;
                    case 4:
                        imageView.setImageResource(disabledIcons[position]);
                        break;
                }
            }
        }
        else {
            // With no active reader, every tile shows its disabled icon, including the read and
            // write tiles.
            imageView.setImageResource(disabledIcons[position]);
        }

        return row;
    }
}
