/*
 * Holds the state of one incoming frame while parser steps, called through the FrameContext
 * methods, consume a stream. parse runs the current step until it returns false; on COMPLETE or
 * FAILED it snapshots the bytes given to record and appendData into data. Two-byte big-endian
 * fields share hasHighByte and highByte, so only one such field can be mid-read at a time. Each
 * entry is added to entries once its remaining count reaches zero.
 */
package com.miverex.interop.networking.framing;

import app.protocol.Commands;
import com.miverex.interop.networking.connection.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

class DefaultPacketDecoder implements FrameContext {
    private ParserStep state = ParseState.PREAMBLE_1;
    private FrameLayout packetType;
    private FrameType frameType;
    /**
     * Counts bytes after the length field: readLength does not add to it, while the sequence,
     * verb, control, parameter, entry length, type and payload reads do.
     */
    private int received;
    private boolean hasHighByte;
    private byte highByte;
    private int sequenceNumber;
    private byte sequence;
    private Commands.Verb type;
    private ArrayList<Packet> entries = new ArrayList<>();
    /**
     * Bytes still owed to the current entry, covering its two type bytes and its payload.
     */
    private int remaining;
    /**
     * Set by readCrc from two bytes and used as the message id number of the entry that readCrc or
     * fillPayload adds.
     */
    private int crc;
    private byte[] payload;
    private int payloadOffset;

    private int length;
    private byte[] data;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private ControlCode controlCode;
    private byte param;

    DefaultPacketDecoder() {
        payloadOffset = 0;
    }

    @Override
    public byte getSequence() {
        return sequence;
    }

    @Override
    public Commands.Verb getType() {
        return type;
    }

    @Override
    public Collection<Packet> getEntries() {
        return entries;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public ParserStep getState() {
        return state;
    }

    @Override
    public Packet2 copy() {
        DefaultPacketDecoder p = new DefaultPacketDecoder();
        p.frameType = frameType;
        p.packetType = packetType;
        p.sequenceNumber = sequenceNumber;
        p.sequence = sequence;
        p.type = type;
        p.controlCode = controlCode;
        p.param = param;

        for (Packet entry : entries) {
            p.entries.add(entry);
        }

        p.data = new byte[data.length];
        System.arraycopy(data, 0, p.data, 0, data.length);
        return p;
    }

    @Override
    public int getRemaining() {
        return remaining;
    }

    /**
     * What is left of the frame after the bytes received so far.
     */
    @Override
    public int getMaxMessageLength() {
        return length - received;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public FrameType getFrameType() {
        return frameType;
    }

    @Override
    public FrameLayout getPacketType() {
        return packetType;
    }

    @Override
    public void setType(Commands.Verb type) {
        // Setters that store a body byte also count it toward received; setFrameType and
        // setPacketType do not.
        received++;
        this.type = type;
    }

    @Override
    public void setControl(ControlCode controlCode) {
        received++;
        this.controlCode = controlCode;
    }

    @Override
    public void setFrameType(FrameType frameType) {
        this.frameType = frameType;
    }

    @Override
    public void setState(ParserStep state) {
        this.state = state;
    }

    @Override
    public void setPacketType(FrameLayout packetType) {
        this.packetType = packetType;
    }

    @Override
    public void appendData(byte[] input, int len) {
        if (len == 0) return;

        if (buffer == null) {
            buffer = new ByteArrayOutputStream();
        }
        buffer.write(input, 0, len);
    }

    @Override
    public boolean fillPayload(byte[] input, int len) {
        // len may be 0, which changes nothing but still reports whether the entry is done; callers
        // must not pass more than remaining, which equals the payload array's free space here.
        remaining -= len;
        received += len;

        if (len > 0) {
            System.arraycopy(input, 0, payload, payloadOffset, len);
            payloadOffset += len;
        }

        // Example: entry length 5 leaves remaining 3 after the two type bytes, so filling 3
        // payload bytes brings it to 0 and adds the entry.
        if (remaining == 0) {
            Commands.MessageId messageId = Commands.MessageId.forNumber(crc);
            entries.add(new RawPacket(messageId, crc, payload));
        }

        return remaining == 0;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean readLength(byte b) {
        // The length field itself is not counted in received, so isComplete compares body bytes
        // only.
        if (!hasHighByte) {
            highByte = b;
            hasHighByte = true;

            return false;
        } else {
            hasHighByte = false;
            length = (b & 0xFF) | ((highByte & 0xFF) << 8);
            return true;
        }
    }

    @Override
    public boolean isComplete() {
        return received >= length;
    }

    @Override
    public void parse(InputStream stream) {
        try {
            while (state.process(this, stream)) ;
        } catch (IOException e) {
            // Ignore
        }

        // Only a finished or failed frame gives up its buffer; a frame still in progress keeps
        // accumulating across calls.
        if (state == ParseState.COMPLETE || state == ParseState.FAILED) {
            data = buffer.toByteArray();
            try {
                buffer.close();
            } catch (IOException e) {
                Logger.error(TAG, "Error closing baos", e);
            }
            // record and appendData recreate the buffer if more bytes arrive.
            buffer = null;
        }
    }

    @Override
    public boolean readSequence(byte b) {
        received++;
        if (!hasHighByte) {
            highByte = b;
            hasHighByte = true;

            return false;
        } else {
            hasHighByte = false;
            sequenceNumber = (b & 0xFF) | ((highByte & 0xFF) << 8);
            return true;
        }
    }

    @Override
    public void setSequence(byte b) {
        received++;
        sequence = b;
    }

    @Override
    public void setParam(byte b) {
        received++;
        param = b;
    }

    @Override
    public void record(byte data) {
        if (buffer == null) {
            buffer = new ByteArrayOutputStream();
        }

        buffer.write(data & 0xFF);
    }

    @Override
    public boolean readPayloadLength(byte b) {
        received++;
        if (!hasHighByte) {
            highByte = b;
            hasHighByte = true;

            return false;
        } else {
            hasHighByte = false;
            remaining = (b & 0xFF) | ((highByte & 0xFF) << 8);
            // The entry needs at least its two type bytes and must fit in what is left of the
            // frame; with length 9 and received 4, remaining may be at most 5.
            if (remaining < 2 || remaining > length - received) {
                state = ParseState.FAILED;
                return false;
            }
            // The payload array leaves out the two type bytes, which readCrc then takes off
            // remaining.
            payload = new byte[remaining - 2];
            payloadOffset = 0;

            return true;
        }
    }

    @Override
    public boolean readCrc(byte b) {
        received++;
        // Both type bytes come off remaining, so an entry of length 2 with no payload is added
        // here rather than in fillPayload.
        remaining--;
        if (!hasHighByte) {
            highByte = b;
            hasHighByte = true;

            return false;
        } else {
            hasHighByte = false;
            crc = (b & 0xFF) | ((highByte & 0xFF) << 8);

            if (remaining == 0) {
                Commands.MessageId messageId = Commands.MessageId.forNumber(crc);
                entries.add(new RawPacket(messageId, crc, payload));
            }

            return true;
        }
    }

    private static final String TAG = "com.miverex.interop.networking.b.n";
}
