/*
 * Maps a tap on the scanner configuration list to an action on ScannerConfigActivity using the row
 * position alone, ignoring the view and the id.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;
import android.widget.AdapterView;

class ScannerConfigItemClickListener implements AdapterView.OnItemClickListener {
   ScannerConfigItemClickListener(ScannerConfigActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Positions 0 to 4 call the five open methods in list order, and position 5 shows the
      // factory reset dialog. The list's row order must match these cases, and any other position
      // does nothing.
      switch(position) {
         case 0:
            this.activity.openScanningPreferences();
            break;
         case 1:
            this.activity.openSymbologies();
            break;
         case 2:
            this.activity.openDataFormat();
            break;
         case 3:
            this.activity.openRnS();
            break;
         case 4:
            this.activity.openDelimiter();
            break;
         case 5:
            this.activity.showFactoryResetDialog();
            break;
         default:
      }

   }

   final ScannerConfigActivity activity;
}
