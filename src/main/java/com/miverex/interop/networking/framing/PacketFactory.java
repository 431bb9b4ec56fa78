/*
 * Builds VARIABLE frames with a one-byte sequence and no CRC. If building throws, the error is
 * logged and null is returned, so callers must check for null.
 */
package com.miverex.interop.networking.framing;

import app.protocol.Commands;
import com.miverex.interop.networking.connection.Logger;

public class PacketFactory {
    public static Packet2 create(byte sequence, Commands.Verb type, Packet... entries) {
        try {
            return new BuiltPacket(FrameType.NoCrc_Seq, FrameLayout.VARIABLE, sequence, null, (byte) 0, type, entries);
        } catch (Exception e) {
            Logger.error(TAG, "Error creating packet", e);
        }

        return null;
    }

    private static final String TAG = "com.miverex.interop.networking.b.m";
}
