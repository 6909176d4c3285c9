package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * All accessors read and write the one static state word, so every caller in the process shares
 * one value. Each setter reads the whole word, changes its field and writes the whole word back.
 */
public class FlagRegisterA {
    public static class Flag16Accessor {
        public static boolean isFlag16() {
            return BitOps.testBit(16, FlagRegisterA.getState());
        }
        public static void clearFlag16() {
            FlagRegisterA.setState(BitOps.clearBit(16, FlagRegisterA.getState()));
        }
        public static void setFlag16() {
            FlagRegisterA.setState(BitOps.setBit(16, FlagRegisterA.getState()));
        }
    }
    public static class ByteAccessor {
        /**
         * The byte accessors use start bits 0 and 8 with mask 255. The flags here sit at bits 16
         * to 18, above both bytes.
         */
        public static int getHighByte() {
            return BitOps.extractBits(8, FlagRegisterA.getState(), 255);
        }
        public static int getLowByte() {
            return BitOps.extractBits(0, FlagRegisterA.getState(), 255);
        }
        public static void setHighByte(int v) {
            FlagRegisterA.setState(BitOps.insertBits(8, v, FlagRegisterA.getState(), 255));
        }
        public static void setLowByte(int v) {
            FlagRegisterA.setState(BitOps.insertBits(0, v, FlagRegisterA.getState(), 255));
        }
    }

    public static class Flag17Accessor {
        public static boolean isFlag17() {
            return BitOps.testBit(17, FlagRegisterA.getState());
        }
        public static void clearFlag17() {
            FlagRegisterA.setState(BitOps.clearBit(17, FlagRegisterA.getState()));
        }
        public static void setFlag17() {
            FlagRegisterA.setState(BitOps.setBit(17, FlagRegisterA.getState()));
        }
    }
    public static class Flag18Accessor {
        public static boolean isFlag18() {
            return BitOps.testBit(18, FlagRegisterA.getState());
        }
        public static void clearFlag18() {
            FlagRegisterA.setState(BitOps.clearBit(18, FlagRegisterA.getState()));
        }
        public static void setFlag18() {
            FlagRegisterA.setState(BitOps.setBit(18, FlagRegisterA.getState()));
        }
    }
    //region Register
    private static int state =  defaultState();

    public static void resetState() {
        state = defaultState();
    }

    /**
     * 276225 is 0x43701: low byte 1, high byte 55, bit 18 set, bits 16 and 17 clear.
     */
    private static int defaultState() {
        return 276225;
    }
    public static int getState() {
        return state;
    }

    public static void setState(int state) {
        FlagRegisterA.state = state;
    }
    //endregion
}
