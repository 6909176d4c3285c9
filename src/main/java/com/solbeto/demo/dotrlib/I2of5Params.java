/*
 * Keeps one process-wide int packed with several independent parts: two length bytes in bits 0-15,
 * a three-bit CheckDigit field at 16-18, the ConvertToEan13 flag at 19, a SecurityLevel field at
 * 20-21 and the Reduce flag at 22. Each nested class reads or rewrites only its own bits through
 * BitOps, writing back the whole int. getRegister and setRegister move every part at once, and
 * resetRegister restores 0x103701.
 */
package com.solbeto.demo.dotrlib;

import com.solbeto.demo.dotrlib.BitRegisters.BitOps;

/**
 * One int shared by the whole process. The default 0x103701 splits as: low byte 0x01, high byte
 * 0x37, bits 16-18 = 0, bit 19 = 0, bits 20-21 = 1, bit 22 = 0.
 */
public class I2of5Params {

    private static int register = defaultRegister();

    public static int getRegister() {
        return register;
    }

    public static void setRegister(int reg) {
        register = reg;
    }

    public static void resetRegister() {
        register = defaultRegister();
    }

    private static int defaultRegister() {
        return 0x103701;
    }

    /**
     * Bit 22 sits just above the two-bit field at 20-21.
     */
    public static class Reduce {

        public static void setFlagBit() {
            // Bit 22 is 0x400000. From the default 0x103701 this gives 0x503701, and SecurityLevel
            // still reads 1.
            register = BitOps.setBit(22, register);
        }

        public static void clearFlagBit() {
            register = BitOps.clearBit(22, register);
        }

        public static boolean isFlagBit() {
            return BitOps.testBit(22, register);
        }
    }

    /**
     * Bit 19 lies between CheckDigit (16-18) and SecurityLevel (20-21).
     */
    public static class ConvertToEan13 {

        public static void setFlagBit() {
            // Bit 19 is 0x80000. From the default 0x103701 this gives 0x183701, and neither the
            // CheckDigit field nor the SecurityLevel field changes.
            register = BitOps.setBit(19, register);
        }

        public static void clearFlagBit() {
            register = BitOps.clearBit(19, register);
        }

        public static boolean isFlagBit() {
            return BitOps.testBit(19, register);
        }
    }

    /**
     * Bits 20-21. getField returns 0..3, and the default reads 1.
     */
    public static class SecurityLevel {

        public static int getField() {
            return BitOps.extractBits(20, register, 0x3);
        }

        public static void clearField() {
            register = BitOps.insertBits(20, 0x0, register, 0x3);
        }

        public static void setFieldOne() {
            register = BitOps.insertBits(20, 0x1, register, 0x3);
        }

        public static void setFieldTwo() {
            register = BitOps.insertBits(20, 0x2, register, 0x3);
        }

        public static void setFieldThree() {
            // From the default 0x103701 the field goes from 1 to 3 and the register becomes
            // 0x303701. The Reduce flag at bit 22 is not touched.
            register = BitOps.insertBits(20, 0x3, register, 0x3);
        }
    }

    /**
     * Three bits, 16-18, via mask 0x7, so getField returns 0..7. The setters write 0 to 4 only.
     */
    public static class CheckDigit {

        public static void clearField() {
            register = BitOps.insertBits(16, 0x0, register, 0x7);
        }

        public static int getField() {
            // The mask is 0x7, not 0x3. A value set through setRegister can therefore read 5 to 7
            // here, which none of these setters writes.
            return BitOps.extractBits(16, register, 0x7);
        }

        public static void setFieldThree() {
            register = BitOps.insertBits(16, 0x3, register, 0x7);
        }

        public static void setFieldOne() {
            register = BitOps.insertBits(16, 0x1, register, 0x7);
        }

        public static void setFieldFour() {
            // The value 4 needs the field's top bit, 18. From the default 0x103701 this gives
            // 0x143701.
            register = BitOps.insertBits(16, 0x4, register, 0x7);
        }

        public static void setFieldTwo() {
            register = BitOps.insertBits(16, 0x2, register, 0x7);
        }

    }

    /**
     * Bytes at bits 0-7 and 8-15. They do not overlap the fields from bit 16 up. Give val in
     * 0..0xFF.
     */
    public static class Lengths {

        public static int getLength1() {
            return BitOps.extractBits(0, register, 0xFF);
        }

        public static void setLength1(int val) {
            // Example: from the default 0x103701, setLength1(0x0A) gives 0x10370A. Length2 and
            // every field from bit 16 up keep their values.
            register = BitOps.insertBits(0, val, register, 0xFF);
        }

        public static int getLength2() {
            return BitOps.extractBits(8, register, 0xFF);
        }

        public static void setLength2(int val) {
            register = BitOps.insertBits(8, val, register, 0xFF);
        }

    }
}
