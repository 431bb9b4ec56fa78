/*
 * An entry with a message id and no payload; BuiltPacket writes it as four bytes with entry length
 * 2.
 */
package com.miverex.interop.networking.framing;

import app.protocol.Commands;

public class EmptyEntry implements Packet {
    private final Commands.MessageId type;

    public EmptyEntry(Commands.MessageId type) {
        this.type = type;
    }

    @Override
    public Commands.MessageId getType() {
        return type;
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }
}
