/*
 * Reads and writes int and string settings in the private shared-preferences file "DOTR_APP_PREF",
 * through a Context held in a static field. The constructor must run before any getter or setter,
 * and each new instance replaces that context for every other one. Getters fall back to the
 * caller's default, and setters store through an editor with apply.
 */
package com.solbeto.demo.dotrapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

class AppPrefs
{
    @SuppressLint("StaticFieldLeak")
    static Context appContext;

    AppPrefs(Context appContext)
    {
        AppPrefs.appContext = appContext;
    }

    int getIntPref(String setting, int defaultValue)
    {
        final SharedPreferences prefs = appContext.getSharedPreferences("DOTR_APP_PREF",
                Context.MODE_PRIVATE);

        try
        {
            // getInt throws ClassCastException when the key holds a non-int, such as a string; the
            // catch then returns defaultValue.
            return prefs.getInt(setting, defaultValue);
        }
        catch (Exception e)
        {
            return defaultValue;
        }

    }

    String getStringPref(String setting, String defaultValue)
    {
        final SharedPreferences prefs = appContext.getSharedPreferences("DOTR_APP_PREF",
                Context.MODE_PRIVATE);

        try
        {
            return prefs.getString(setting, defaultValue);
        }
        catch (Exception e)
        {
            return defaultValue;
        }

    }

    void putIntPref(String setting, int newValue)
    {
        final SharedPreferences prefs = appContext.getSharedPreferences("DOTR_APP_PREF",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(setting, newValue);
        // apply updates the in-memory values at once and writes to disk in the background, so no
        // success result comes back.
        editor.apply();

    }

    void putStringPref(String setting, String newValue)
    {
        final SharedPreferences prefs = appContext.getSharedPreferences("DOTR_APP_PREF",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(setting, newValue);
        editor.apply();

    }

}
