package com.solbeto.demo.dotrapp;

/**
 * Refreshes the configuration list, dismisses the progress dialog and then
 * refreshes the fragment.
 */
class RefreshDismissAndUpdateTask implements Runnable  {

    final ConfigFragment fragment;

    RefreshDismissAndUpdateTask(ConfigFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on the main thread, like RefreshDismissTask, and needs progressDialog to exist.
        ConfigFragment.configAdapter.notifyDataSetChanged();
        fragment.progressDialog.dismiss();
        // The fragment refresh runs only after the dialog is dismissed.
        ConfigFragment.refresh();
    }
}
