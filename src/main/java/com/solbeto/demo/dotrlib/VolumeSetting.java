package com.solbeto.demo.dotrlib;

public class VolumeSetting {

    public static int getVolume() {
        return BitRegisters.BitOps.extractBits(16, BitRegisters.BitOps.ConfigBank.bits, 0x3);
    }

    /**
     * volume must be 0-3; 4 would set brightness's low bit 18.
     */
    public static void setVolume(int volume) {
        BitRegisters.BitOps.ConfigBank.bits = BitRegisters.BitOps.insertBits(16, volume, BitRegisters.BitOps.ConfigBank.bits, 0x3);
    }
}
