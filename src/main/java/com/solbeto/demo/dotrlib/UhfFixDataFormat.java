/*
 * Stores one process-wide int. setFixDataFormat overwrites it without a range check, and
 * getFixDataFormat returns the last stored value.
 */
package com.solbeto.demo.dotrlib;

/**
 * Static fixDataFormat shared across callers; it starts at 0 and accepts any int.
 */
public class UhfFixDataFormat {

    private static int fixDataFormat;

    public static int getFixDataFormat() {
        return fixDataFormat;
    }

    public static void setFixDataFormat(int fixDataFormat) {
        UhfFixDataFormat.fixDataFormat = fixDataFormat;
    }
}
