/*
 * A Runnable tied to a write activity whose run method does no work.
 */
package com.solbeto.demo.dotrapp;

class AppTagWriteEmptyTask implements Runnable
{

    final AppTagWriteActivity activity;

    AppTagWriteEmptyTask(AppTagWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {

    }
}
