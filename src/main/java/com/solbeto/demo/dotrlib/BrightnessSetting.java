package com.solbeto.demo.dotrlib;

public class BrightnessSetting {

    public static int getBrightness() {
        return BitRegisters.BitOps.extractBits(18, BitRegisters.BitOps.ConfigBank.bits, 0x3);
    }

    /**
     * brightness must be 0-3; 4 would set bit 20, ConfigBank's BitFlag20.
     */
    public static void setBrightness(int brightness) {
        BitRegisters.BitOps.ConfigBank.bits = BitRegisters.BitOps.insertBits(18, brightness, BitRegisters.BitOps.ConfigBank.bits, 0x3);
    }
}
