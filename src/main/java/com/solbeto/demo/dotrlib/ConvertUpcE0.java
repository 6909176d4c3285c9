/*
 * Sets, clears and tests bit 9 of the shared register in UpcEanParams, always writing back a whole
 * new int. For example, setFlagBit on the default 0x42720AF adds 0x200 and gives 0x42722AF.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Works on bit 9 of UpcEanParams.register. The field is package-private so this class can write it
 * directly.
 */
public class ConvertUpcE0 {
    public static void setFlagBit() {
        UpcEanParams.register = BitOps.setBit(9, UpcEanParams.register);
    }

    public static void clearFlagBit() {
        UpcEanParams.register = BitOps.clearBit(9, UpcEanParams.register);
    }

    public static boolean isFlagBit() {
        return BitOps.testBit(9, UpcEanParams.register);
    }
}
