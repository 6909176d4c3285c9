/*
 * Lists symbology items as rows, each with a name and a switch, in the order they were added
 * through addItem. Each bind gives the row's switch a new SymbologyCheckListener for that
 * position, which flips the item's active state and applies it. The switch's checked and enabled
 * states both come from the item.
 */
package com.solbeto.demo.dotrapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.solbeto.demo.rfiddemopm.R;

import java.util.ArrayList;

/**
 * Adapter class is for filling the symbology list with switch rows.
 */
class SymbologyAdapter extends BaseAdapter {
    Context context;
    private ArrayList<SymbologyItem> items;
    /**
     * Holds the last item bound in getView or toggled by SymbologyCheckListener; both overwrite
     * it, so it does not mark a lasting selection.
     */
    SymbologyItem selectedItem;

    SymbologyAdapter(Context ctx)
    {
        super();
        context = ctx;
        this.items = new ArrayList<>();
    }

    void addItem(SymbologyItem item)
    {
        items.add(item);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view==null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the row root's layout parameters are not resolved
            // against the list.
            view = layoutInflater.inflate(R.layout.item_switch_row,null);
        }
        Switch switchBtn = view.findViewById(R.id.switch_symbologies);
        if(switchBtn != null) {
            // The listener is attached before setChecked below. So when a recycled switch's
            // checked state differs from this item's, the new listener fires for position i with
            // the item's own state.
            switchBtn.setOnCheckedChangeListener(new SymbologyCheckListener(this, i));
        }

        TextView textView = view.findViewById(R.id.textView_symbologies);
        selectedItem = (SymbologyItem) getItem(i);
        if(selectedItem != null) {
            if(switchBtn != null) {
                switchBtn.setChecked(selectedItem.isActive());
                // The item's enabled state decides whether the user can toggle the switch at all.
                switchBtn.setEnabled(selectedItem.isEnabled());
            }
            textView.setText(selectedItem.getName());

        }
        return view;
    }
}
