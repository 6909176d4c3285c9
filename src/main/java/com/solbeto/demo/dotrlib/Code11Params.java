/*
 * Packs two length bytes at bits 0-7 and 8-15, a two-bit check-digit mode at bits 16-17 and a
 * transmit flag at bit 18 into one static int. Its default word equals CodabarParams's, so both
 * start with lengths 1 and 55 and bit 18 on. Every accessor goes through getRegister and
 * setRegister.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Bits 16 and 17 form one two-bit mode field (mask 3) here, not two flags. Bit 18 stays a single
 * flag, and every setter rewrites the whole static register word.
 */
public class Code11Params {
    public static class Lengths {
        public static int getLength2() {
            return BitOps.extractBits(8, Code11Params.getRegister(), 255);
        }
        public static int getLength1() {
            return BitOps.extractBits(0, Code11Params.getRegister(), 255);
        }
        /**
         * Leaves bits 0-7 and bits 16 upward as they were, so the two lengths can be set in either
         * order.
         */
        public static void setLength2(int v) {
            Code11Params.setRegister(BitOps.insertBits(8, v, Code11Params.getRegister(), 255));
        }
        public static void setLength1(int v) {
            Code11Params.setRegister(BitOps.insertBits(0, v, Code11Params.getRegister(), 255));
        }
    }

    /**
     * Flag at bit 18, just above the mode field and set in the default word.
     */
    public static class Transmit {
        public static boolean isFlagBit() {
            return BitOps.testBit(18, Code11Params.getRegister());
        }
        public static void clearFlagBit() {
            Code11Params.setRegister(BitOps.clearBit(18, Code11Params.getRegister()));
        }
        public static void setFlagBit() {
            Code11Params.setRegister(BitOps.setBit(18, Code11Params.getRegister()));
        }
    }

    public static class CheckDigit {
        /**
         * Only modes 0, 1 and 2 have setters. A word passed to setRegister can still carry 3 in this
         * field.
         */
        public static int getField() {
            return BitOps.extractBits(16, Code11Params.getRegister(), 3);
        }
        /**
         * Writes 0 through insertBits instead of clearBit because the field is two bits wide; mask
         * 3 covers both bit 16 and bit 17.
         */
        public static void clearField() {
            Code11Params.setRegister(BitOps.insertBits(16, 0, Code11Params.getRegister(), 3));
        }
        public static void setFieldOne() {
            Code11Params.setRegister(BitOps.insertBits(16, 1, Code11Params.getRegister(), 3));
        }
        /**
         * Example: from the default word 0x43701, writing 2 sets bit 17 and gives 0x63701.
         */
        public static void setFieldTwo() {
            Code11Params.setRegister(BitOps.insertBits(16, 2, Code11Params.getRegister(), 3));
        }
    }
    //region Register
    private static int register =  defaultRegister();

    /**
     * Affects every caller, because the word is static.
     */
    public static void resetRegister() {
        register = defaultRegister();
    }

    /**
     * 276225 is 0x43701: low byte 1, high byte 55, mode 0, bit 18 set.
     */
    private static int defaultRegister() {
        return 276225;
    }
    public static int getRegister() {
        return register;
    }

    public static void setRegister(int register) {
        Code11Params.register = register;
    }
    //endregion
}
