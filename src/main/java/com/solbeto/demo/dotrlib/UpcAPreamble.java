/*
 * Reads and rewrites the two-bit field at bits 3-4 of UpcEanParams.register. From the default
 * 0x42720AF, setFieldTwo clears bit 3 and sets bit 4, which gives 0x42720B7.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Two-bit field at bits 3-4 of UpcEanParams.register, returned as 0..3.
 */
public class UpcAPreamble {
    public static int getField() {
        return BitOps.extractBits(3, UpcEanParams.register, 0x3);

    }

    public static void clearField() {
        UpcEanParams.register = BitOps.insertBits(3, 0x0, UpcEanParams.register, 0x3);

    }

    public static void setFieldOne() {
        UpcEanParams.register = BitOps.insertBits(3, 0x1, UpcEanParams.register, 0x3);

    }

    public static void setFieldTwo() {
        UpcEanParams.register = BitOps.insertBits(3, 0x2, UpcEanParams.register, 0x3);

    }
}
