package com.solbeto.demo.dotrlib;

/**
 * Holds one process-wide int. It is 0 until set.
 */
public class SelectedTab {
    private static int index;
    
    public static int getIndex() {
        return index;
    }

    public static void setIndex(int value) {
        index = value;
    }
}
