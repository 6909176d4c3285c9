package com.solbeto.demo.dotrapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps rows 0 to 5 to the activity's handlers by position. The list's row order must match these
 * cases, and other positions are ignored.
 */
class ScannerConfigItemClickListener implements AdapterView.OnItemClickListener {
   ScannerConfigItemClickListener(ScannerConfigActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      switch(position) {
         case 0:
            this.activity.onFirstItemSelected();
            break;
         case 1:
            this.activity.onSecondItemSelected();
            break;
         case 2:
            this.activity.onThirdItemSelected();
            break;
         case 3:
            this.activity.onFourthItemSelected();
            break;
         case 4:
            this.activity.onFifthItemSelected();
            break;
         case 5:
            this.activity.onSixthItemSelected();
            break;
         default:
      }

   }

   final ScannerConfigActivity activity;
}
