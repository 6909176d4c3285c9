/*
 * Keeps one process-wide int, restored to 0x2 by resetRegister. The Mirror setters each write a
 * fixed value into bits 0-1 through insertBits, so bits above 1 pass through unchanged.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * One int shared by the whole process. Only bits 0-1 have accessors, and the default 0x2 reads as
 * 2.
 */
public class DataMatrixParams {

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

    /**
     * Two-bit field at bits 0-1. getField returns 0..3.
     */
    public static class Mirror {

        public static int getField() {
            return BitOps.extractBits(0, register, 0x3);
        }

        public static void setFieldTwo() {
            // The two bits are replaced, not OR-ed: from 0x1 this gives 0x2, not 0x3. From the
            // default 0x2 it changes nothing.
            register = BitOps.insertBits(0, 0x2, register, 0x3);
        }

        public static void setFieldOne() {
            register = BitOps.insertBits(0, 0x1, register, 0x3);
        }

        public static void clearField() {
            register = BitOps.insertBits(0, 0x0, register, 0x3);
        }

    }
}
