/*
 * Stores one process-wide prefix int. The getter returns whatever setPrefix last wrote, or 0
 * before any call.
 */
package com.solbeto.demo.dotrlib;

/**
 * Static prefix, initially 0; setPrefix stores any int without range checks.
 */
public class UhfPrefix {

    private static int prefix;

    public static int getPrefix() {
        return prefix;
    }

    public static void setPrefix(int prefix) {
        UhfPrefix.prefix = prefix;
    }
}
