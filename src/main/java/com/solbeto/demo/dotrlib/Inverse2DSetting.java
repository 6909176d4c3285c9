/*
 * Reads and writes the two-bit field at bits 18-19 of the shared ScanningPreferences bits. It sits
 * just above Inverse1DSetting's field at 16-17 and writes back that whole int.
 */
package com.solbeto.demo.dotrlib;

public class Inverse2DSetting {

    public static int getInverse2D() {
        return BitRegisters.BitOps.extractBits(18, BitRegisters.BitOps.ScanningPreferences.bits, 0x3);
    }

    /**
     * inverse2D must be 0-3; 4 would set bit 20, ScanningPreferences's PicklistMode.
     */
    public static void setInverse2D(int inverse2D) {
        BitRegisters.BitOps.ScanningPreferences.bits = BitRegisters.BitOps.insertBits(18, inverse2D, BitRegisters.BitOps.ScanningPreferences.bits, 0x3);
    }
}
