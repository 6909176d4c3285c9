/*
 * Packs settings into one int: two length bytes at bits 0-7 and 8-15 and three flags at bits 16,
 * 17 and 18. Each nested class is a thin view onto one field. It passes BitOps a start bit, the
 * register and either a value or a mask. resetRegister restores the packed default.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * All accessors read and write the one static register word, so every caller in the process shares
 * one value. Each setter reads the whole word, changes its field and writes the whole word back.
 */
public class CodabarParams {
    /**
     * Flag at bit 16, clear in the default word.
     */
    public static class Clsi {
        public static boolean isFlagBit() {
            return BitOps.testBit(16, CodabarParams.getRegister());
        }
        public static void clearFlagBit() {
            CodabarParams.setRegister(BitOps.clearBit(16, CodabarParams.getRegister()));
        }
        public static void setFlagBit() {
            CodabarParams.setRegister(BitOps.setBit(16, CodabarParams.getRegister()));
        }
    }
    public static class Lengths {
        /**
         * The byte accessors use start bits 0 and 8 with mask 255. The flags here sit at bits 16
         * to 18, above both bytes.
         */
        public static int getLength2() {
            return BitOps.extractBits(8, CodabarParams.getRegister(), 255);
        }
        public static int getLength1() {
            return BitOps.extractBits(0, CodabarParams.getRegister(), 255);
        }
        /**
         * v is inserted under mask 255, so it should stay within 0..255 for this field.
         */
        public static void setLength2(int v) {
            CodabarParams.setRegister(BitOps.insertBits(8, v, CodabarParams.getRegister(), 255));
        }
        public static void setLength1(int v) {
            CodabarParams.setRegister(BitOps.insertBits(0, v, CodabarParams.getRegister(), 255));
        }
    }

    /**
     * Flag at bit 17, also clear by default.
     */
    public static class Notis {
        public static boolean isFlagBit() {
            return BitOps.testBit(17, CodabarParams.getRegister());
        }
        public static void clearFlagBit() {
            CodabarParams.setRegister(BitOps.clearBit(17, CodabarParams.getRegister()));
        }
        public static void setFlagBit() {
            CodabarParams.setRegister(BitOps.setBit(17, CodabarParams.getRegister()));
        }
    }
    /**
     * Bit 18 is the only one of the three flags on in the default word, so it starts set until
     * cleared or until the word is replaced.
     */
    public static class LowerCaseStartStop {
        public static boolean isFlagBit() {
            return BitOps.testBit(18, CodabarParams.getRegister());
        }
        public static void clearFlagBit() {
            CodabarParams.setRegister(BitOps.clearBit(18, CodabarParams.getRegister()));
        }
        public static void setFlagBit() {
            CodabarParams.setRegister(BitOps.setBit(18, CodabarParams.getRegister()));
        }
    }
    //region Register
    private static int register =  defaultRegister();

    /**
     * Discards every setter's changes at once, for all callers, by reassigning the default word.
     */
    public static void resetRegister() {
        register = defaultRegister();
    }

    /**
     * 276225 is 0x43701: low byte 1, high byte 55, bit 18 set, bits 16 and 17 clear.
     */
    private static int defaultRegister() {
        return 276225;
    }
    public static int getRegister() {
        return register;
    }

    /**
     * Replaces all fields in one write; the accessors never validate, so whatever word is passed
     * is what they later read.
     */
    public static void setRegister(int register) {
        CodabarParams.register = register;
    }
    //endregion
}
