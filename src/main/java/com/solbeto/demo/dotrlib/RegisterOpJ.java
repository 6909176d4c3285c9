package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Works on bit 10 of RegisterK.register. The field is package-private so this class can write it
 * directly.
 */
public class RegisterOpJ {
    public static void setBitTen() {
        RegisterK.register = BitOps.setBit(10, RegisterK.register);
    }

    public static void clearBitTen() {
        RegisterK.register = BitOps.clearBit(10, RegisterK.register);
    }

    public static boolean isBitTen() {
        return BitOps.testBit(10, RegisterK.register);
    }
}
