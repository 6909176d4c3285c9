/*
 * Sets, clears or tests bit 2 of the shared register in UpcEanParams, writing back the whole int.
 * From the default 0x42720AF, clearFlagBit gives 0x42720AB.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Works on bit 2 of UpcEanParams.register, which the default has set.
 */
public class TransmitUpcE1 {
    public static void setFlagBit() {
        UpcEanParams.register = BitOps.setBit(2, UpcEanParams.register);
    }

    public static void clearFlagBit() {
        UpcEanParams.register = BitOps.clearBit(2, UpcEanParams.register);
    }

    public static boolean isFlagBit() {
        return BitOps.testBit(2, UpcEanParams.register);
    }
}
