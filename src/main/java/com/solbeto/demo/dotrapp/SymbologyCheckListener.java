package com.solbeto.demo.dotrapp;

import android.widget.CompoundButton;

/**
 * Updates the symbology item at the given position when its switch changes
 * and applies the new state.
 */
class SymbologyCheckListener implements CompoundButton.OnCheckedChangeListener{

    final int position;
    final SymbologyAdapter adapter;

    SymbologyCheckListener(SymbologyAdapter symbologyAdapter, int position)
    {
        adapter = symbologyAdapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton switchBtn, boolean isChecked) {
        // Overwrites the adapter's shared selectedItem with the row captured at bind time.
        adapter.selectedItem = (SymbologyItem) adapter.getItem(position);
        if(isChecked) adapter.selectedItem.activate();
        else adapter.selectedItem.deactivate();

        // The item's state is updated first, then the change is applied by position.
        ScannerConfig_SymbologiesActivity.applySymbology(position, isChecked);
    }
}
