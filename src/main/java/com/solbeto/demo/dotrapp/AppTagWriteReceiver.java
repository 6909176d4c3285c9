/*
 * Sorts lowercased reader broadcasts for the tag-write screen, and the order of checks decides
 * which handler a message reaches. Write results and write failures go to the activity. "ok,"
 * replies are paired first-in, first-out with names queued in pendingParams to update the data
 * format, fixed-data format or transmit power and copy them into SavedSettings. Protocol noise is
 * then dropped, and what is left goes to showWriteResult or the trigger handling.
 */
package com.solbeto.demo.dotrapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solbeto.demo.dotrlib.DefaultSettings;
import com.solbeto.demo.dotrlib.UhfDataFormat;
import com.solbeto.demo.dotrlib.UhfFixDataFormat;

class AppTagWriteReceiver extends BroadcastReceiver
{
    final AppTagWriteActivity activity;

    AppTagWriteReceiver(AppTagWriteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        String message = bundle.getString("DATA");

        if (message != null)
        {
            // All later matches, including "$trigger=1", are therefore case-insensitive.
            message = message.toLowerCase();

            if (message.contains("^") || message.contains("err"))
            {
                return;
            }

            // Must come before the "ok," test below, since "ok,e=" also contains "ok,"; otherwise
            // a write result would pop a pending setting name.
            if (message.contains("ok,e="))
            {
                activity.handleWriteResult(message);
                return;
            }

            // Reports a failure only while a write is pending; otherwise the message is ignored.
            if (message.contains("end=0,w"))
            {
                if (activity.writePending)
                {
                    activity.showWriteFailure();
                }

                return;
            }

            if (message.contains("ok,"))
            {
                // Strips every "ok," so "ok,2" becomes "2"; what is left must be a plain integer
                // for parseInt below.
                message = message.replaceAll("ok,", "");

                // The queued request name tells which setting this reply belongs to
                String paramName = activity.pendingParams.poll();

                // A reply that no request waits for belongs to no setting and is passed over.
                if (paramName == null)
                {
                    return;
                }

                // Replies must arrive in the same order as the queued names; a name matching no
                // case is consumed without effect.
                switch (paramName)
                {
                    case "Rf.data":
                        UhfDataFormat.setDataFormat(Integer.parseInt(message));
                        // Saves the value as read back from UhfDataFormat, not the parsed one.
                        AppTagWriteActivity.SavedSettings.dataMode = UhfDataFormat.getDataFormat();
                        break;
                    case "Rf.fixdata":
                        UhfFixDataFormat.setFixDataFormat(Integer.parseInt(message));
                        AppTagWriteActivity.SavedSettings.fixData = UhfFixDataFormat.getFixDataFormat();
                        break;
                    case "Txp":
                        DefaultSettings.TxPower.setCount(Integer.parseInt(message));
                        // The field shows TxPower's total, not the raw count that was just parsed.
                        activity.currentPowerText.setText(String.valueOf(DefaultSettings.TxPower.getTotal()));
                        AppTagWriteActivity.SavedSettings.txPower = DefaultSettings.TxPower.getTotal();
                        break;
                }

                return;
            }

            // Drops prompt and status lines that no branch above claimed, so they never reach
            // showWriteResult or the trigger checks.
            if (message.contains("$>") || message.contains("e=") || message.contains("ok") || message.contains("end=0,i"))
            {
                return;
            }

            // Runs before the trigger checks, so while checkPending is set even a "$trigger=1"
            // message is also passed to showWriteResult.
            if (activity.checkPending)
            {
                activity.showWriteResult(message);
            }

            if (message.contains("$trigger=1"))
            {
                // A checked toggle writes a tag on trigger press; an unchecked one resets the
                // write state.
                if (activity.writeToggle.isChecked())
                {
                    activity.writeTag();
                }
                else
                {
                    activity.resetWriteState();
                }

                return;
            }

            if (message.contains("$trigger=0"))
            {
                return;
            }
        }
    }
}
