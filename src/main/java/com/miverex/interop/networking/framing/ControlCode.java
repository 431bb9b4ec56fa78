/*
 * Maps control codes written in CONTROLS frames to one-byte wire values; fromByte returns the
 * first constant whose byte matches, or null, so 0xFF gives None.
 */
package com.miverex.interop.networking.framing;

public enum ControlCode {
    ACK(6),
    Resend(0x81),
    InvalidCrc(0x82),
    Unsupported(0x83),
    MalformedHeader(0x84),
    None(-1);

    private final int value;

    ControlCode(int val) {
        value = val;
    }

    public static ControlCode fromByte(byte b) {
        for (ControlCode c : ControlCode.values()) {
            if (c.getValue() == b) {
                return c;
            }
        }
        return null;
    }

    public byte getValue() {
        return (byte) (value & 0xFF);
    }
}
