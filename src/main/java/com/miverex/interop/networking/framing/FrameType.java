/*
 * Frame-type byte values for the header. getValue keeps the low 8 bits, so None (-1) and Extended
 * both become 0xFF, and fromByte returns Extended for that byte because it comes first.
 */
package com.miverex.interop.networking.framing;

public enum FrameType {
    NoCrc_NoSeq(0x00),
    Crc_NoSeq(0x01),
    NoCrc_Seq(0x02),
    Crc_Seq(0x03),
    Extended(0xFF),
    None(-1);

    private final int value;

    FrameType(int val)
    {
        value = val;
    }

    public byte getValue()
    {
        return (byte)(value & 0xFF);
    }

    public static FrameType fromByte(byte b)
    {
        for(FrameType type : FrameType.values())
        {
            if(type.getValue() == b)
            {
                return type;
            }
        }
        return null;
    }
}
