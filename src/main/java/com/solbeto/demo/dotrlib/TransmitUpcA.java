/*
 * Sets, clears or tests bit 0 of the shared register in UpcEanParams, writing back the whole int.
 * From the default 0x42720AF, clearFlagBit gives 0x42720AE.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Works on bit 0 of UpcEanParams.register, which the default has set.
 */
public class TransmitUpcA {
    public static void setFlagBit() {
        UpcEanParams.register = BitOps.setBit(0, UpcEanParams.register);
    }

    public static void clearFlagBit() {
        UpcEanParams.register = BitOps.clearBit(0, UpcEanParams.register);
    }

    public static boolean isFlagBit() {
        return BitOps.testBit(0, UpcEanParams.register);
    }
}
