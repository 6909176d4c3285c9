/*
 * Stores one static index. setTabIndex takes any int, negatives included, without checking it
 * against anything.
 */
package com.solbeto.demo.dotrlib;

/**
 * Holds one process-wide int. It is 0 until set.
 */
public class SelectedTab {
    private static int index;
    
    public static int getTabIndex() {
        return index;
    }

    public static void setTabIndex(int value) {
        index = value;
    }
}
