package com.solbeto.demo.dotrapp;

/**
 * UI thread runnable for MainActivity.
 * Configures scanner and dismisses progress dialog.
 */
class MainDismissDialogTask implements Runnable {

    final MainUiDismissTask owner;

    MainDismissDialogTask(MainUiDismissTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Scanner setup runs first; the dialog is dismissed only if it exists and is still
        // showing.
        owner.activity.configureScanner();
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
    }
}
