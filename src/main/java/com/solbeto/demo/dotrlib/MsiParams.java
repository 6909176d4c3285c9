/*
 * Keeps one process-wide int holding two length bytes in bits 0-15, a two-bit CheckDigit field at
 * 16-17 and the Transmit flag at 18. Each nested class rewrites only its own bits through BitOps
 * and writes back the whole int. resetRegister restores 0x43701, and setRegister replaces every
 * part at once.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * One int shared by the whole process. The default 0x43701 reads: low byte 0x01, high byte 0x37,
 * bits 16-17 = 0, bit 18 = 1.
 */
public class MsiParams {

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
        return 0x43701;
    }

    public static class Transmit {

        public static void setFlagBit() {
            register = BitOps.setBit(18, register);
        }

        public static void clearFlagBit() {
            // Bit 18 is the only set bit above 15 in the default, so clearing it from 0x43701
            // leaves 0x3701.
            register = BitOps.clearBit(18, register);
        }

        public static boolean isFlagBit() {
            return BitOps.testBit(18, register);
        }
    }

    /**
     * Two-bit field at bits 16-17, just below the flag at bit 18. getField returns 0..3.
     */
    public static class CheckDigit {

        public static int getField() {
            return BitOps.extractBits(16, register, 0x3);
        }

        public static void clearField() {
            register = BitOps.insertBits(16, 0x0, register, 0x3);
        }

        public static void setFieldOne() {
            // From the default 0x43701, writing 1 into bits 16-17 gives 0x53701 and leaves the
            // Transmit flag set.
            register = BitOps.insertBits(16, 0x1, register, 0x3);
        }

        public static void setFieldTwo() {
            register = BitOps.insertBits(16, 0x2, register, 0x3);
        }

    }

    /**
     * Bytes at bits 0-7 and 8-15. Give val in 0..0xFF so the fields at 16-18 stay unchanged.
     */
    public static class Lengths {

        public static int getLength1() {
            return BitOps.extractBits(0, register, 0xFF);
        }

        public static void setLength1(int val) {
            register = BitOps.insertBits(0, val, register, 0xFF);
        }

        public static int getLength2() {
            return BitOps.extractBits(8, register, 0xFF);
        }

        public static void setLength2(int val) {
            // Example: setLength2(0x10) from the default replaces only the 0x37 byte and gives
            // 0x41001.
            register = BitOps.insertBits(8, val, register, 0xFF);
        }

    }

}
