/*
 * Sets, clears or tests bit 1 of the shared register in UpcEanParams, writing back the whole int.
 * From the default 0x42720AF, clearFlagBit gives 0x42720AD.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Works on bit 1 of UpcEanParams.register, which the default has set.
 */
public class TransmitUpcE0 {
    public static void setFlagBit() {
        UpcEanParams.register = BitOps.setBit(1, UpcEanParams.register);
    }

    public static void clearFlagBit() {
        UpcEanParams.register = BitOps.clearBit(1, UpcEanParams.register);
    }

    public static boolean isFlagBit() {
        return BitOps.testBit(1, UpcEanParams.register);
    }
}
