package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Works on bit 1 of RegisterK.register, which the default has set.
 */
public class RegisterOpP {
    public static void setBitOne() {
        RegisterK.register = BitOps.setBit(1, RegisterK.register);
    }

    public static void clearBitOne() {
        RegisterK.register = BitOps.clearBit(1, RegisterK.register);
    }

    public static boolean isBitOne() {
        return BitOps.testBit(1, RegisterK.register);
    }
}
