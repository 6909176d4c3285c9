package com.solbeto.demo.dotrapp;

/**
 * Startup step that refreshes the config fragment through its static method.
 */
class MainStartupTask implements Runnable
{

    final MainActivity activity;

    MainStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ConfigFragment.refresh();
    }
}
