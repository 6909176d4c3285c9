/*
 * Waits one second after creation, then runs SplashToMainTask through a Handler bound to the
 * creating thread's looper.
 */
package com.solbeto.demo.dotrapp;

import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen. It hands over to the main screen through SplashToMainTask.
 */
public class SplashActivity extends android.support.v7.app.AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new SplashToMainTask(this), 1000L);
    }
}
