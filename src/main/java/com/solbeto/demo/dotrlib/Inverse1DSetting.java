/*
 * Reads and writes the two-bit field at bits 16-17 of the shared ScanningPreferences bits, and
 * writes back that whole int. Inverse2DSetting uses the next two bits up.
 */
package com.solbeto.demo.dotrlib;

public class Inverse1DSetting {

    public static int getInverse1D() {
        return BitRegisters.BitOps.extractBits(16, BitRegisters.BitOps.ScanningPreferences.bits, 0x3);
    }

    /**
     * inverse1D must be 0-3; 4 would set Inverse2DSetting's low bit 18.
     */
    public static void setInverse1D(int inverse1D) {
        BitRegisters.BitOps.ScanningPreferences.bits = BitRegisters.BitOps.insertBits(16, inverse1D, BitRegisters.BitOps.ScanningPreferences.bits, 0x3);
    }
}
