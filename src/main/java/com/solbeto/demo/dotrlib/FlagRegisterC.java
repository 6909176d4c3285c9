package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Uses the same low byte, high byte and bit 16 and 17 positions as FlagRegisterA, but has no
 * bit-18 flag. Every setter reads and rewrites the whole static level word.
 */
public class FlagRegisterC {
    public static class ByteAccessor {
        public static int getHighByte() {
            return BitOps.extractBits(8, FlagRegisterC.getLevel(), 255);
        }
        public static int getLowByte() {
            return BitOps.extractBits(0, FlagRegisterC.getLevel(), 255);
        }
        public static void setHighByte(int v) {
            FlagRegisterC.setLevel(BitOps.insertBits(8, v, FlagRegisterC.getLevel(), 255));
        }
        public static void setLowByte(int v) {
            FlagRegisterC.setLevel(BitOps.insertBits(0, v, FlagRegisterC.getLevel(), 255));
        }
    }

    public static class Flag16Accessor {
        public static boolean isFlag16() {
            return BitOps.testBit(16, FlagRegisterC.getLevel());
        }
        public static void clearFlag16() {
            FlagRegisterC.setLevel(BitOps.clearBit(16, FlagRegisterC.getLevel()));
        }
        public static void setFlag16() {
            FlagRegisterC.setLevel(BitOps.setBit(16, FlagRegisterC.getLevel()));
        }
    }

    public static class Flag17Accessor {
        public static boolean isFlag17() {
            return BitOps.testBit(17, FlagRegisterC.getLevel());
        }
        public static void clearFlag17() {
            FlagRegisterC.setLevel(BitOps.clearBit(17, FlagRegisterC.getLevel()));
        }
        public static void setFlag17() {
            FlagRegisterC.setLevel(BitOps.setBit(17, FlagRegisterC.getLevel()));
        }
    }
    //region Register
    private static int level =  defaultLevel();

    public static void resetLevel() {
        level = defaultLevel();
    }

    /**
     * 14081 is 0x3701: low byte 1, high byte 55, bits 16 and 17 clear. This is FlagRegisterA's
     * default without bit 18.
     */
    private static int defaultLevel() {
        return 14081;
    }
    public static int getLevel() {
        return level;
    }

    public static void setLevel(int level) {
        FlagRegisterC.level = level;
    }
    //endregion
}
