/*
 * Maps the layout byte that follows the preamble to a frame layout; fromCode returns null for any
 * unknown byte.
 */
package com.miverex.interop.networking.framing;

/**
 * Layout for the possible frame types.
 */
public enum FrameLayout {

    FIXED(0xA4),
    VARIABLE(0xA5),
    CONTROLS(0xA6),
    NONE(0x0);

    private final int code;

    FrameLayout(int code) {
        this.code = code;
    }

    public static FrameLayout fromCode(byte code) {
        for(FrameLayout layout : values()) {
            // Both sides are signed bytes, so 0xA4 is compared as -92 and still matches.
            if (layout.getCode() == code) {
                return layout;
            }
        }
        return null;
    }

    public byte getCode() {
        return (byte) (code & 0xFF);
    }
}
