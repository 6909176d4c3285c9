/*
 * Appends each incoming DATA string to the test activity's receive view as a line starting with
 * "Recv> ", keeping earlier lines.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class TestTextResponseReceiver extends BroadcastReceiver
{
    final TestTextCommandActivity activity;

    TestTextResponseReceiver(TestTextCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        String recvMsg = bundle.getString("DATA");
        this.activity.receiveView.append("Recv> ");
        this.activity.receiveView.append(recvMsg);
        // The newline ends each response, so the next one starts on its own line.
        this.activity.receiveView.append("\n");
    }
}
