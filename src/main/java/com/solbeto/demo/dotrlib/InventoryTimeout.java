/*
 * Stores one process-wide minutes count, which is 0 until set. setMinutes stores any int,
 * negatives included, without a check.
 */
package com.solbeto.demo.dotrlib;

/**
 * minutes is package-visible, so same-package code can bypass setMinutes.
 */
public class InventoryTimeout {

    static int minutes;

    public static int getMinutes() {
        return minutes;
    }

    public static void setMinutes(int minutes) {
        InventoryTimeout.minutes = minutes;
    }
}
