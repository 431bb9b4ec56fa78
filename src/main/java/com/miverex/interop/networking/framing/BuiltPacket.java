/*
 * Serializes one outgoing frame into a byte array as soon as it is constructed. build first totals
 * the body length, then writes the start bytes, layout code, optional frame-type byte, two length
 * bytes, optional CRC placeholder and sequence, and the body. For CRC frame types it then patches
 * the CRC into the finished array. Each entry is wrapped with its own two-byte length and two-byte
 * message type. getData returns the stored result; the other getters echo the constructor
 * arguments.
 */
package com.miverex.interop.networking.framing;

import app.protocol.Commands;
import com.miverex.interop.networking.connection.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/*
    Structure of this packet

    Header
      [0] = Start byte 0 (0xA1)
      [1] = Start byte 1 (0xA2)
      [2] = Start byte 2 (0xA3)
      [3] = Packet type
      [4] = Frame type (not written for FIXED packets)
      [5] = Length MSB
      [6] = Length LSB

    Frame Data (depends on frame type)
      [0] = CRC MSB
      [1] = CRC LSB
      [2] = Sequence #

    Body (FIXED / VARIABLE)
      [0]   = Verb
      then for each entry:
      [0]   = Length MSB
      [1]   = Length LSB
      [2]   = Message Type MSB
      [3]   = Message Type LSB
      [4] - = Payload

    Body (CONTROLS)
      [0]   = Control code
      [1]   = Parameter

 */
class BuiltPacket implements Packet2 {
    /**
     * Seeded with 0xFFFF and shared by every instance; update never changes that seed, so each CRC
     * computed here starts over from it.
     */
    private static final Crc16 crc = new Crc16(0xFFFF);
    private final byte sequence;
    private final Commands.Verb type;
    private final Collection<Packet> entries;
    private final FrameType frameType;
    private final FrameLayout packetType;
    private final ControlCode controlCode;
    private byte[] bytes;
    private byte param;

    /**
     * Any exception from build, such as an unsupported layout or frame type, propagates out of the
     * constructor, so no half-built packet is returned.
     */
    BuiltPacket(FrameType frameType, FrameLayout packetType, byte sequence, ControlCode controlCode, byte param, Commands.Verb type, Packet... packets) throws Exception {
        this.frameType = frameType;
        this.packetType = packetType;
        this.sequence = sequence;
        this.controlCode = controlCode;
        this.type = type;
        this.param = param;
        Collection<Packet> pack = new ArrayList<>();
        Collections.addAll(pack, packets);
        entries = pack;
        build();
    }


    private void build() throws Exception {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();

        // len counts only the bytes after the header's two length bytes: entries, verb or control
        // bytes, and CRC and sequence bytes.
        int len = 0;
        // Build each entry with its length and message type
        ArrayList<byte[]> individualEntries = new ArrayList<>();
        for (Packet p : entries) {
            byte[] entryData = p.getData();
            byte[] entry = new byte[entryData.length + 4];
            len += entry.length;

            // The entry length covers the type bytes and payload but not these two length bytes,
            // so a 3-byte payload gives a 7-byte entry with length 5.
            int packetLen = entry.length - 2;
            entry[1] = (byte) (packetLen & 0xFF);
            entry[0] = (byte) ((packetLen >> 8) & 0xFF);

            int messageType = p.getType().getNumber();
            entry[3] = (byte) (messageType & 0xFF);
            entry[2] = (byte) ((messageType >> 8) & 0xFF);

            System.arraycopy(entryData, 0, entry, 4, entryData.length);
            individualEntries.add(entry);
        }

        boolean crcEn = false;
        // FIXED and VARIABLE add one byte for the verb; CONTROLS adds two, for the control code
        // and the parameter.
        switch (packetType) {
            case FIXED:
                len++;
                break;
            case NONE:
                throw new Exception("Can only build variable and control packets right now");
            case VARIABLE:
                len++;
                break;
            case CONTROLS:
                len++;
                len++;
                break;
        }

        // FIXED frames get no frame-type byte and no CRC or sequence, so frameType is ignored for
        // them.
        if (packetType != FrameLayout.FIXED) {
            switch (frameType) {
                case NoCrc_NoSeq:
                    break;
                case Crc_NoSeq:
                    crcEn = true;
                    len += 2;
                    break;
                case NoCrc_Seq:
                    len++;
                    break;
                case Crc_Seq:
                    crcEn = true;
                    len += 3;
                    break;
                case Extended:
                    throw new Exception("Can't build extended types yet");
                case None:
                    throw new Exception("Frame type not defined");
            }
        }

        packet.write(0xA1);
        packet.write(0xA2);
        packet.write(0xA3);
        packet.write(packetType.getCode());

        if (packetType != FrameLayout.FIXED) {
            packet.write(frameType.getValue());
        }

        // Example: VARIABLE, NoCrc_Seq, one entry with a 3-byte payload gives len 7 + 1 verb + 1
        // sequence = 9, and a 16-byte frame after the 7 header bytes.
        packet.write((len >> 8) & 0xFF); // len msb
        packet.write(len & 0xFF); // len lsb

        if (packetType != FrameLayout.FIXED) {
            switch (frameType) {
                case NoCrc_NoSeq:
                    break;
                case Crc_NoSeq:
                    // leave blanks for crc
                    packet.write(0); // CRC msb
                    packet.write(0); // CRC lsb
                    break;
                case NoCrc_Seq:
                    packet.write(sequence);
                    break;
                case Crc_Seq:
                    // leave blanks for crc
                    packet.write(0); // CRC msb
                    packet.write(0); // CRC lsb
                    packet.write(sequence);
                    break;
                case Extended:
                    throw new Exception("Can't build extended types yet");
                case None:
                    throw new Exception("Frame type not defined");
            }
        }

        switch (packetType) {
            case FIXED:
            case VARIABLE:
                // Only the low byte of the verb number is written, because
                // ByteArrayOutputStream.write keeps the low 8 bits.
                packet.write(type.getNumber());

                for (byte[] entry : individualEntries) {
                    packet.write(entry, 0, entry.length);
                }
                break;
            case CONTROLS:
                packet.write(controlCode.getValue());
                packet.write(param);
                break;
            case NONE:
                throw new Exception("Can only build variable and control packets right now");
        }

        bytes = packet.toByteArray();

        // crcEn is set only for non-FIXED frames, whose header always includes the frame-type
        // byte, so the fixed offsets 7 and 9 match the placeholder and the first byte after it.
        if (crcEn) {
            // CRC goes into bytes 7-8 and covers everything from byte 9 on
            writeCrc(7, 9, bytes);
        }

        try {
            packet.close();
        } catch (IOException e) {
            Logger.error(TAG, "Error closing BAOS", e);
        }
    }

    /**
     * Computes the CRC from crcStart to the end of the array and stores it big-endian at crcIndex
     * and crcIndex + 1. The placeholder must lie before crcStart, or its zeros would be summed and
     * then overwritten.
     */
    private void writeCrc(int crcIndex, int crcStart, byte[] packet) {
        int crcValue = crc.update(packet, crcStart);
        packet[crcIndex] = (byte) ((crcValue >> 8) & 0xFF);
        packet[crcIndex + 1] = (byte) (crcValue & 0xFF);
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
        // Returns the built array itself rather than a copy.
        return bytes;
    }

    @Override
    public FrameType getFrameType() {
        return frameType;
    }

    @Override
    public FrameLayout getPacketType() {
        return packetType;
    }

    private static final String TAG = "com.miverex.interop.networking.b.l";
}
