/*
 * Handles reader broadcasts for the device config screen, using the DATA extra text. Replies
 * containing "ok" go to processReceivedData if they carry a comma and to runCurrentCommand if not.
 * Battery-check and charge replies also go to their own handlers, and then the list adapter is
 * told to redraw.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceConfigReceiver extends BroadcastReceiver {
    final DeviceConfigActivity activity;

    DeviceConfigReceiver(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String msg = intent.getExtras().getString("DATA");
        if (msg != null) {
            if (msg.contains("ok")) {
                if (msg.contains(",")) {
                    this.activity.processReceivedData(msg);
                } else {
                    this.activity.runCurrentCommand();
                }
            }
            if (msg.contains("^br.battcheck") || msg.contains("g,^br.battcheck") || msg.contains("g,^br.battcheck,0")) {
                this.activity.processLabelData(msg);
            }
            if (msg.contains("g,^br.charge") || msg.contains("^br.charge")) {
                this.activity.processTextData(msg);
            } else if (!msg.contains("$>")) {
                return;
            } else {
                if (!msg.contains("$trigger=") && !msg.contains("$>")) {
                    this.activity.finishCommand(false);
                }
            }
        }
        this.activity.deviceConfigAdapter.notifyDataSetChanged();
    }
}
