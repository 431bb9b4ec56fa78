/*
 * Wraps a protobuf message together with its message id as a Packet.
 */
package com.miverex.interop.networking.framing;

import app.protocol.Commands;

/**
* Packet that sends a message's serialized bytes.
*/
public class MessagePacket<T extends com.google.protobuf.AbstractMessage> implements Packet {
    private final Commands.MessageId info;
    private final T message;

    public MessagePacket(Commands.MessageId info, T message) {
        this.info = info;
        this.message = message;
    }

    @Override public Commands.MessageId getType() {
        return info;
    }

    @Override public byte[] getData() {
        // Serializes the message again on every call; the bytes are not cached.
        return message.toByteArray();
    }
}
