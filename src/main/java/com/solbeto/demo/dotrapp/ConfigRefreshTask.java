/*
 * Runnable that queues the static ConfigFragment.refresh() call so it runs on whichever handler it
 * is posted to.
 */
package com.solbeto.demo.dotrapp;

/**
 * Startup step that refreshes the config fragment through its static method.
 */
class ConfigRefreshTask implements Runnable
{

    final MainActivity activity;

    ConfigRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ConfigFragment.refresh();
    }
}
