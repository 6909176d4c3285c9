package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 *  Used by the TestTextCommandActivity class instance to echo the entered
 *  command in the log view and send it
 *
 */
class SendCommandListener implements View.OnClickListener {

    final TestTextCommandActivity activity;

    SendCommandListener(TestTextCommandActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Stored on the activity, so lastCommand keeps the last entry even when it is empty.
        activity.lastCommand = activity.commandInput.getText().toString();
        // Empty input is neither logged nor sent, and the field is left as it is.
        if (activity.lastCommand.length() > 0) {
            activity.receiveView.append("Send> ");
            activity.receiveView.append(activity.lastCommand);
            activity.receiveView.append("\n");
            activity.reader.sendCommand(activity.lastCommand);
            activity.commandInput.setText("");
        }
    }
}
