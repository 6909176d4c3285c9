/*
 * Stores one process-wide suffix1 int. The getter returns whatever setSuffix1 last wrote, or 0
 * before any call.
 */
package com.solbeto.demo.dotrlib;

/**
 * Shared static suffix1 value, initially 0, with no range or sign checks.
 */
public class UhfSuffix1 {

    private static int suffix1;

    public static int getSuffix1() {
        return suffix1;
    }

    public static void setSuffix1(int suffix1) {
        UhfSuffix1.suffix1 = suffix1;
    }
}
