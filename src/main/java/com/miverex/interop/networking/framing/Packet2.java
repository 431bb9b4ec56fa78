/*
 * A whole frame: sequence, verb, entries, frame type and layout, plus raw bytes.
 */
package com.miverex.interop.networking.framing;

import app.protocol.Commands;

import java.util.Collection;

public interface Packet2 extends DataHolder {
    byte getSequence();

    Commands.Verb getType();

    Collection<Packet> getEntries();

    FrameType getFrameType();

    FrameLayout getPacketType();
}
