package com.solbeto.demo.dotrlib;

/**
 * Static offset shared process-wide, initially 0; negative values are stored unchanged.
 */
public class OffsetRegister {

    private static int offset;

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        OffsetRegister.offset = offset;
    }
}
