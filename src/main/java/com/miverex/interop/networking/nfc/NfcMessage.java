package com.miverex.interop.networking.nfc;

import app.protocol.TagMessages;

import android.os.Parcel;
import android.os.Parcelable;

import com.miverex.interop.networking.framing.Crc16;

import java.util.ArrayList;

/**
 * Immutable record of one tag message: its kind, a 16-bit sequence and a payload, plus a payload
 * checksum computed once at construction.
 */
public class NfcMessage implements Parcelable {
    /**
     * Used for computing the payload checksum
     */
    private static final Crc16 checksummer = new Crc16(0xFF);


    /**
     * The message type
     */
    private final TagMessages.MessageKind type;

    /**
     * The payload associated with this message
     */
    private final byte[] payload;

    /**
     * The sequence associated with this message
     */
    private final int sequence;

    /**
     * The checksum of the payload
     */
    private final int checksum;

    /**
     * Constructs a new nfc message for data coming from the tag
     * @param type The message kind
     * @param payload The payload associated with this message
     * @param sequence THe sequence associated with this message
     */
    private NfcMessage(TagMessages.MessageKind type, byte[] payload, int sequence) {
        this.type = type;
        this.payload = payload;
        this.sequence = sequence;
        // The checksum always comes from the payload here, so it is never written to or read from
        // a parcel.
        checksum = checksummer.update(payload, 0);
    }

    /**
     * Parses a series of bytes read from the tag
     * @param bytes The bytes to parse from the tag
     * @return An array of messages parsed from the payload.
     */
    public static NfcMessage[] fromBytes(byte[] bytes) {
        // Process the messages
        ArrayList<NfcMessage> messages = new ArrayList<>();
        int index = 0;

        // Each record is a kind byte, a length byte, then length bytes whose first two are a
        // big-endian sequence. A length of 4 followed by 01 02 AA BB gives sequence 0x0102 and
        // payload AA BB. At least two bytes must remain to read a header.
        while ((index + 1) < (bytes.length)) {
            // Get the message kind
            int kround = bytes[index++] & 0xFF;
            // Get the message length
            int length = bytes[index++] & 0xFF;

            TagMessages.MessageKind kind = TagMessages.MessageKind.forNumber(kround);

            // Stop at the end of the data or at an invalid message
            if (index + length > bytes.length || length < 2 || kind == null) {
                break;
            }

            // Parse the sequence
            int seq = (bytes[index++] & 0xFF) << 8;
            seq |= bytes[index++] & 0xFF;

            NfcMessage message;

            // Drop the two sequence bytes so that length is the payload size.
            length -= 2;

            // Parse the payload
            if (length > 0) {
                byte[] buffer = new byte[length];
                System.arraycopy(bytes, index, buffer, 0, length);
                index += length;

                message = new NfcMessage(kind, buffer, seq);
            } else {
                // A record holding only a sequence gets an empty payload rather than null.
                message = new NfcMessage(kind, new byte[0], seq);
            }

            messages.add(message);
        }

        // Turn the list into an array
        NfcMessage[] msgs = new NfcMessage[messages.size()];
        return messages.toArray(msgs);
    }

    /**
     * Gets the message type
     * @return The type of the message
     */
    public TagMessages.MessageKind getType() {
        return type;
    }

    /**************************** Parcelable *****************************************/
    public static final Parcelable.Creator<NfcMessage> CREATOR = new Parcelable.Creator<NfcMessage>() {
        public NfcMessage createFromParcel(Parcel pc) {
            return readMessage(pc);
        }
        public NfcMessage[] newArray(int size) {
            return createArray(size);
        }

        /**
         * Creates a new array with the given size
         * @param size The size of the array
         * @return The new array
         */
        public NfcMessage[] createArray(int size) {
            return new NfcMessage[size];
        }

        /**
         * Reads a message from a given parcel
         * @param pc The parcel to read from
         * @return The message read from the parcel
         */
        public NfcMessage readMessage(Parcel pc) {
            TagMessages.MessageKind kind = TagMessages.MessageKind.forNumber(pc.readInt());
            int seq = pc.readInt();

            int length = pc.readInt();
            byte[] payload = null;

            // A length of -1 marks a null payload from writeToParcel. A length of 0 gives an empty
            // array whose stored array length is still read.
            if (length > -1) {
                payload = new byte[length];
                pc.readByteArray(payload);
            }

            return new NfcMessage(kind, payload, seq);
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The field order must match readMessage: kind number, sequence, length, then bytes.
        parcel.writeInt(type.getNumber());
        parcel.writeInt(sequence);

        if (payload == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(payload.length);
            parcel.writeByteArray(payload);
        }
    }

    public byte[] getPayload() {
        return payload;
    }
}
