/*
 * Keeps one process-wide int packed with many small parts. The nested classes here own the flags
 * at 11, 23 and 24 and the fields at 12-15, 16-20, 21-22 and 25-26, while separate classes in the
 * package write bits 0-10 directly. Every accessor reads the current value, changes only its own
 * bits through BitOps and stores the whole int back. A later writer therefore keeps earlier
 * changes to other bits, but setRegister or resetRegister replaces all of them at once.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * One int shared by the whole process. The TransmitUpc, ConvertUpc and Preamble classes also
 * write it, which is why the field is package-private.
 */
public class UpcEanParams {

    /**
     * Bit map: 0, 1, 2 (TransmitUpcA, E0, E1); 3-4, 5-6, 7-8 (UpcA, UpcE0, UpcE1 preambles);
     * 9, 10 (ConvertUpcE0, E1); 11; 12-15; 16-20; 21-22; 23; 24; 25-26.
     */
    static int register = defaultRegister();

    public static int getRegister() {
        return register;
    }

    /**
     * This overwrites the bits written by TransmitUpc, ConvertUpc and the Preamble classes along
     * with this class's own fields.
     */
    public static void setRegister(int reg) {
        register = reg;
    }

    public static void resetRegister() {
        // This also resets every bit that the Transmit, Convert and Preamble classes set, not just
        // the fields defined in this class.
        register = defaultRegister();
    }

    /**
     * The default 0x42720AF reads: bits 0-2 = 1, the fields at 3, 5 and 7 = 1 each, bits 9-11 = 0,
     * bits 12-15 = 2, bits 16-20 = 7, bits 21-22 = 1, bits 23-24 = 0, bits 25-26 = 2.
     */
    private static int defaultRegister() {
        return 0x42720AF;
    }

    public static class Ucc {

        public static void setFlagBit() {
            // Bit 24 is 0x1000000. From the default 0x42720AF this gives 0x52720AF, and
            // CouponReport at 25-26 still reads 2.
            register = BitOps.setBit(24, register);
        }

        public static void clearFlagBit() {
            register = BitOps.clearBit(24, register);
        }

        public static boolean isFlagBit() {
            return BitOps.testBit(24, register);
        }
    }

    public static class Ean8Extend {

        public static void setFlagBit() {
            // Bit 23 is 0x800000. From the default this gives 0x4A720AF, which lies between
            // AimIdFormat and the Ucc flag.
            register = BitOps.setBit(23, register);
        }

        public static void clearFlagBit() {
            register = BitOps.clearBit(23, register);
        }

        public static boolean isFlagBit() {
            return BitOps.testBit(23, register);
        }
    }

    public static class QuietZone {

        public static void setFlagBit() {
            // Bit 11 is 0x800, just above ConvertUpcE1's bit 10. From the default this gives
            // 0x42728AF.
            register = BitOps.setBit(11, register);
        }

        public static void clearFlagBit() {
            register = BitOps.clearBit(11, register);
        }

        public static boolean isFlagBit() {
            return BitOps.testBit(11, register);
        }
    }

    /**
     * Bits 25-26, the highest field used here. getField returns 0..3.
     */
    public static class CouponReport {

        public static int getField() {
            return BitOps.extractBits(25, register, 0x3);
        }

        public static void setFieldTwo() {
            // From a cleared field this adds 0x4000000. In the default this value is already
            // present, so nothing changes.
            register = BitOps.insertBits(25, 0x2, register, 0x3);
        }

        public static void setFieldOne() {
            // From the default, bits 25-26 go from 2 to 1, which gives 0x22720AF.
            register = BitOps.insertBits(25, 0x1, register, 0x3);
        }

        public static void clearField() {
            register = BitOps.insertBits(25, 0x0, register, 0x3);
        }

    }

    /**
     * Bits 21-22, which sit between SupplementalRedundancy (16-20) and the flag at 23.
     */
    public static class AimIdFormat {

        public static int getField() {
            return BitOps.extractBits(21, register, 0x3);
        }

        public static void setFieldOne() {
            register = BitOps.insertBits(21, 0x1, register, 0x3);
        }

        public static void clearField() {
            register = BitOps.insertBits(21, 0x0, register, 0x3);
        }

        public static void setFieldTwo() {
            // From the default the field goes from 1 to 2 (bit 21 off, bit 22 on), which gives
            // 0x44720AF. The flag at 23 is not touched.
            register = BitOps.insertBits(21, 0x2, register, 0x3);
        }

    }

    /**
     * Four bits, 12-15, via mask 0xF, so getField returns 0..15. The setters write 0 to 8 only.
     */
    public static class SupplementalDecode {

        public static void setFieldThree() {
            register = BitOps.insertBits(12, 0x3, register, 0xF);
        }

        public static int getField() {
            // Reads 2 with the default, since bits 12-15 of 0x42720AF hold 0x2.
            return BitOps.extractBits(12, register, 0xF);
        }

        public static void clearField() {
            register = BitOps.insertBits(12, 0x0, register, 0xF);
        }

        public static void setFieldOne() {
            register = BitOps.insertBits(12, 0x1, register, 0xF);
        }

        public static void setFieldFour() {
            register = BitOps.insertBits(12, 0x4, register, 0xF);
        }

        public static void setFieldSix() {
            register = BitOps.insertBits(12, 0x6, register, 0xF);
        }

        public static void setFieldEight() {
            // 8 uses the field's top bit, 15. From the default 0x42720AF this gives 0x42780AF.
            register = BitOps.insertBits(12, 0x8, register, 0xF);
        }

        public static void setFieldSeven() {
            register = BitOps.insertBits(12, 0x7, register, 0xF);
        }

        public static void setFieldFive() {
            register = BitOps.insertBits(12, 0x5, register, 0xF);
        }

        public static void setFieldTwo() {
            register = BitOps.insertBits(12, 0x2, register, 0xF);
        }

    }

    /**
     * Five bits, 16-20, via mask 0x1F. Give val in 0..31 to stay clear of AimIdFormat at 21.
     */
    public static class SupplementalRedundancy {

        public static int getField() {
            // Reads 7 with the default: bits 16-18 are set and bits 19-20 are clear.
            return BitOps.extractBits(16, register, 0x1F);
        }

        public static void setField(int val) {
            // Example: setField(0) from the default removes 0x70000 and gives 0x42020AF, and
            // AimIdFormat still reads 1.
            register = BitOps.insertBits(16, val, register, 0x1F);
        }
    }

}
