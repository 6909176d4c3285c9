package com.solbeto.demo.dotrlib;

/**
 * Holds one process-wide string. It is null until first set.
 */
public class StringState {
    private static String currentValue;
    
    public static String getCurrentValue() {
        return currentValue;
    }

    public static void setCurrentValue(String value) {
        currentValue = value;
    }
}
