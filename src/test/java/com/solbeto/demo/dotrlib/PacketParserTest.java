package com.solbeto.demo.dotrlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PacketParserTest {
    private final PacketParser parser = new PacketParser();

    private void receive(String chunk) {
        byte[] bytes = chunk.getBytes(StandardCharsets.ISO_8859_1);
        parser.appendBytes(bytes, bytes.length);
    }

    @Test
    public void splitsChunksIntoLinesAndHoldsAPartialLine() {
        receive("ok,30.0\r\nE2801160,s=-51\r\nok,v");
        assertEquals("ok,30.0", parser.nextPacket());
        assertEquals("E2801160,s=-51", parser.nextPacket());
        assertNull(parser.nextPacket());
        receive("er=5.1\r");
        assertNull(parser.nextPacket());
        receive("\n$>");
        assertEquals("ok,ver=5.1", parser.nextPacket());
        assertEquals("$>", parser.nextPacket());
        assertNull(parser.nextPacket());
    }

    @Test
    public void aBlankLineBeforeALineInTwoChunksKeepsTheLineWhole() {
        receive("\r\nok,ver=5");
        assertNull(parser.nextPacket());
        receive(".1\r\nok\r\n");
        assertEquals("ok,ver=5.1", parser.nextPacket());
        assertEquals("ok", parser.nextPacket());
        assertNull(parser.nextPacket());
    }
}
