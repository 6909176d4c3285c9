package com.solbeto.demo.dotrlib;

/**
 * One process-wide value shared by all callers; it starts at 0.
 */
public class LevelRegister {

    private static int level;

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int level) {
        LevelRegister.level = level;
    }
}
