package com.solbeto.demo.dotrapp;

/**
 * Runnable - Posts the dismiss task to the UI thread.
 */
class MainUiDismissTask implements Runnable {

    final MainActivity activity;

    MainUiDismissTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hops to the UI thread, since the posted task touches the progress dialog.
        activity.runOnUiThread(new MainDismissDialogTask(this));
    }
}
