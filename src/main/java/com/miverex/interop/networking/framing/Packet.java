/*
 * One entry in a frame: its message id and payload bytes.
 */
package com.miverex.interop.networking.framing;

import app.protocol.Commands;

public interface Packet {
    Commands.MessageId getType();

    byte[] getData();

}
