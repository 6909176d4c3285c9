package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Bits 16 and 17 form one two-bit mode field (mask 3) here, not two flags. Bit 18 stays a single
 * flag, and every setter rewrites the whole static config word.
 */
public class FlagRegisterB {
    public static class ByteAccessor {
        public static int getHighByte() {
            return BitOps.extractBits(8, FlagRegisterB.getConfig(), 255);
        }
        public static int getLowByte() {
            return BitOps.extractBits(0, FlagRegisterB.getConfig(), 255);
        }
        public static void setHighByte(int v) {
            FlagRegisterB.setConfig(BitOps.insertBits(8, v, FlagRegisterB.getConfig(), 255));
        }
        public static void setLowByte(int v) {
            FlagRegisterB.setConfig(BitOps.insertBits(0, v, FlagRegisterB.getConfig(), 255));
        }
    }

    public static class Flag18Accessor {
        public static boolean isFlag18() {
            return BitOps.testBit(18, FlagRegisterB.getConfig());
        }
        public static void clearFlag18() {
            FlagRegisterB.setConfig(BitOps.clearBit(18, FlagRegisterB.getConfig()));
        }
        public static void setFlag18() {
            FlagRegisterB.setConfig(BitOps.setBit(18, FlagRegisterB.getConfig()));
        }
    }

    public static class Mode16Accessor {
        /**
         * Only modes 0, 1 and 2 have setters. A word passed to setConfig can still carry 3 in this
         * field.
         */
        public static int getMode16() {
            return BitOps.extractBits(16, FlagRegisterB.getConfig(), 3);
        }
        public static void resetMode16() {
            FlagRegisterB.setConfig(BitOps.insertBits(16, 0, FlagRegisterB.getConfig(), 3));
        }
        public static void setMode16To1() {
            FlagRegisterB.setConfig(BitOps.insertBits(16, 1, FlagRegisterB.getConfig(), 3));
        }
        public static void setMode16To2() {
            FlagRegisterB.setConfig(BitOps.insertBits(16, 2, FlagRegisterB.getConfig(), 3));
        }
    }
    //region Register
    private static int config =  defaultConfig();

    public static void resetConfig() {
        config = defaultConfig();
    }

    /**
     * 276225 is 0x43701: low byte 1, high byte 55, mode 0, bit 18 set.
     */
    private static int defaultConfig() {
        return 276225;
    }
    public static int getConfig() {
        return config;
    }

    public static void setConfig(int config) {
        FlagRegisterB.config = config;
    }
    //endregion
}
