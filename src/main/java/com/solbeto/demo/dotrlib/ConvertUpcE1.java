/*
 * Sets, clears and tests bit 10 of the shared register in UpcEanParams, always writing back a
 * whole new int. For example, setFlagBit on the default 0x42720AF adds 0x400 and gives 0x42724AF.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Works on bit 10 of UpcEanParams.register. The field is package-private so this class can write it
 * directly.
 */
public class ConvertUpcE1 {
    public static void setFlagBit() {
        UpcEanParams.register = BitOps.setBit(10, UpcEanParams.register);
    }

    public static void clearFlagBit() {
        UpcEanParams.register = BitOps.clearBit(10, UpcEanParams.register);
    }

    public static boolean isFlagBit() {
        return BitOps.testBit(10, UpcEanParams.register);
    }
}
