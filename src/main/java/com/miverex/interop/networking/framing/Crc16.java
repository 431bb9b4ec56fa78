/*
 * Table-driven 16-bit CRC with polynomial 0x1021, most significant bit first. The constructor
 * builds the 256-entry table once. Each update call runs from startIndex to the end, starting from
 * the stored seed and never saving its result. Calls are therefore independent, and an empty range
 * returns the seed.
 */
package com.miverex.interop.networking.framing;

public class Crc16
{
    private int[] table;
    private int crc;

    public Crc16(int initialCrc) {
        crc = (initialCrc & 0xFFFF);
        buildTable();
    }

    // Lookup table for the 0x1021 polynomial
    private void buildTable() {
        table = new int[256];
        for (int x = 0; x < 256; x++) {
            int crc = (x << 8) & 0xFFFF;    // move byte into MSB of 16bit CRC

            int crcMask = 0;
            for (int i = 0; i < 8; i++) {
                crcMask = (((crc ^ crcMask) & 0x8000) != 0) ? ((crcMask << 1) ^ 0x1021) : (crcMask << 1);
                crcMask = crcMask & 0xFFFF;
                crc = (crc << 1) & 0xFFFF;    // shift left once
            }
            table[x] = crcMask;
        }
    }

    public int update(byte[] data, int startIndex) {
        int runningCrc = crc;
        for (int i = startIndex; i < data.length; i++) {
            int runningShifted = ((runningCrc >> 8) ^ (data[i] & 0xFF));
            int crcTemp = table[runningShifted];

            runningCrc = ((runningCrc << 8) ^ crcTemp) & 0xFFFF;
        }
        return runningCrc;
    }
}
