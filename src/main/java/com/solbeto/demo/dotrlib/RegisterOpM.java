package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Two-bit field at bits 5-6 of RegisterK.register, returned as 0..3.
 */
public class RegisterOpM {
    public static int getBitFive() {
        return BitOps.extractBits(5, RegisterK.register, 0x3);

    }

    public static void clearBitFive() {
        RegisterK.register = BitOps.insertBits(5, 0x0, RegisterK.register, 0x3);

    }

    public static void setBitFiveOne() {
        RegisterK.register = BitOps.insertBits(5, 0x1, RegisterK.register, 0x3);

    }

    public static void setBitFiveTwo() {
        RegisterK.register = BitOps.insertBits(5, 0x2, RegisterK.register, 0x3);

    }
}
