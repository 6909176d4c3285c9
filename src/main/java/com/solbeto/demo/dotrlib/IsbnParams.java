/*
 * Keeps one process-wide int. setIsbn10 and setIsbn13 store the whole values 0 and 1, replacing
 * every bit rather than a single field, and getFormat reports whatever raw int setRegister may
 * have left.
 */
package com.solbeto.demo.dotrlib;

/**
 * One int shared by the whole process. The default is 0, so setIsbn10 and resetRegister leave
 * the same value.
 */
public class IsbnParams {

    private static int register = defaultRegister();

    public static int getRegister() {
        return register;
    }

    public static void setRegister(int reg) {
        register = reg;
    }

    /**
     * Returns the same value as getRegister.
     */
    public static int getFormat() {
        return register;
    }

    public static void resetRegister() {
        register = defaultRegister();
    }

    public static void setIsbn10() {
        register = 0;
    }

    public static void setIsbn13() {
        register = 1;
    }

    private static int defaultRegister() {
        return 0x0;
    }

}
