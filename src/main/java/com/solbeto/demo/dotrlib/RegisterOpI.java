package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Works on bit 9 of RegisterK.register. The field is package-private so this class can write it
 * directly.
 */
public class RegisterOpI {
    public static void setBitNine() {
        RegisterK.register = BitOps.setBit(9, RegisterK.register);
    }

    public static void clearBitNine() {
        RegisterK.register = BitOps.clearBit(9, RegisterK.register);
    }

    public static boolean isBitNine() {
        return BitOps.testBit(9, RegisterK.register);
    }
}
