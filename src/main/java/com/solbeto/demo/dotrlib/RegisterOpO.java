package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Works on bit 0 of RegisterK.register, which the default has set.
 */
public class RegisterOpO {
    public static void setBitZero() {
        RegisterK.register = BitOps.setBit(0, RegisterK.register);
    }

    public static void clearBitZero() {
        RegisterK.register = BitOps.clearBit(0, RegisterK.register);
    }

    public static boolean isBitZero() {
        return BitOps.testBit(0, RegisterK.register);
    }
}
