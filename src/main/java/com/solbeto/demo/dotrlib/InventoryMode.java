/*
 * Holds a process-wide int mode, which is 0 when the class loads. setContinuous and setSingle
 * write the two named values, and setMode stores any int without a check.
 */
package com.solbeto.demo.dotrlib;

/**
 * setSingle stores 1 and setContinuous stores 0; package code may also write mode directly.
 */
public class InventoryMode {

    static int mode;

    public static int getMode() {
        return mode;
    }

    public static void setContinuous() {
        mode = 0;
    }

    public static void setMode(int mode) {
        InventoryMode.mode = mode;
    }

    public static void setSingle() {
        mode = 1;
    }
}
