package com.solbeto.demo.dotrlib;

/**
 * enable stores 1 and reset stores 0; package code may also write phase directly.
 */
public class PhaseRegister {

    static int phase;

    public static int getPhase() {
        return phase;
    }

    public static void reset() {
        phase = 0;
    }

    public static void setPhase(int phase) {
        PhaseRegister.phase = phase;
    }

    public static void enable() {
        phase = 1;
    }
}
