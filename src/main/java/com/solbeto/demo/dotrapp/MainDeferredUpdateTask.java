package com.solbeto.demo.dotrapp;

/**
 * Deferred step that turns off the scanner on the main screen.
 */
class MainDeferredUpdateTask implements Runnable
{

    final MainActivity activity;

    MainDeferredUpdateTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.disableScanner();
    }
}
