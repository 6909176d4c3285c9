/*
 * Builds the text lines sent to the reader: a command word, comma-separated fields, then a line
 * ending chosen by lineMode. Each builder joins its parts with a StringBuilder and passes the text
 * to encodeCommand, which turns each char into one byte and appends the ending. An int of -1 or a
 * null string leaves its field empty but keeps its comma, so field positions hold:
 * buildCommandWithInts("I", {0, -1, 5}) gives "I,0,,5".
 */
package com.solbeto.demo.dotrlib;

public class CommandBuilder {
    public static final byte[] crlf = { 0xD, 0xA };
    public static final byte[] cr = { 0xD };
    /**
     * crlfQuad is crlf four times and crOctet is cr eight times. Fixed runs such as crlfQuad and
     * byeLine are written out as they stand, so lineMode has no effect on them.
     */
    public static final byte[] crlfQuad = { 0xD, 0xA, 0xD, 0xA, 0xD, 0xA, 0xD, 0xA };
    public static final byte[] crOctet = { 0xD, 0xD, 0xD, 0xD, 0xD, 0xD, 0xD, 0xD };

    public static final byte[] byeLine = { 0x62, 0x79, 0x65, 0xD, 0xA };

    /**
     * 1 selects CR LF endings and any other value a lone CR. The field is shared and public, so a
     * change applies to every command built after it.
     */
    public static int lineMode;

    static {
        lineMode = 1;
    }

    public static final String getLineEndingString() {
        return lineMode == 1 ? "\r\n" : "\r";
    }

    public static final byte[] toCommandBytes(String s) {
        // Adds only the line ending, so in mode 1 "ver" becomes the five bytes v, e, r, CR, LF.
        return encodeCommand("" + s);
    }

    public static final byte[] buildCommandWithText(String cmd, String param1, int[] param2) {
        StringBuilder sb = new StringBuilder();
        sb.append(cmd);
        // The comma follows cmd even when param1 is null: ("sc.param", "vol", {3}) gives
        // "sc.param,vol,3".
        sb.append(",");
        if (param1 != null) {
            sb.append(param1);
        }
        if (param2 != null && param2.length > 0) {
            for (int i = 0; i < param2.length; i++) {
                sb.append(',');
                if (param2[i] != -1) {
                    sb.append(param2[i]);
                }
            }
        }
        return encodeCommand(sb.toString());
    }

    public static final byte[] buildCommandWithInts(String cmd, int[] ints) {
        StringBuilder sb = new StringBuilder();
        sb.append(cmd);
        if (ints != null && ints.length > 0) {
            for (int i = 0; i < ints.length; i++) {
                sb.append(',');
                if (ints[i] != -1)
                    sb.append(ints[i]);
            }
        }
        return encodeCommand(sb.toString());
    }

    public static final byte[] buildCommandIntsText(String cmd, int[] ints, String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(cmd);
        if (ints != null && ints.length > 0) {
            for (int i = 0; i < ints.length; i++) {
                sb.append(',');
                if (ints[i] != -1)
                    sb.append(ints[i]);
            }
        }
        // The text field's comma is written even when ints is null. ("Rf.ws", {920}, "x") gives
        // "Rf.ws,920,x", and (cmd, null, null) gives "cmd,".
        sb.append(",");
        if (text != null)
            sb.append(text);
        return encodeCommand(sb.toString());
    }

    public static final byte[] buildCommandIntsTextInts(String cmd, int[] ints1, String text, int[] ints2) {
        StringBuilder sb = new StringBuilder();
        sb.append(cmd);
        if (ints1 != null && ints1.length > 0) {
            for (int i = 0; i < ints1.length; i++) {
                sb.append(',');
                if (ints1[i] != -1)
                    sb.append(ints1[i]);
            }
        }
        sb.append(",");
        if (text != null)
            sb.append(text);
        if (ints2 != null && ints2.length > 0) {
            for (int i = 0; i < ints2.length; i++) {
                sb.append(',');
                if (ints2[i] != -1)
                    sb.append(ints2[i]);
            }
        }
        return encodeCommand(sb.toString());
    }

    public static final byte[] buildCommandStrings(String cmd, String[] texts) {
        StringBuilder sb = new StringBuilder();
        sb.append(cmd);
        if (texts != null && texts.length > 0) {
            for (int i = 0; i < texts.length; i++) {
                sb.append(",");
                if (texts[i] != null)
                    sb.append(texts[i]);
            }
        }
        return encodeCommand(sb.toString());
    }

    public static final byte[] getLineEndingBytes() {
        return lineMode == 1 ? crlf : cr;
    }

    public static final byte[] encodeCommand(String commandString) {
        char[] chars = commandString.toCharArray();
        // The array holds one byte per char plus the ending, so getLineEndingLength must match the
        // length of getLineEndingBytes.
        byte[] bytes = new byte[chars.length + getLineEndingLength()];

        int outputIndex = 0;
        int charIndex = 0;
        while (charIndex < chars.length)
            bytes[outputIndex++] = (byte) (0xFF & chars[charIndex++]);

        int lineIndex = 0;
        while (lineIndex < getLineEndingLength()) {
            bytes[outputIndex++] = getLineEndingBytes()[lineIndex];
            ++lineIndex;
        }
        return bytes;
    }

    public static int getLineEndingLength() {
        return lineMode == 1 ? 2 : 1;
    }

    public static final byte[] buildCommandMulti(String cmd, int[] ints1, String[] texts, int[] ints2) {
        StringBuilder sb = new StringBuilder();
        sb.append(cmd);
        if (ints1 != null && ints1.length > 0) {
            for (int i = 0; i < ints1.length; i++) {
                sb.append(',');
                if (ints1[i] != -1)
                    sb.append(ints1[i]);
            }
        }
        // An empty texts array adds nothing. Each entry, even a null one, adds one comma.
        if (texts != null) {
            for (int i = 0; i < texts.length; i++) {
                sb.append(",");
                if (texts[i] != null)
                    sb.append(texts[i]);
            }
        }
        if (ints2 != null && ints2.length > 0) {
            for (int i = 0; i < ints2.length; i++) {
                sb.append(',');
                if (ints2[i] != -1)
                    sb.append(ints2[i]);
            }
        }
        return encodeCommand(sb.toString());
    }
}
