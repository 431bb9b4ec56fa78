/*
 * createDirect decodes on the feeding thread; create with a Looper decodes on a parser thread and
 * calls back on that Looper.
 */
package com.miverex.interop.networking.framing;

import android.os.Looper;

public class PacketReaderFactory {
    public static PacketReader<Packet2> createDirect() {
        return create(null);
    }

    public static PacketReader<Packet2> create(Looper target) {
        return new HandlerPacketReader(target);
    }
}
