package com.solbeto.demo.dotrlib;

/**
 * Holds one process-wide int. It is 0 until set.
 */
public class IntState {
    private static int state;
    
    public static int getState() {
        return state;
    }

    public static void setState(int value) {
        state = value;
    }
}
