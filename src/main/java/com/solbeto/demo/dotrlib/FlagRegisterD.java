package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * One static word holds, from bit 0 up: flags at bits 0 and 1, eight-bit fields starting at bits 2
 * and 10, a two-bit mode at bit 18, and flags at bits 20, 21 and 22. Counting each mask from its
 * start bit, no two fields overlap.
 */
public class FlagRegisterD {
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

    public static void setRegister(int register) {
        FlagRegisterD.register = register;
    }

    /**
     * The two fields are adjacent. The one at bit 2 ends at bit 9, and the one at bit 10 ends at
     * bit 17, just below the mode field.
     */
    public static class Bits2And10Accessor {
        public static int getBits2() {
            return BitOps.extractBits(2, FlagRegisterD.getRegister(), 255);
        }
        public static int getBits10() {
            return  BitOps.extractBits(10, FlagRegisterD.getRegister(), 255);
        }
        public static void setBits2(int v) {
            FlagRegisterD.setRegister(BitOps.insertBits(2, v, FlagRegisterD.getRegister(), 255));
        }
        public static void setBits10(int v) {
            FlagRegisterD.setRegister(BitOps.insertBits(10, v, FlagRegisterD.getRegister(), 255));
        }
    }

    public static class Flag1Accessor {
        public static boolean isFlag1() {
            return BitOps.testBit(1, FlagRegisterD.getRegister());
        }
        public static void clearFlag1() {
            FlagRegisterD.setRegister(BitOps.clearBit(1, FlagRegisterD.getRegister()));
        }
        public static void setFlag1() {
            FlagRegisterD.setRegister(BitOps.setBit(1, FlagRegisterD.getRegister()));
        }
    }

    public static class Flag0Accessor {
        public static boolean isFlag0() {
            return BitOps.testBit(0, FlagRegisterD.getRegister());
        }
        public static void clearFlag0() {
            FlagRegisterD.setRegister(BitOps.clearBit(0, FlagRegisterD.getRegister()));
        }
        public static void setFlag0() {
            FlagRegisterD.setRegister(BitOps.setBit(0, FlagRegisterD.getRegister()));
        }
    }

    public static class Mode18Accessor {
        public static int getMode18() {
            // The mode occupies bits 18 and 19 and sits between those fields and flag 20. Only
            // values 0 to 2 have setters.
            return BitOps.extractBits(18, FlagRegisterD.getRegister(), 3);
        }
        public static void resetMode18() {
            FlagRegisterD.setRegister(BitOps.insertBits(18, 0, FlagRegisterD.getRegister(), 3));
        }
        public static void setMode18To1() {
            FlagRegisterD.setRegister(BitOps.insertBits(18, 1, FlagRegisterD.getRegister(), 3));
        }
        public static void setMode18To2() {
            FlagRegisterD.setRegister(BitOps.insertBits(18, 2, FlagRegisterD.getRegister(), 3));
        }
    }

    public static class Flag20Accessor {
        public static boolean isFlag20() {
            return BitOps.testBit(20, FlagRegisterD.getRegister());
        }
        public static void clearFlag20() {
            FlagRegisterD.setRegister(BitOps.clearBit(20, FlagRegisterD.getRegister()));
        }
        public static void setFlag20() {
            FlagRegisterD.setRegister(BitOps.setBit(20, FlagRegisterD.getRegister()));
        }
    }

    public static class Flag21Accessor {
        public static boolean isFlag21() {
            return BitOps.testBit(21, FlagRegisterD.getRegister());
        }
        public static void clearFlag21() {
            FlagRegisterD.setRegister(BitOps.clearBit(21, FlagRegisterD.getRegister()));
        }
        public static void setFlag21() {
            FlagRegisterD.setRegister(BitOps.setBit(21, FlagRegisterD.getRegister()));
        }
    }

    public static class Flag22Accessor {
        public static boolean isFlag22() {
            return BitOps.testBit(22, FlagRegisterD.getRegister());
        }
        public static void clearFlag22() {
            FlagRegisterD.setRegister(BitOps.clearBit(22, FlagRegisterD.getRegister()));
        }
        public static void setFlag22() {
            FlagRegisterD.setRegister(BitOps.setBit(22, FlagRegisterD.getRegister()));
        }
    }
    //endregion
}
