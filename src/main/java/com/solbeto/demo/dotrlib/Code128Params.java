/*
 * Keeps two length bytes and two flags in one static int. Lengths, Reduced and Ignore are thin
 * views onto fields of that word. resetRegister returns all of them to the default at once.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Uses the same low byte, high byte and bit 16 and 17 positions as CodabarParams, but has no
 * bit-18 flag. Every setter reads and rewrites the whole static register word.
 */
public class Code128Params {
    /**
     * Same start bits and masks as CodabarParams.Lengths, so the two classes pack lengths
     * identically.
     */
    public static class Lengths {
        public static int getLength2() {
            return BitOps.extractBits(8, Code128Params.getRegister(), 255);
        }
        public static int getLength1() {
            return BitOps.extractBits(0, Code128Params.getRegister(), 255);
        }
        public static void setLength2(int v) {
            // Example: setLength2(20) on the default 0x3701 gives 0x1401 and keeps length1 at 1.
            Code128Params.setRegister(BitOps.insertBits(8, v, Code128Params.getRegister(), 255));
        }
        public static void setLength1(int v) {
            Code128Params.setRegister(BitOps.insertBits(0, v, Code128Params.getRegister(), 255));
        }
    }

    /**
     * Bit 16 is clear in the default word, so isFlagBit starts false.
     */
    public static class Reduced {
        public static boolean isFlagBit() {
            return BitOps.testBit(16, Code128Params.getRegister());
        }
        public static void clearFlagBit() {
            Code128Params.setRegister(BitOps.clearBit(16, Code128Params.getRegister()));
        }
        public static void setFlagBit() {
            Code128Params.setRegister(BitOps.setBit(16, Code128Params.getRegister()));
        }
    }

    /**
     * Bit 17 is also clear by default; bit 18 and above stay zero unless setRegister puts them
     * there.
     */
    public static class Ignore {
        public static boolean isFlagBit() {
            return BitOps.testBit(17, Code128Params.getRegister());
        }
        public static void clearFlagBit() {
            Code128Params.setRegister(BitOps.clearBit(17, Code128Params.getRegister()));
        }
        public static void setFlagBit() {
            Code128Params.setRegister(BitOps.setBit(17, Code128Params.getRegister()));
        }
    }
    //region Register
    private static int register =  defaultRegister();

    public static void resetRegister() {
        register = defaultRegister();
    }

    /**
     * 14081 is 0x3701: low byte 1, high byte 55, bits 16 and 17 clear. This is CodabarParams's
     * default without bit 18.
     */
    private static int defaultRegister() {
        return 14081;
    }
    public static int getRegister() {
        return register;
    }

    /**
     * No masking is done, so bits outside the fields here are kept and returned by getRegister.
     */
    public static void setRegister(int register) {
        Code128Params.register = register;
    }
    //endregion
}
