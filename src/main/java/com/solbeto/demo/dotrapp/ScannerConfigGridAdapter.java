/*
 * Adapter that feeds six fixed configuration tiles to a grid view, building each tile from its
 * position alone. getCount sizes the grid from the items array, and getView inflates or reuses a
 * row layout, looks up its image and two text views, and fills them from a switch on position. Two
 * tiles pick their icon from BitOps.ScannerType's type code, read at bind time, and every tile
 * hides its status text.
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
import com.solbeto.demo.rfiddemopm.R;

/**
 * Grid adapter for the configuration tiles.
 */
public class ScannerConfigGridAdapter extends BaseAdapter {

    /**
     * Used only to reach the layout inflater service when getView has no view to reuse.
     */
    private Context context;
    /**
     * Only the length is used: it sets getCount() to six tiles. The icons come from the switch in
     * getView, so the cases there must cover positions 0 to 5.
     */
    private Integer[] items = {
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
    };

    /**
     * Keeps the context for later inflation; the adapter holds it for its own lifetime.
     */
    public ScannerConfigGridAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // There is no item object or stable id here. Callers must work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // All six tiles share id 0, and hasStableIds is not overridden, so BaseAdapter's default
        // of false applies.
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {


        // Reuses a recycled row when one is given. With attachToRoot false, the grid adds the row
        // itself while the parent's layout params still apply.
        if(view==null){
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.activity_main_fragment_config_grid_row,viewGroup, false);
        }
        // Views are looked up by id on each call rather than cached in a holder, so every bind
        // repeats three searches of the row.
        ImageView imageView = view.findViewById(R.id.imageView_config_image);
        TextView titleTextView = view.findViewById(R.id.textView_config_title);
        TextView statusTextView = view.findViewById(R.id.textView_config_status);

        // Each case sets the title and icon again because the view may be recycled from another
        // position. A row that hits the default case keeps its previous content.
        switch (pos) {

            // SCANNING PREFERENCE
            case 0:
                titleTextView.setText(R.string.string_scanningpreferences_title);
                imageView.setImageResource(R.drawable.tile_icon_scan_general);
                // Hidden with INVISIBLE rather than GONE, so the status view still takes its space
                // and every tile keeps the same layout.
                statusTextView.setVisibility(View.INVISIBLE);
                break;

            // SYMBOLOGIES
            case 1:
                titleTextView.setText(R.string.string_symbologies_title);
                imageView.setImageResource(R.drawable.tile_icon_scan_symbologies);

                statusTextView.setVisibility(View.INVISIBLE);
                break;

            // DATA FORMAT
            case 2:
                titleTextView.setText(R.string.string_scanner_dataformat_title);
                imageView.setImageResource(R.drawable.tile_icon_scan_dataformat);

                statusTextView.setVisibility(View.INVISIBLE);
                break;

            // RNS
            case 3:
                // For example, with type code 3 this tile shows the rns_disable icon; with any
                // other code it shows the normal rns icon.
                titleTextView.setText(R.string.string_rns_title);
                // The constant is read on every bind. The RNS and delimiter tiles show their
                // disabled icon only when it equals 3, so the grid must be redrawn after it
                // changes.
                if (BitOps.ScannerType.getTypeCode() == 3) {
                    imageView.setImageResource(R.drawable.tile_icon_scan_rns_disable);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_scan_rns);
                }

                statusTextView.setVisibility(View.INVISIBLE);
                break;

            // DELIMITER
            case 4:
                titleTextView.setText(R.string.string_delimiter_title);
                if (BitOps.ScannerType.getTypeCode() == 3) {
                    imageView.setImageResource(R.drawable.tile_icon_scan_delimiter_disable);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_scan_delimiter);
                }

                statusTextView.setVisibility(View.INVISIBLE);
                break;

            //FACTORY RESET
            case 5:
                titleTextView.setText(R.string.string_factoryreset_title);
                // Factory reset uses the generic default icon and, unlike the RNS and delimiter
                // tiles, does not depend on the scanner type code.
                imageView.setImageResource(R.drawable.tile_icon_default);
                statusTextView.setVisibility(View.INVISIBLE);
                break;

            // The grid asks only for positions below getCount, which is 6, so this branch is not
            // reached while items keeps six entries.
            default:
                break;
        }

        return view;
    }
}
