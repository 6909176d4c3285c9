/*
 * A static getter and setter with no checks, so any value, including null, replaces the previous
 * one for all callers.
 */
package com.solbeto.demo.dotrlib;

/**
 * Holds one process-wide string. It is null until first set.
 */
public class ActiveScreen {
    private static String screenName;
    
    public static String getScreenName() {
        return screenName;
    }

    public static void setScreenName(String value) {
        screenName = value;
    }
}
