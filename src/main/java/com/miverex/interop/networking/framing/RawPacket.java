/*
 * Packet holding bytes that are already serialized, together with their message id.
 */
package com.miverex.interop.networking.framing;

import app.protocol.Commands;

import java.util.Arrays;

class RawPacket implements Packet {
    private final Commands.MessageId info;
    private final byte[] data;
    private final int length;

    public RawPacket(Commands.MessageId info, int length, byte[] data) {
        this.info = info;
        // The array is copied once here, so later changes to the caller's array do not reach this
        // packet; getData hands out that copy itself.
        this.data = Arrays.copyOf(data, data.length);
        this.length = length;
    }

    @Override public Commands.MessageId getType() {
        return info;
    }

    @Override public byte[] getData() {
        return data;
    }
}
