package com.solbeto.demo.dotrlib;

/**
 * enable stores 1 and reset stores 0; package code may also write mode directly.
 */
public class InventoryMode {

    static int mode;

    public static int getMode() {
        return mode;
    }

    public static void reset() {
        mode = 0;
    }

    public static void setMode(int mode) {
        InventoryMode.mode = mode;
    }

    public static void enable() {
        mode = 1;
    }
}
