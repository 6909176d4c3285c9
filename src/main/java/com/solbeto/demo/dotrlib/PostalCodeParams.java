/*
 * Keeps one process-wide int with two single-bit flags, TransmitUs at bit 0 and TransmitUk at bit
 * 1, and a two-bit Format field at 2-3. Each nested class changes only its own bits and writes
 * back the whole int. resetRegister restores 0x3, and setRegister replaces everything together.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * One int shared by the whole process. The default 0x3 sets bits 0 and 1 and leaves the field at
 * 2-3 at 0.
 */
public class PostalCodeParams {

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
        return 0x3;
    }

    public static class TransmitUs {

        public static void setFlagBit() {
            register = BitOps.setBit(0, register);
        }

        public static void clearFlagBit() {
            // From the default 0x3 this leaves 0x2, so TransmitUk is still set.
            register = BitOps.clearBit(0, register);
        }

        public static boolean isFlagBit() {
            return BitOps.testBit(0, register);
        }
    }

    public static class TransmitUk {

        public static void setFlagBit() {
            register = BitOps.setBit(1, register);
        }

        public static void clearFlagBit() {
            // From the default 0x3 this leaves 0x1. It touches neither bit 0 nor Format.
            register = BitOps.clearBit(1, register);
        }

        public static boolean isFlagBit() {
            return BitOps.testBit(1, register);
        }
    }

    /**
     * Two-bit field at bits 2-3, just above the single flags at bits 0 and 1.
     */
    public static class Format {

        public static void setFieldTwo() {
            register = BitOps.insertBits(2, 0x2, register, 0x3);
        }

        public static void setFieldZero() {
            register = BitOps.insertBits(2, 0x0, register, 0x3);
        }

        public static int getField() {
            return BitOps.extractBits(2, register, 0x3);
        }

        public static void setFieldThree() {
            // From the default 0x3 this gives 0xF, and getField then returns 3 while both flags
            // stay set.
            register = BitOps.insertBits(2, 0x3, register, 0x3);
        }

        public static void setFieldOne() {
            register = BitOps.insertBits(2, 0x1, register, 0x3);
        }

    }

}
