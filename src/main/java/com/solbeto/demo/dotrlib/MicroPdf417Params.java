/*
 * Keeps one process-wide int in which only bit 0, the Emulation flag, is read or written here.
 * resetRegister restores 0, and setRegister can put values into the other bits, which no accessor
 * here reads.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * One int shared by the whole process. Only bit 0 has accessors, and the default 0 leaves it
 * clear.
 */
public class MicroPdf417Params {

    private static int register = defaultRegister();

    public static int getRegister() {
        return register;
    }

    public static void setRegister(int reg) {
        register = reg;
    }

    public static void resetRegister() {
        register = defaultRegister();
    }

    private static int defaultRegister() {
        return 0x0;
    }

    public static class Emulation {

        public static void setFlagBit() {
            // From the default 0 this makes the whole register 1, since bit 0 is its only set bit.
            register = BitOps.setBit(0, register);
        }

        public static void clearFlagBit() {
            register = BitOps.clearBit(0, register);
        }

        public static boolean isFlagBit() {
            return BitOps.testBit(0, register);
        }
    }

}
