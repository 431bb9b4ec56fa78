/*
 * The state and operations a parser step uses to decode a frame. In DefaultPacketDecoder, the read
 * methods assemble two-byte fields and return true once a field is whole, and the setters store
 * single bytes. It extends Packet2, so a finished context can be handed out as a packet.
 */
package com.miverex.interop.networking.framing;

import app.protocol.Commands;

import java.io.InputStream;

public interface FrameContext extends Packet2 {
    ParserStep getState();

    Packet2 copy();

    int getRemaining();

    int getMaxMessageLength();

    int getLength();

    void setType(Commands.Verb type);

    void setControl(ControlCode controlCode);

    void setFrameType(FrameType frameType);

    void setState(ParserStep state);

    void setPacketType(FrameLayout packetType);

    void appendData(byte[] data, int length);

    boolean fillPayload(byte[] data, int length);

    boolean readLength(byte b);

    boolean isComplete();

    void parse(InputStream stream);

    boolean readSequence(byte b);

    void setSequence(byte b);

    void setParam(byte b);

    void record(byte b);

    boolean readPayloadLength(byte b);

    boolean readCrc(byte b);
}
