package com.solbeto.demo.dotrlib;

/**
 * Shared static timer value, initially 0, with no range or sign checks.
 */
public class TimerRegister {

    private static int timer;

    public static int getTimer() {
        return timer;
    }

    public static void setTimer(int timer) {
        TimerRegister.timer = timer;
    }
}
