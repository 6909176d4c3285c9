package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Two-bit field at bits 7-8 of RegisterK.register, just below the bit used by RegisterOpI.
 */
public class RegisterOpN {
    public static int getBitSeven() {
        return BitOps.extractBits(7, RegisterK.register, 0x3);

    }

    public static void clearBitSeven() {
        RegisterK.register = BitOps.insertBits(7, 0x0, RegisterK.register, 0x3);

    }

    public static void setBitSevenOne() {
        RegisterK.register = BitOps.insertBits(7, 0x1, RegisterK.register, 0x3);

    }

    public static void setBitSevenTwo() {
        RegisterK.register = BitOps.insertBits(7, 0x2, RegisterK.register, 0x3);

    }
}
