/*
 * Keeps one process-wide int split into three parts: Concatenation owns bits 0-1, Table owns the
 * flag at bit 2, and Redundancy owns the five-bit field at 3-7. Each nested class rewrites only
 * its own bits and writes back the whole int. resetRegister restores 0x54, and setRegister
 * replaces all three parts at once.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * One int shared by the whole process. With the default 0x54: field bits 0-1 = 0, bit 2 = 1, bits
 * 3-7 = 10.
 */
public class IsbtParams {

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
        return 0x54;
    }

    public static class Table {

        public static void setFlagBit() {
            // Bit 2 is already set in the default 0x54, so calling this straight after
            // resetRegister changes nothing.
            register = BitOps.setBit(2, register);
        }

        public static void clearFlagBit() {
            register = BitOps.clearBit(2, register);
        }

        public static boolean isFlagBit() {
            return BitOps.testBit(2, register);
        }
    }

    /**
     * Two-bit field at bits 0-1, below the flag at bit 2.
     */
    public static class Concatenation {
        public static void clearField() {
            // Bits 0-1 are already 0 in the default, so this leaves 0x54 as it is.
            register = BitOps.insertBits(0, 0x0, register, 0x3);
        }

        public static void setFieldOne() {
            register = BitOps.insertBits(0, 0x1, register, 0x3);
        }

        public static int getField() {
            return BitOps.extractBits(0, register, 0x3);
        }

        public static void setFieldTwo() {
            register = BitOps.insertBits(0, 0x2, register, 0x3);
        }

    }

    /**
     * Five bits, 3-7, set by mask 0x1F. Values above 31 do not fit this field.
     */
    public static class Redundancy {

        public static int getField() {
            return BitOps.extractBits(3, register, 0x1F);
        }

        public static void setField(int val) {
            // Example: from 0x54, setField(3) clears bits 3-7 to leave 0x04, then adds 3 << 3 =
            // 0x18, which gives 0x1C. The Table flag stays set.
            register = BitOps.insertBits(3, val, register, 0x1F);
        }
    }

}
