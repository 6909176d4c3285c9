/*
 * Keeps one process-wide int with a DecodeMode field at bits 0-1, the Header flag at bit 2 and the
 * Escape bit at 3. Each nested class rewrites only its own bits through BitOps and writes back the
 * whole int. resetRegister restores 0x6, and setRegister replaces all three parts together.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * One int shared by the whole process. The default 0x6 reads: field bits 0-1 = 2, bit 2 = 1, bit 3
 * = 0.
 */
public class MacroPdfParams {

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
        return 0x6;
    }

    public static class Header {

        public static void setFlagBit() {
            register = BitOps.setBit(2, register);
        }

        public static void clearFlagBit() {
            // From the default 0x6 this gives 0x2, and DecodeMode still reads 2.
            register = BitOps.clearBit(2, register);
        }

        public static boolean isFlagBit() {
            return BitOps.testBit(2, register);
        }
    }

    /**
     * Two-bit field at bits 0-1, below the flag at bit 2.
     */
    public static class DecodeMode {

        public static int getField() {
            return BitOps.extractBits(0, register, 0x3);
        }

        public static void setFieldOne() {
            register = BitOps.insertBits(0, 0x1, register, 0x3);
        }

        public static void setFieldZero() {
            // From the default 0x6 this gives 0x4, because the Header flag at bit 2 stays set.
            register = BitOps.insertBits(0, 0x0, register, 0x3);
        }

        public static void setFieldTwo() {
            register = BitOps.insertBits(0, 0x2, register, 0x3);
        }

    }

    /**
     * A single bit, bit 3, so getField returns only 0 or 1.
     */
    public static class Escape {

        public static int getField() {
            return BitOps.extractBits(3, register, 0x1);
        }

        public static void setGli() {
            // Escape is a single bit, so it is set and cleared instead of inserted. From the
            // default 0x6, setGli gives 0xE and getField then returns 1.
            register = BitOps.setBit(3, register);
        }

        public static void setNone() {
            register = BitOps.clearBit(3, register);
        }

    }
}
