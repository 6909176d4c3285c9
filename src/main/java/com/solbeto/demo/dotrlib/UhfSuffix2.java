/*
 * Stores one process-wide suffix2 int. The getter returns whatever setSuffix2 last wrote, or 0
 * before any call.
 */
package com.solbeto.demo.dotrlib;

/**
 * Static suffix2 shared process-wide, initially 0; negative values are stored unchanged.
 */
public class UhfSuffix2 {

    private static int suffix2;

    public static int getSuffix2() {
        return suffix2;
    }

    public static void setSuffix2(int suffix2) {
        UhfSuffix2.suffix2 = suffix2;
    }
}
