/*
 * Watches Bluetooth discovery broadcasts for ConfigSearchReaderActivity. Each found device whose
 * name contains one of a fixed set of reader model strings goes to the activity's addDevice. The
 * end of discovery is recorded by setting the activity's discoveryFinished flag.
 */
package com.solbeto.demo.dotrapp;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothScanReceiver extends BroadcastReceiver {
   BluetoothScanReceiver(ConfigSearchReaderActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      BluetoothDevice device;
      if ("android.bluetooth.device.action.FOUND".equals(action)) {
         device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
         // Devices that report no name are dropped here, because the toLowerCase call below would
         // throw on a null name.
         if (device.getName() == null) return;
         String name = device.getName().toLowerCase();
         if (!name.isEmpty()) {
            // Only devices whose name contains a known reader model are listed
            boolean valid = false;
            // Both the name and each pattern are lowercased, so "My_Dotr3_07" becomes
            // "my_dotr3_07" and matches at the DOTR3 branch. The first match wins, and every
            // branch has the same effect.
            if (name.contains("HQ_UHF_READER".toLowerCase())) {
               valid = true;
            } else if (name.contains("DOTR3".toLowerCase())) {
               valid = true;
            } else if (name.contains("RF".toLowerCase())) {
               valid = true;
            } else if (name.contains("TSS3".toLowerCase())) {
               valid = true;
            } else if (name.contains("RPT".toLowerCase())) {
               valid = true;
            } else if (name.contains("OBERON".toLowerCase())) {
               valid = true;
            } else if (name.contains("DOTR800".toLowerCase())) {
               valid = true;
            } else if (name.contains("DOTR2000".toLowerCase())) {
               valid = true;
            } else if (name.contains("DOTR2100".toLowerCase())) {
               valid = true;
            } else if (name.contains("DOTR2200".toLowerCase())) {
               valid = true;
            } else if (name.contains("TSS2".toLowerCase())) {
               valid = true;
            } else if (name.contains("TSS9".toLowerCase())) {
               valid = true;
            }

            // Names with no match are ignored. This receiver does not filter repeats, so each
            // FOUND broadcast for a matching device reaches addDevice.
            if (valid) {
               this.activity.addDevice(device);
            }
         }
      } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
         // Only a flag is set when discovery ends. The receiver takes no other action here.
         this.activity.discoveryFinished = true;
      }
   }

   final ConfigSearchReaderActivity activity;
}
