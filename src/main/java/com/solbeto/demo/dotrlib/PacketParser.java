/*
 * Collects incoming bytes as characters and splits them into packets. appendBytes adds data,
 * nextPacket removes either a "$>" prompt or one line ended by the separator, and clear drops
 * everything. Every method locks the instance, so appends and reads from different threads don't
 * interleave.
 */
package com.solbeto.demo.dotrlib;

import android.util.Log;

import java.util.StringTokenizer;

public class PacketParser {
    private StringBuilder buffer = new StringBuilder();
    private char[] charBuffer = null;
    private int charCount = 0;

    public synchronized String nextPacket() {

        String line;
        String bufString = buffer.toString();
        String sep = CommandBuilder.getLineEndingString();
        int pos = bufString.indexOf("$>");

        if (pos >= 0) {
            String temp = bufString.replace("\n", "");
            // The prompt is taken only when nothing but newlines comes before it; for example, a
            // buffer of "\n$>" gives pos 1, returns "$>" and leaves the buffer empty.
            if (temp.indexOf("$>") == 0) {
                line = extractRange(pos, "$>".length());
                return line;
            }
        }

        // StringTokenizer treats each separator character as a delimiter, so it skips leading
        // blank lines.
        StringTokenizer tk = new StringTokenizer(bufString, sep);
        if (tk.hasMoreTokens()) {
            line = tk.nextToken();
            if (line != null && line.length() > 0) {
                // The token starts after any blank lines, which are cut off with it.
                int end = bufString.indexOf(line) + line.length();
                // Without a separator after the line, the line is incomplete and stays buffered
                // until more data arrives.
                if ((end + sep.length()) > buffer.length()) {
                    return null;
                }
                if (line.length() == 1 || line.length() > 40) {
                    Log.d("RecvPacketParser", "Data is too long. String Length : " + line.length());
                }

                // Removes the line together with its separator.
                buffer.delete(0, Math.min(buffer.length(), end + sep.length()));
                return line;
            }
        }

        return null;
    }

    // Returns the given range and drops everything up to its end from the buffer.
    public synchronized String extractRange(int index, int len) {
        String line = buffer.substring(index, index + len);
        buffer.delete(0, index + len);
        return line;
    }

    public synchronized void appendBytes(byte[] bytes, int len) {
        if (charCount < len) {
            // The scratch array grows to twice the needed size and is reused otherwise; for
            // example, a first call with len 10 allocates 20 chars.
            charCount = len << 1;
            charBuffer = new char[charCount];
        }

        for (int i = 0; i < len; i++) {
            // Masking with 0xFF maps each byte to a char from 0 to 255, so negative bytes don't
            // become large values.
            charBuffer[i] = (char) (bytes[i] & 0xFF);
        }
        buffer.append(charBuffer, 0, len);
    }

    public synchronized void clear() {
        buffer.setLength(0);
    }

}
