package com.solbeto.demo.dotrapp;

/**
 * Refreshes the configuration list and dismisses the progress dialog.
 * {@link RefreshDismissAndUpdateTask} additionally refreshes the fragment.
 */
class RefreshDismissTask implements Runnable  {

    final ConfigFragment fragment;

    RefreshDismissTask(ConfigFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Notifies the adapter, so it must run on the main thread. configAdapter is static and
        // shared by every fragment instance.
        ConfigFragment.configAdapter.notifyDataSetChanged();
        // progressDialog must already exist when this runs.
        fragment.progressDialog.dismiss();
    }
}
