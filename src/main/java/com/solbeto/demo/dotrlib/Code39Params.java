/*
 * Stores two flags, two length bytes, a check-digit mode and three more flags in one static int;
 * each nested class wraps BitOps calls on its own start bit. Unlike the other parameter classes
 * here, the lengths start at bit 2, because the two lowest bits hold ConvertToCode32 and
 * Code32Prefix. That pushes the mode to bit 18 and the trailing flags to bits 20-22. resetRegister
 * or setRegister replaces every field at once for all callers.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * One static word holds, from bit 0 up: flags at bits 0 and 1, eight-bit fields starting at bits 2
 * and 10, a two-bit mode at bit 18, and flags at bits 20, 21 and 22. Counting each mask from its
 * start bit, no two fields overlap.
 */
public class Code39Params {
    //region Register
    private static int register =  defaultRegister();

    public static void resetRegister() {
        register = defaultRegister();
    }

    /**
     * 56324 is 0xDC04. Read as fields: bits 0 and 1 clear, the field at bit 2 is 1, the field at
     * bit 10 is 55, mode 0, bits 20 to 22 clear.
     */
    private static int defaultRegister() {
        return 56324;
    }
    public static int getRegister() {
        return register;
    }

    /**
     * The word is stored unmasked, so a caller building it by hand must place each field at the
     * shifted positions used here, not at the byte positions used by CodabarParams.
     */
    public static void setRegister(int register) {
        Code39Params.register = register;
    }

    /**
     * The two fields are adjacent. The one at bit 2 ends at bit 9, and the one at bit 10 ends at
     * bit 17, just below the mode field.
     */
    public static class Lengths {
        public static int getLength1() {
            return BitOps.extractBits(2, Code39Params.getRegister(), 255);
        }
        public static int getLength2() {
            return  BitOps.extractBits(10, Code39Params.getRegister(), 255);
        }
        /**
         * Example: setLength1(10) on the default 0xDC04 writes 10 into bits 2-9 and gives 0xDC28.
         */
        public static void setLength1(int v) {
            Code39Params.setRegister(BitOps.insertBits(2, v, Code39Params.getRegister(), 255));
        }
        /**
         * Writes bits 10-17; the mode at bits 18-19 keeps its value.
         */
        public static void setLength2(int v) {
            Code39Params.setRegister(BitOps.insertBits(10, v, Code39Params.getRegister(), 255));
        }
    }

    /**
     * Bit 1, next to ConvertToCode32 at bit 0; both are clear in the default word.
     */
    public static class Code32Prefix {
        public static boolean isFlagBit() {
            return BitOps.testBit(1, Code39Params.getRegister());
        }
        public static void clearFlagBit() {
            Code39Params.setRegister(BitOps.clearBit(1, Code39Params.getRegister()));
        }
        public static void setFlagBit() {
            Code39Params.setRegister(BitOps.setBit(1, Code39Params.getRegister()));
        }
    }

    /**
     * Bit 0 is the lowest bit; example: setFlagBit on the default 56324 gives 56325 and leaves the
     * length at bit 2 untouched.
     */
    public static class ConvertToCode32 {
        public static boolean isFlagBit() {
            return BitOps.testBit(0, Code39Params.getRegister());
        }
        public static void clearFlagBit() {
            Code39Params.setRegister(BitOps.clearBit(0, Code39Params.getRegister()));
        }
        public static void setFlagBit() {
            Code39Params.setRegister(BitOps.setBit(0, Code39Params.getRegister()));
        }
    }

    public static class CheckDigit {
        public static int getField() {
            // The mode occupies bits 18 and 19 and sits between those fields and flag 20. Only
            // values 0 to 2 have setters.
            return BitOps.extractBits(18, Code39Params.getRegister(), 3);
        }
        /**
         * Writes 0 under mask 3, so bits 18 and 19 both go to zero in one step.
         */
        public static void clearField() {
            Code39Params.setRegister(BitOps.insertBits(18, 0, Code39Params.getRegister(), 3));
        }
        public static void setFieldOne() {
            Code39Params.setRegister(BitOps.insertBits(18, 1, Code39Params.getRegister(), 3));
        }
        /**
         * Example: on the default word 0xDC04, mode 2 gives 0x8DC04.
         */
        public static void setFieldTwo() {
            Code39Params.setRegister(BitOps.insertBits(18, 2, Code39Params.getRegister(), 3));
        }
    }

    /**
     * Bit 20 is the first flag above the mode field; bit 19 belongs to the mode, not to this flag.
     */
    public static class FullAscii {
        public static boolean isFlagBit() {
            return BitOps.testBit(20, Code39Params.getRegister());
        }
        public static void clearFlagBit() {
            Code39Params.setRegister(BitOps.clearBit(20, Code39Params.getRegister()));
        }
        public static void setFlagBit() {
            Code39Params.setRegister(BitOps.setBit(20, Code39Params.getRegister()));
        }
    }

    /**
     * Bit 21, clear by default.
     */
    public static class Buffering {
        public static boolean isFlagBit() {
            return BitOps.testBit(21, Code39Params.getRegister());
        }
        public static void clearFlagBit() {
            Code39Params.setRegister(BitOps.clearBit(21, Code39Params.getRegister()));
        }
        public static void setFlagBit() {
            Code39Params.setRegister(BitOps.setBit(21, Code39Params.getRegister()));
        }
    }

    /**
     * Bit 22 is the highest bit this class uses; bits 23 and up are never written by its
     * accessors.
     */
    public static class Reduced {
        public static boolean isFlagBit() {
            return BitOps.testBit(22, Code39Params.getRegister());
        }
        public static void clearFlagBit() {
            Code39Params.setRegister(BitOps.clearBit(22, Code39Params.getRegister()));
        }
        public static void setFlagBit() {
            Code39Params.setRegister(BitOps.setBit(22, Code39Params.getRegister()));
        }
    }
    //endregion
}
