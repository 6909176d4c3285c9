/*
 * Keeps a single static boolean, false when the class loads. set and clear overwrite only this
 * field, and isSet reads it back unchanged.
 */
package com.solbeto.demo.dotrlib;

/**
 * First field of the reader's inventory report setting ("Ireport,<first>,<second>"): the time
 * report. Holds one process-wide flag, clear until set.
 */
public class TimeReportFlag {
    private static boolean set;

    public static void set() {
        set = true;
    }

    public static void clear() {
        set = false;
    }

    public static boolean isSet() {
        return set;
    }
}
