/*
 * Runnable that lets a handler call MainActivity.disconnectReader later instead of in the calling
 * code.
 */
package com.solbeto.demo.dotrapp;

/**
 * Deferred step that disconnects the reader from the main screen.
 */
class DeferredDisconnectTask implements Runnable
{

    final MainActivity activity;

    DeferredDisconnectTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.disconnectReader();
    }
}
