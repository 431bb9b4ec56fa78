package com.miverex.interop.networking.nfc;

import android.nfc.tech.NfcV;

import com.miverex.interop.networking.connection.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Reads data from an NFC tag
 */
public class NfcTagReader {
    /**
     * Used for logging
     */
    private static final String TAG = "com.miverex.interop.networking.nfc.a";

    /**
     * Dumps the data to a string, hex style
     * @param data The data as a byte array to dump
     * @return The hex dump, eight bytes per line
     */
    public static String hexDump(byte[] data) {
        // Writes two upper-case hex digits per byte. A newline replaces the separating space after
        // every eighth byte, and nothing follows the last byte. Empty input gives an empty string.
        StringBuilder sb = new StringBuilder();
        int rowlen = 8;
        int awaitingWrites = 0;

        for (int i = 0; i < data.length; ++i) {
            // Dump the hex data
            int val = data[i] & 0xFF;
            // Pad single-digit values so every byte takes two characters, e.g. 0x0A becomes "0A".
            if (val < 16) {
                sb.append('0');
            }

            sb.append(Integer.toHexString(val).toUpperCase(Locale.US));

            // Format this for logging later
            if (i != data.length - 1) {
                ++awaitingWrites;

                if (awaitingWrites == rowlen) {
                    sb.append("\n");
                    awaitingWrites = 0;
                } else {
                    sb.append(" ");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Reads a single block from an NFC tag
     * @param tag The tag to read from
     * @param block The block to read
     * @return The four data bytes of the block
     * @throws IOException
     */
    public static byte[] readBlock(NfcV tag, int block) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        os.write(new byte[]{0x20, 0x20}); // flags, command
        os.write(tag.getTag().getId()); // UID
        // The block number is sent as one byte, so values above 255 wrap.
        os.write((byte)block); // Block address
        byte[] cmd = os.toByteArray();
        byte[] response = tag.transceive(cmd);

        if (response == null || response.length < 5) {
            throw new IOException("Response too short");
        }

        // A non-zero first response byte means the tag reported an error.
        if (response[0] != 0x00) {
            throw new IOException("Command did not succed");
        }

        // response flags, 4 bytes data...
        byte[] data = new byte[4];

        // Flip endianness
        data[0] = response[4];
        data[1] = response[3];
        data[2] = response[2];
        data[3] = response[1];

        return data;
    }

    /**
     * Reads the given amount of blocks from a card, starting at the given address
     * @param tag The tag to read from
     * @param block The first block to read
     * @param amount The number of blocks to read
     * @return The data bytes of the blocks
     * @throws IOException
     */
    public static byte[] readBlocks(NfcV tag, int block, int amount) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        os.write(new byte[]{0x20, 0x23}); // flags, command
        os.write(tag.getTag().getId()); // UID
        os.write((byte)block); // Block address
        // Both the start address and the count are sent as single bytes.
        os.write((byte) (amount - 1));
        byte[] cmd = os.toByteArray();
        byte[] response = tag.transceive(cmd);

        // Expect one status byte plus four bytes per block, e.g. 13 bytes for 3 blocks.
        if (response == null || response.length < 1 + 4 * amount) {
            throw new IOException("Response too short");
        }

        if (response[0] != 0x00) {
            throw new IOException("Command did not succed");
        }

        // response flags, x bytes data...
        byte[] data = new byte[4 * amount];

        // Flip endianness
        for (int i = 0; i < amount && i < response.length; ++i) {
            // Each block's four bytes are reversed on their own, as in readBlock.
            data[i*4 + 0] = response[i*4 + 1 + 3];
            data[i*4 + 1] = response[i*4 + 1 + 2];
            data[i*4 + 2] = response[i*4 + 1 + 1];
            data[i*4 + 3] = response[i*4 + 1 + 0];
        }

        return data;
    }

    /**
     * Reads the entire memory of an NFC tag
     * @param tag The tag to read from
     * @return The data read, or null if there is no tag or reading failed
     */
    public static byte[] readAllBlocks(NfcV tag) {
        // A null tag returns null without connecting.
        if (tag != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            // Now try to read blocks
            try {

                // The tag is closed in finally on every path. Any IOException returns null and
                // discards the data read so far.
                tag.connect();

                int currblock = 0;
                // Read the capability container
                byte[] data = readBlock(tag, currblock++);
                os.write(data);

                // Now read the rest of the blocks
                int little = toUnsigned(data[1]);

                // Byte 1 of the first block holds a length, and (little + 1) / 4 whole blocks are
                // read next, e.g. 15 gives 4 blocks.
                int blockSize = (little + 1) / 4;

                // alignmentMode counts the bytes read past the length byte. diff then shows which
                // byte of the last block holds the next header. With little 14, 3 blocks make
                // alignmentMode 14, so diff 0 means the header starts a new block. With little 15,
                // 4 blocks make 18, so diff 3 puts the header third from the end.
                int alignmentMode = 2;
                boolean keepgoing = true;

                // 0: aligned to 32-bits
                // 1 = aligned 3, read 2 here
                // 2 = aligned 2, read 3 here
                // 3 = aligned 1, read 4 here

                // Walk through each memory block and read the data out
                while (keepgoing) {
                    // A blockSize of 0 skips reading and checks the header in the data already
                    // held.
                    if (blockSize > 0) {
                        // Read the blocks
                        data = readBlocks(tag, currblock, blockSize);
                        currblock += blockSize;
                        os.write(data);
                        alignmentMode += (blockSize * 4);
                    }

                    // A diff outside 0..3 ends the walk, and so does a zero header byte in any
                    // case.
                    int diff = alignmentMode - little;
                    switch (diff) {
                        case 0:
                            // Read a NDEF TLV
                            data = readBlock(tag, currblock++);
                            // The new block is read like block 0: a non-zero first byte is a
                            // header, and its second byte is the next length.
                            if (data[0] != 0) {
                                os.write(data);
                                little = toUnsigned(data[1]);

                                blockSize = (little + 1) / 4;
                                alignmentMode = 2;
                            } else {
                                keepgoing = false;
                            }

                            break;
                        case 1:
                            // Only read 4 here
                            if (data[data.length - 1] != 0) {
                                data = readBlock(tag, currblock++);
                                os.write(data);

                                little = toUnsigned(data[0]);

                                blockSize = little / 4;
                                alignmentMode = 3;

                            } else {
                                keepgoing = false;
                            }

                            break;

                        case 2:
                            // The header and its length both sit at the end of this block,
                            // second-last and last.
                            if (data[data.length - 2] != 0) {
                                little = toUnsigned(data[data.length - 1]);

                                blockSize = (little + 3) / 4;
                                alignmentMode = 0;
                            } else {
                                keepgoing = false;
                            }

                            break;

                        case 3:
                            if (data[data.length - 3] != 0) {
                                little = toUnsigned(data[data.length - 2]);

                                blockSize = (little + 2) / 4;
                                alignmentMode = 1;
                            } else {
                                keepgoing = false;
                            }

                            break;
                        default:
                            keepgoing = false;
                    }
                }

                return os.toByteArray();
            } catch (IOException ioex) {
                Logger.error(TAG, "Error reading from card multiple blocks", ioex);
            } finally {
                try {
                    tag.close();
                } catch (IOException e) {
                    Logger.error(TAG, "Error closing card", e);
                }
            }
        }

        return null;
    }

    /**
     * Converts the given byte value to an unsigned equivalent
     * @param b The byte to convert
     * @return The unsigned value of the byte
     */
    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }
}
