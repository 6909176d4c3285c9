/*
 * Feeds a four-tile grid whose rows show inventory settings read live from the static
 * InventoryMode, InventoryTimeout, TimeReportFlag and RssiReportFlag holders. getCount comes from
 * the icon array. getView inflates or reuses a row, then fills its title, status text, status
 * colour and icon for the given position. getItem and getItemId return placeholders. Nothing is
 * cached, so after changing one of those holders a caller only needs notifyDataSetChanged for the
 * tiles to show the new values.
 */
package com.solbeto.demo.dotrapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.TimeReportFlag;
import com.solbeto.demo.dotrlib.InventoryMode;
import com.solbeto.demo.dotrlib.RssiReportFlag;
import com.solbeto.demo.dotrlib.InventoryTimeout;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Grid of four inventory-setting tiles. Each position is tied to one setting, and the value is
 * read from the config classes every time a row is drawn.
 */
public class UhfInventoryConfigGridAdapter extends BaseAdapter
{
    /**
     * Used only to get the layout inflater service when no recycled row is supplied.
     */
    private Context context;
    /**
     * Indexed by grid position, and its length sets getCount, so a new tile needs an entry here
     * and a case in getView. Only positions 2 and 3 take their icon from here.
     */
    private Integer[] iconIds = new Integer[]{
            R.drawable.tile_icon_uhf_inventorymode_countinuos,
            R.drawable.tile_icon_uhf_inventorytimeout,
            R.drawable.tile_icon_uhf_inventory_time_report,
            R.drawable.tile_icon_uhf_inventory_rssi_report
    };

    public UhfInventoryConfigGridAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return iconIds.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Rows carry no item object or id, so click handlers must go by position alone.
        return null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused; inflating happens only when none is given. attachToRoot is
        // false because the AdapterView adds the row itself.
        if(convertView == null)
        {
            // The parent is passed so the row's layout params are resolved against the grid, even
            // though the row is not attached here.
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_main_fragment_config_grid_row, parent, false);
        }

        // The row layout must contain these three ids; the lookups run on every call, for recycled
        // rows as well.
        ImageView imageConfigIcon = convertView.findViewById(R.id.imageView_config_image);
        TextView textConfigTitle = convertView.findViewById(R.id.textView_config_title);
        TextView textConfigStatus = convertView.findViewById(R.id.textView_config_status);

        // Each case sets its views again because a recycled row still shows whatever tile it last
        // held.
        switch(position)
        {
            case 0:
                textConfigTitle.setText(R.string.string_inventorymode_title);
                // An unknown mode leaves the icon cleared (resource 0)
                int modeIconId = 0;
                // Example: mode 1 fails the first test and passes the second, giving the single
                // icon and text; any other value matches neither branch and sets no status text.
                if(InventoryMode.getMode() == 0)
                {
                    modeIconId = R.drawable.tile_icon_uhf_inventorymode_countinuos;
                    textConfigStatus.setText(R.string.string_continuous);
                }
                else if(InventoryMode.getMode() == 1)
                {
                    modeIconId = R.drawable.tile_icon_uhf_inventorymode_single;
                    textConfigStatus.setText(R.string.string_single);
                }
                imageConfigIcon.setImageResource(modeIconId);

                // The mode and timeout tiles always set orange, so they never keep the disabled
                // colour left on a recycled row.
                textConfigStatus.setBackgroundResource(R.color.colorOrange);
                break;
            case 1:
                textConfigTitle.setText(R.string.string_inventorytimeout_title);
                int timeout = InventoryTimeout.getMinutes();
                // A timeout of 0 shows as infinite; any other value shows in minutes, e.g. 5 gives
                // "5min".
                if(timeout == 0)
                    textConfigStatus.setText(R.string.string_infinite);
                else
                    textConfigStatus.setText(timeout + "min");
                // The timeout icon is fixed here rather than read from iconIds, though iconIds[1]
                // holds the same resource.
                imageConfigIcon.setImageResource(R.drawable.tile_icon_uhf_inventorytimeout);
                textConfigStatus.setBackgroundResource(R.color.colorOrange);
                break;
            case 2:
                textConfigTitle.setText(R.string.string_inventoryconfig_time_report_title);
                // Orange is set first and replaced only when disabled, so a recycled disabled row
                // turns orange again once enabled.
                textConfigStatus.setBackgroundResource(R.color.colorOrange);
                imageConfigIcon.setImageResource(iconIds[position]);
                // Example: with TimeReportFlag set, the tile reads enable on orange; when it is
                // cleared, the tile reads disable on colorDemo3.
                if(TimeReportFlag.isSet())
                    textConfigStatus.setText(R.string.string_enable);
                else
                {
                    textConfigStatus.setText(R.string.string_disable);
                    textConfigStatus.setBackgroundResource(R.color.colorDemo3);
                }
                break;
            case 3:
                // Mirrors the time-report tile but reads RssiReportFlag, with the same
                // orange-then-override colour rule.
                textConfigTitle.setText(R.string.string_inventoryconfig_rssi_report_title);
                textConfigStatus.setBackgroundResource(R.color.colorOrange);
                imageConfigIcon.setImageResource(iconIds[position]);

                if(RssiReportFlag.isSet())
                    textConfigStatus.setText(R.string.string_enable);
                else
                {
                    textConfigStatus.setText(R.string.string_disable);
                    textConfigStatus.setBackgroundResource(R.color.colorDemo3);
                }
                break;
            // With four entries in iconIds no larger position is requested; such a row would come
            // back without its views being updated.
            default:
                break;
        }

        // The view passed in, or the newly inflated one, is returned so the AdapterView can keep
        // recycling it.
        return convertView;
    }
}
