package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Works on bit 2 of RegisterK.register, which the default has set.
 */
public class RegisterOpQ {
    public static void setBitTwo() {
        RegisterK.register = BitOps.setBit(2, RegisterK.register);
    }

    public static void clearBitTwo() {
        RegisterK.register = BitOps.clearBit(2, RegisterK.register);
    }

    public static boolean isBitTwo() {
        return BitOps.testBit(2, RegisterK.register);
    }
}
