/*
 * Checks Crc16 over the standard nine-digit check string, starting from 0xFFFF.
 */
package com.miverex.interop.networking.framing;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class Crc16Test {
    @Test
    public void crcIsCcittFromStartIndexAndKeepsItsStartValue() {
        Crc16 crc = new Crc16(0xFFFF);
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals(0x29B1, crc.update(check, 0));
        byte[] framed = "XXXX123456789".getBytes(StandardCharsets.US_ASCII);
        // The same result after four leading bytes shows that update starts at its index and that
        // one instance keeps its start value across calls.
        assertEquals(0x29B1, crc.update(framed, 4));
    }
}
