package com.solbeto.demo.dotrlib;

/**
 * Static mode shared across callers; it starts at 0 and accepts any int.
 */
public class ModeRegister {

    private static int mode;

    public static int getMode() {
        return mode;
    }

    public static void setMode(int mode) {
        ModeRegister.mode = mode;
    }
}
