/*
 * Feeds a settings grid. For each of 11 positions, getView inflates or reuses a row and fills its
 * title, icon and value from reader settings read at that moment. Values come from the static
 * DefaultSettings and Settings accessors, and the model name comes from ReaderModel; the adapter
 * stores none of them, so tiles are current only as of their last redraw. Several tiles grey
 * themselves out for certain model names or setting combinations, by hiding the value and using a
 * disabled icon. radioPowerIcon and txCycleIcon sort numeric settings into icon steps.
 */
package com.solbeto.demo.dotrapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.DefaultSettings;
import com.solbeto.demo.dotrlib.ReaderModel;
import com.solbeto.demo.dotrlib.Settings;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Grid of settings tiles. Each position is tied to one fixed setting, and there is no backing
 * list.
 */
public class UhfConfigGridAdapter extends BaseAdapter {

    /**
     * Used only to obtain the layout inflater in getView.
     */
    private Context context;
    /**
     * Only the length of this array matters for the count. Each entry added means one more tile,
     * and that tile needs a matching case in getView.
     */
    private Integer[] tileIcons = {
            R.drawable.tile_icon_session_0,
            R.drawable.tile_icon_uhf_inventoryq,
            R.drawable.tile_icon_uhf_target_ab,
            R.drawable.tile_icon_uhf_radiopower_100,
            R.drawable.tile_icon_uhf_txcycle_100,
            R.drawable.tile_icon_inventory_config,

            R.drawable.tile_icon_uhf_tagfocus,
            R.drawable.tile_icon_uhf_fastid,
            R.drawable.tile_icon_scan_dataformat,
            R.drawable.tile_icon_device_data_lcd,
            R.drawable.tile_icon_default,
            R.drawable.tile_icon_uhf_linkprofile
    };

    UhfConfigGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // 12 entries minus 1 gives 11 tiles, so positions 0 to 10 are shown.
        return tileIcons.length - 1;
    }

    @Override
    public Object getItem(int i) {
        // Tiles carry no data object, so a tile is identified by its position alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every tile reports id 0, so tiles can be told apart only by position.
        return 0;
    }

    /**
     * Maps radio power to six icons in 6 dBm steps. For example, 17 gives the 40 icon, 30 or more
     * gives the 100 icon, and negative values give the 0 icon.
     */
    private int radioPowerIcon(int dBm) {
        // Each boundary is inclusive at the low end: 6 already gives the 20 icon, and 29 still
        // gives the 80 icon.
        if(dBm < 6)
            return R.drawable.tile_icon_uhf_radiopower_0;
        else if(dBm < 12)
            return R.drawable.tile_icon_uhf_radiopower_20;
        else if(dBm < 18)
            return R.drawable.tile_icon_uhf_radiopower_40;
        else if(dBm < 24)
            return R.drawable.tile_icon_uhf_radiopower_60;
        else if(dBm < 30)
            return R.drawable.tile_icon_uhf_radiopower_80;
        else
            return R.drawable.tile_icon_uhf_radiopower_100;
    }

    /**
     * Maps duty cycle to six icons in 20% steps. For example, 99 gives the 80 icon, and 100 or
     * more gives the 100 icon.
     */
    private int txCycleIcon(int percent) {
        // The steps work the same way: 20 gives the 20 icon, and 0 or a negative value gives the 0
        // icon.
        if(percent < 20)
            return R.drawable.tile_icon_uhf_txcycle_0;
        else if(percent < 40)
            return R.drawable.tile_icon_uhf_txcycle_20;
        else if(percent < 60)
            return R.drawable.tile_icon_uhf_txcycle_40;
        else if(percent < 80)
            return R.drawable.tile_icon_uhf_txcycle_60;
        else if(percent < 100)
            return R.drawable.tile_icon_uhf_txcycle_80;
        else
            return R.drawable.tile_icon_uhf_txcycle_100;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tileView = convertView;
        // Model names are compared by exact, case-sensitive equality below.
        String model = ReaderModel.getModelName();

        // A recycled row keeps the text and background left by the tile it last showed; its value
        // is shown again below, and the tiles without a value hide it.
        if(tileView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false, so the grid adds the row itself while the row still takes its
            // layout params from parent.
            tileView = inflater.inflate(R.layout.activity_main_fragment_config_grid_row, parent, false);
        }

        ImageView thumbnailImg = tileView.findViewById(R.id.imageView_config_image);
        TextView titleView = tileView.findViewById(R.id.textView_config_title);
        TextView valueView = tileView.findViewById(R.id.textView_config_status);
        // Every tile starts with its value visible, so a hide left over from another tile cannot
        // carry over.
        valueView.setVisibility(View.VISIBLE);

        // Each position sets its own title, icon and value and never reads tileIcons. A position
        // with no case returns the row as it was.
        switch(position) {
            case 0 : {
                titleView.setText(R.string.string_session_title);
                // The background is set before the inner switch, so it applies even when the
                // session value has no case.
                valueView.setBackgroundResource(R.color.colorOrange);

                // Session values 0 to 3 each have an icon and a label. Any other value leaves the
                // icon and text from the layout or the recycled row.
                switch( DefaultSettings.InventorySession.getSession() ) {
                    case 0 : {
                        thumbnailImg.setImageResource(R.drawable.tile_icon_session_0);
                        valueView.setText(R.string.string_uhf_session0);
                        break;
                    }
                    case 1 : {
                        thumbnailImg.setImageResource(R.drawable.tile_icon_session_1);
                        valueView.setText(R.string.string_uhf_session1);
                        break;
                    }
                    case 2 : {
                        thumbnailImg.setImageResource(R.drawable.tile_icon_session_2);
                        valueView.setText(R.string.string_uhf_session2);
                        break;
                    }
                    case 3 : {
                        thumbnailImg.setImageResource(R.drawable.tile_icon_session_3);
                        valueView.setText(R.string.string_uhf_session3);
                        break;
                    }
                }
                break;
            }
            case 1 : {
                titleView.setText(R.string.string_q_title);
                // The queue value is shown as plain decimal; for example, 4 shows "4".
                valueView.setText( String.valueOf( DefaultSettings.InventoryQueue.getQueue() ) );
                valueView.setBackgroundResource(R.color.colorOrange);
                thumbnailImg.setImageResource(R.drawable.tile_icon_uhf_inventoryq);
                break;
            }
            case 2 : {
                titleView.setText(R.string.string_target_title);
                valueView.setBackgroundResource(R.color.colorOrange);

                // 0 means target A, 1 means B, and 2 means A/B. Other values change nothing.
                switch( DefaultSettings.InventoryTarget.getTarget() ) {
                    case 0 : {
                        thumbnailImg.setImageResource(R.drawable.tile_icon_uhf_target_a);
                        valueView.setText(R.string.string_uhf_targeta);
                        break;
                    }
                    case 1 : {
                        thumbnailImg.setImageResource(R.drawable.tile_icon_uhf_target_b);
                        valueView.setText(R.string.string_uhf_targetb);
                        break;
                    }
                    case 2 : {
                        thumbnailImg.setImageResource(R.drawable.tile_icon_uhf_target_ab);
                        valueView.setText(R.string.string_uhf_targetab);
                        break;
                    }
                }
                break;
            }
            case 3 : {
                titleView.setText(R.string.string_radiopower_title);
                valueView.setBackgroundResource(R.color.colorOrange);
                // The counter total is shown as dBm. For example, 24 shows "24dBm" with the 80
                // icon.
                int dBm = DefaultSettings.TxPower.getTotal();
                thumbnailImg.setImageResource(radioPowerIcon(dBm));
                valueView.setText(dBm + "dBm");
                break;
            }
            case 4 : {
                titleView.setText(R.string.string_txcycle_title);
                // For example, 50 shows "50%" with the 40 icon.
                int txCycle = DefaultSettings.TxCycle.getPercent();
                thumbnailImg.setImageResource(txCycleIcon(txCycle));
                valueView.setBackgroundResource(R.color.colorOrange);
                valueView.setText(txCycle + "%");
                break;
            }
            case 5 : {
                titleView.setText(R.string.string_inventoryconfig_title);
                thumbnailImg.setImageResource(R.drawable.tile_icon_inventory_config);
                valueView.setVisibility(View.INVISIBLE);
                break;
            }
            case 6 : {
                titleView.setText(R.string.string_tagfocus_title);

                // Tag focus is available only with session 1, target A, and a model other than
                // R900/R900i. In every other case the tile is greyed out and the value is hidden.
                if(DefaultSettings.InventorySession.getSession() != 1 || DefaultSettings.InventoryTarget.getTarget() != 0 || model.equals("R900") || model.equals("R900i") ) {
                    valueView.setVisibility(View.INVISIBLE);
                    thumbnailImg.setImageResource(R.drawable.tile_icon_uhf_tagfocus_disable);
                } else {
                    thumbnailImg.setImageResource(R.drawable.tile_icon_uhf_tagfocus);
                    valueView.setVisibility(View.VISIBLE);

                    // Both branches set the background, because a recycled row would otherwise
                    // keep the last tile's color.
                    if(DefaultSettings.TagFocus.isActive()) {
                        valueView.setBackgroundResource(R.color.colorOrange);
                        valueView.setText(R.string.string_enable);
                    } else {
                        valueView.setBackgroundResource(R.color.colorDemo3);
                        valueView.setText(R.string.string_disable);
                    }
                }

                break;
            }
            case 7 : {
                titleView.setText(R.string.string_fastid_title);
                thumbnailImg.setImageResource(R.drawable.tile_icon_uhf_fastid);

                // For R900 models the tile is greyed out. The enable/disable text below is still
                // set, but it stays hidden.
                if(model.equals("R900") || model.equals("R900i")) {
                    valueView.setVisibility(View.INVISIBLE);
                    thumbnailImg.setImageResource(R.drawable.tile_icon_uhf_fastid_disable);
                }

                // As in tag focus, both branches set the background, so a recycled row's color
                // never leaks in. For R900 models the value is set and hidden.
                if(DefaultSettings.FastId.isActive()) {
                    valueView.setBackgroundResource(R.color.colorOrange);
                    valueView.setText(R.string.string_enable);
                } else {
                    valueView.setBackgroundResource(R.color.colorDemo3);
                    valueView.setText(R.string.string_disable);
                }

                break;
            }
            case 8 : {
                titleView.setText(R.string.string_rfid_data_format_title);

                if(model.equals("R900") || model.equals("R900i")) {
                    thumbnailImg.setImageResource(R.drawable.tile_icon_scan_dataformat_disable);
                } else {
                    thumbnailImg.setImageResource(R.drawable.tile_icon_scan_dataformat);
                }

                // The value is hidden for every model; only the icon differs between R900/R900i
                // and the rest.
                valueView.setVisibility(View.INVISIBLE);
                break;
            }
            case 9 : {
                titleView.setText(R.string.string_data_lcd_title);
                thumbnailImg.setImageResource(R.drawable.tile_icon_device_data_lcd);

                // The "off" icon is set first. The model check that follows can replace it, so for
                // those models the disabled icon wins.
                if( Settings.InventoryLcd.isEnabled() ) {
                    valueView.setBackgroundResource(R.color.colorOrange);
                    valueView.setText(R.string.string_enable);
                } else {
                    valueView.setBackgroundResource(R.color.colorDemo3);
                    valueView.setText(R.string.string_disable);
                    // For example, LCD off on a model not listed below shows the off icon with a
                    // grey "disable".
                    thumbnailImg.setImageResource(R.drawable.tile_icon_device_data_lcd_off);
                }

                // R3000 is greyed out here as well, unlike the other tiles.
                if(model.equals("R900") || model.equals("R900i") || model.equals("R3000")) {
                    valueView.setVisibility(View.INVISIBLE);
                    thumbnailImg.setImageResource(R.drawable.tile_icon_device_data_lcd_disable);
                }

                break;
            }
            case 10 : {
                titleView.setText(R.string.string_rfid_default);
                thumbnailImg.setImageResource(R.drawable.tile_icon_default);
                // The defaults tile carries no value, so only its title and icon show.
                valueView.setVisibility(View.INVISIBLE);
                break;
            }
            case 12 : {
                titleView.setText(R.string.string_channel_title);
                thumbnailImg.setImageResource(R.drawable.tile_icon_uhf_radioch_100);

                // Shows the fixed text "All" on the grey background; no setting is read.
                valueView.setBackgroundResource(R.color.colorDemo3);
                valueView.setText("All");
                break;
            }
            case 13 : {
                titleView.setText(R.string.string_lbt_title);
                thumbnailImg.setImageResource(R.drawable.tile_icon_uhf_lbtmode);

                // Shows the fixed text "TRUE"; no setting is read.
                valueView.setBackgroundResource(R.color.colorDemo3);
                valueView.setText("TRUE");
                break;
            }
            case 14 : {
                titleView.setText(R.string.string_country_title);
                thumbnailImg.setImageResource(R.drawable.tile_icon_uhf_country);

                // Shows the fixed text "World"; no setting is read.
                valueView.setBackgroundResource(R.color.colorDemo3);
                valueView.setText("World");
                break;
            }
        }

        return tileView;
    }
}
