package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Two-bit field at bits 3-4 of RegisterK.register, returned as 0..3.
 */
public class RegisterOpL {
    public static int getBitThree() {
        return BitOps.extractBits(3, RegisterK.register, 0x3);

    }

    public static void clearBitThree() {
        RegisterK.register = BitOps.insertBits(3, 0x0, RegisterK.register, 0x3);

    }

    public static void setBitThreeOne() {
        RegisterK.register = BitOps.insertBits(3, 0x1, RegisterK.register, 0x3);

    }

    public static void setBitThreeTwo() {
        RegisterK.register = BitOps.insertBits(3, 0x2, RegisterK.register, 0x3);

    }
}
