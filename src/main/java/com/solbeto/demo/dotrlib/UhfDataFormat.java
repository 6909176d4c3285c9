/*
 * Stores one process-wide data format int. The setter writes any value without a check, and the
 * getter returns exactly what was last written.
 */
package com.solbeto.demo.dotrlib;

/**
 * One process-wide value shared by all callers; it starts at 0.
 */
public class UhfDataFormat {

    private static int dataFormat;

    public static int getDataFormat() {
        return dataFormat;
    }

    public static void setDataFormat(int dataFormat) {
        UhfDataFormat.dataFormat = dataFormat;
    }
}
