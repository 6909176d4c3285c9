/*
 * Keeps one process-wide int that Convert and SecurityLevel both edit in place, each through its
 * own bits. Convert owns bit 2 and SecurityLevel owns bits 0-1. resetRegister restores 0x2, and
 * setRegister overwrites both parts at once.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * One int shared by the whole process. The default 0x2 puts 2 in the field at bits 0-1 and leaves
 * bit 2 at 0.
 */
public class Gs1DatabarParams {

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
        return 0x2;
    }

    public static class Convert {

        public static void setFlagBit() {
            // Bit 2 sits just above SecurityLevel's bits. From the default 0x2 this gives 0x6, and
            // SecurityLevel.getField still reads 2.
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
     * Two-bit field at bits 0-1, so getField returns 0..3. The setters change only these two bits.
     */
    public static class SecurityLevel {

        public static int getField() {
            return BitOps.extractBits(0, register, 0x3);
        }

        public static void clearField() {
            register = BitOps.insertBits(0, 0x0, register, 0x3);
        }

        public static void setFieldOne() {
            register = BitOps.insertBits(0, 0x1, register, 0x3);
        }

        public static void setFieldTwo() {
            register = BitOps.insertBits(0, 0x2, register, 0x3);
        }

        public static void setFieldThree() {
            // 0x3 fills the whole mask. From the default 0x2 the register becomes 0x3, and the
            // Convert bit keeps its value.
            register = BitOps.insertBits(0, 0x3, register, 0x3);
        }

    }
}
