/*
 * Leaves the splash screen by starting MainActivity, then finishing SplashActivity.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;

class SplashToMainTask implements Runnable
{

    final SplashActivity activity;

    SplashToMainTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Intent mainActIntent = new Intent(activity,
                MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in its task.
        mainActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(
                mainActIntent);

        // Finishing after the start keeps the splash screen off the back stack.
        activity.finish();
    }
}
