/*
 * Reads and rewrites the two-bit field at bits 5-6 of UpcEanParams.register, returned as 0..3.
 * From the default 0x42720AF, setFieldTwo clears bit 5 and sets bit 6, which gives 0x42720CF.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Two-bit field at bits 5-6 of UpcEanParams.register, returned as 0..3.
 */
public class UpcE0Preamble {
    public static int getField() {
        return BitOps.extractBits(5, UpcEanParams.register, 0x3);

    }

    public static void clearField() {
        UpcEanParams.register = BitOps.insertBits(5, 0x0, UpcEanParams.register, 0x3);

    }

    public static void setFieldOne() {
        UpcEanParams.register = BitOps.insertBits(5, 0x1, UpcEanParams.register, 0x3);

    }

    public static void setFieldTwo() {
        UpcEanParams.register = BitOps.insertBits(5, 0x2, UpcEanParams.register, 0x3);

    }
}
