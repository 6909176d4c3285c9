/*
 * Holds only two length bytes. Unlike the other parameter classes, its Lengths methods use the
 * register field directly instead of going through getRegister and setRegister.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * Holds one int shared by every caller in the process. The default 0x3701 has low byte 0x01 and
 * high byte 0x37.
 */
public class Code93Params {

    private static int register = defaultRegister();

    public static int getRegister() {
        return register;
    }

    /**
     * Bits above 15 are kept as given, although no accessor reads them.
     */
    public static void setRegister(int reg) {
        register = reg;
    }

    public static void resetRegister() {
        register = defaultRegister();
    }

    private static int defaultRegister() {
        return 0x3701;
    }

    public static class Lengths {

        public static int getLength1() {
            return BitOps.extractBits(0, register, 0xFF);
        }

        /**
         * Give val in 0..0xFF. Only bits 0-7 are replaced; bits 8 and up keep their value.
         */
        public static void setLength1(int val) {
            register = BitOps.insertBits(0, val, register, 0xFF);
        }

        public static int getLength2() {
            return BitOps.extractBits(8, register, 0xFF);
        }

        /**
         * Example: setLength2(0x10) on 0x3701 gives 0x1001 and leaves length1 at 1.
         */
        public static void setLength2(int val) {
            register = BitOps.insertBits(8, val, register, 0xFF);
        }

    }
}
