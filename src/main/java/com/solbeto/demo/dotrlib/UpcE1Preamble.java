/*
 * Reads and rewrites the two-bit field at bits 7-8 of UpcEanParams.register. From the default
 * 0x42720AF, setFieldTwo clears bit 7 (0x80) and sets bit 8 (0x100), which gives 0x427212F.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Two-bit field at bits 7-8 of UpcEanParams.register, just below the bit used by ConvertUpcE0.
 */
public class UpcE1Preamble {
    public static int getField() {
        return BitOps.extractBits(7, UpcEanParams.register, 0x3);

    }

    public static void clearField() {
        UpcEanParams.register = BitOps.insertBits(7, 0x0, UpcEanParams.register, 0x3);

    }

    public static void setFieldOne() {
        UpcEanParams.register = BitOps.insertBits(7, 0x1, UpcEanParams.register, 0x3);

    }

    public static void setFieldTwo() {
        UpcEanParams.register = BitOps.insertBits(7, 0x2, UpcEanParams.register, 0x3);

    }
}
