/*
 * Byte-driven state machine that parses frames from an InputStream into a FrameContext. Each
 * state's process reads only what is available and records every byte it consumes. It then sets
 * the next state and returns true if it advanced, or false if it must wait for more input, so
 * repeated calls resume where input ran out. A frame runs: three preamble bytes, a layout byte, an
 * optional frame type, a 16-bit length, an optional CRC and sequence byte, then either a control
 * code with one argument or one or more length-prefixed messages. FAILED and COMPLETE consume
 * nothing and return false.
 */
package com.miverex.interop.networking.framing;

import app.protocol.Commands;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protocol parsing state.
 */
enum ParseState implements ParserStep {

    PREAMBLE_1() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            // Checking available() first keeps the state from blocking on an empty stream; with no
            // byte it returns false and stays where it is.
            if (stream.available() > 0) {
                byte value = readByte(stream);
                context.record(value);

                // A wrong byte goes straight to FAILED, with no attempt to resynchronise on a
                // later 0xA1; the byte is still recorded.
                context.setState(value == (byte) 0xA1 ? ParseState.PREAMBLE_2 : ParseState.FAILED);
                return true;
            }
            return false;
        }
    },
    PREAMBLE_2() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            if (stream.available() > 0) {
                byte value = readByte(stream);
                context.record(value);

                context.setState(value == (byte) 0xA2 ? ParseState.PREAMBLE_3 : ParseState.FAILED);
                return true;
            }
            return false;
        }
    },
    PREAMBLE_3() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            if (stream.available() > 0) {
                byte value = readByte(stream);
                context.record(value);

                context.setState(value == (byte) 0xA3 ? ParseState.VERSION : ParseState.FAILED);
                return true;
            }
            return false;
        }
    },
    VERSION() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            if (stream.available() > 0) {
                byte value = readByte(stream);
                context.record(value);

                // FIXED goes to the length with no frame-type byte, and VARIABLE and CONTROLS read
                // a frame type first. NONE (byte 0) and any unknown byte leave next at FAILED.
                ParseState next = ParseState.FAILED;
                FrameLayout layout = FrameLayout.fromCode(value);
                if (layout != null) {
                    context.setPacketType(layout);
                    if (layout == FrameLayout.FIXED) {
                        next = ParseState.U16_LENGTH;
                    } else if (layout == FrameLayout.VARIABLE || layout == FrameLayout.CONTROLS) {
                        next = ParseState.FRAME_TYPE;
                    }
                }

                context.setState(next);
                return true;
            }
            return false;
        }
    },
    FRAME_TYPE() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            if (stream.available() > 0) {
                byte value = readByte(stream);
                context.record(value);

                ParseState next = ParseState.FAILED;
                // An unrecognised frame-type byte leaves next at FAILED.
                FrameType frameType = FrameType.fromByte(value);
                if (frameType != null) {
                    context.setFrameType(frameType);
                    next = ParseState.U16_LENGTH;
                }

                context.setState(next);
                return true;
            }
            return false;
        }
    },
    U16_LENGTH() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            boolean processed = false;
            // Keeps consuming while input is available, until readLength reports the length is
            // complete. If the stream runs dry first, the method returns false and the state stays
            // U16_LENGTH, so the next call continues the same length.
            while(stream.available() > 0) {
                byte value = readByte(stream);
                context.record(value);

                if (context.readLength(value)) {
                    processed = true;
                    break;
                }
            }

            if (processed) {
                ParseState next = ParseState.FAILED;
                // FIXED frames ignore the frame type and go to REST_BYTE. For the others, the
                // frame type picks whether a CRC, a sequence byte or neither comes next, and a
                // frame type with no case here stays FAILED.
                if (context.getPacketType() != FrameLayout.FIXED) {
                    switch (context.getFrameType()) {
                        case NoCrc_NoSeq:
                            // With neither CRC nor sequence, a CONTROLS frame goes to the control
                            // code and a VARIABLE frame to the verb byte.
                            next = context.getPacketType() == FrameLayout.CONTROLS ?
                                    ParseState.CONTROL : ParseState.REST_BYTE;
                            break;
                        case Crc_NoSeq:
                        case Crc_Seq:
                            next = ParseState.CRC;
                            break;
                        case NoCrc_Seq:
                            next = ParseState.SEQ;
                            break;
                        case Extended:
                            next = ParseState.EXTENDED;
                            break;
                    }
                } else {
                    next = ParseState.REST_BYTE;
                }

                context.setState(next);
            }

            return processed;
        }

    },
    CRC() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            boolean processed = false;
            while(stream.available() > 0) {
                byte value = readByte(stream);
                context.record(value);

                if (context.readCrc(value)) {
                    processed = true;
                    break;
                }
            }

            if (processed) {
                ParseState next = ParseState.FAILED;
                // Only Crc_NoSeq and Crc_Seq lead here from U16_LENGTH; Crc_Seq still needs its
                // sequence byte after the CRC.
                switch (context.getFrameType()) {
                    case Crc_NoSeq:
                        next = context.getPacketType() == FrameLayout.CONTROLS ?
                                ParseState.CONTROL : ParseState.REST_BYTE;
                        break;
                    case Crc_Seq:
                        next = ParseState.SEQ;
                        break;
                }

                context.setState(next);
            }

            return processed;

        }
    },
    SEQ() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            if (stream.available() > 0) {
                byte value = readByte(stream);
                context.record(value);

                // The sequence is a single byte; after it, the layout alone picks control or
                // message parsing.
                context.setSequence(value);
                context.setState(context.getPacketType() == FrameLayout.CONTROLS ?
                        ParseState.CONTROL : ParseState.REST_BYTE);
                return true;
            }
            return false;
        }
    },
    EXTENDED() {
        @Override
        public boolean process(FrameContext context, InputStream stream) {
            // Extended frames are not parsed: this state fails at once without reading from the
            // stream.
            context.setState(ParseState.FAILED);
            return true;
        }
    },
    REST_BYTE() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            if (stream.available() > 0) {
                byte value = readByte(stream);
                context.record(value);

                // The signed byte is passed as the verb number, so bytes 0x80 and above give
                // negative numbers. Protobuf's forNumber returns null for numbers with no verb,
                // and the state advances either way.
                context.setType(Commands.Verb.forNumber(value));
                context.setState(ParseState.MESSAGE_LENGTH);
                return true;
            }

            return false;
        }
    },
    MESSAGE_LENGTH() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            boolean processed = false;
            while(stream.available() > 0 && context.getState() != ParseState.FAILED) {
                byte value = readByte(stream);
                context.record(value);

                if (context.readPayloadLength(value)) {
                    processed = true;
                    break;
                }
            }

            if (processed) {
                // Rejects a declared length above the context's maximum: a remaining of 600 with a
                // maximum of 512 fails before any data is read.
                context.setState(context.getRemaining() > context.getMaxMessageLength() ?
                    ParseState.FAILED : ParseState.MESSAGE_TYPE);
            }
            return processed;
        }
    },
    MESSAGE_TYPE() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            boolean processed = false;

            while(stream.available() > 0) {
                Byte value = readByte(stream);
                context.record(value);

                // Message-type bytes are fed to readCrc until it reports they are complete, after
                // which the payload follows.
                if (context.readCrc(value)) {
                    processed = true;
                    break;
                }
            }

            if (processed) {
                context.setState(ParseState.MESSAGE_DATA);
            }

            return processed;
        }
    },
    MESSAGE_DATA() {
        // Each call reads through its own buffer, so parsers on different threads that reach
        // this state do not share one.
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            boolean processed = false;
            // Data is read in chunks of at most 1024 bytes, bounded by remaining. With 2500 bytes
            // remaining and all of them available, the reads are 1024, 1024 and then 452, unless
            // fillPayload finishes earlier.
            byte[] mBuffer = new byte[1024];

            int remaining = context.getRemaining();
            // A zero-length message is done without reading, so an empty payload moves straight
            // on.
            if (remaining == 0) {
                processed = true;
            }
            while(stream.available() > 0 && !processed) {
                int length = remaining > mBuffer.length ? mBuffer.length : remaining;
                // read may return fewer bytes than requested, so remaining drops by the count
                // actually read.
                int read = stream.read(mBuffer, 0, length);

                remaining -= read;
                context.appendData(mBuffer, read);

                // Each chunk goes both to appendData and to fillPayload, and only fillPayload's
                // answer decides when the payload is done.
                processed = context.fillPayload(mBuffer, read);
                if (processed) {
                    break;
                }
            }

            if (processed) {
                // If the frame is not complete yet, another message follows, so parsing returns to
                // MESSAGE_LENGTH for its length, type and data.
                context.setState(context.isComplete() ? ParseState.COMPLETE : ParseState.MESSAGE_LENGTH);
            }

            return processed;
        }
    },
    CONTROL() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            if (stream.available() > 0) {
                byte value = readByte(stream);
                context.record(value);

                // The result of ControlCode.fromByte is stored as it is; one argument byte may
                // follow.
                context.setControl(ControlCode.fromByte(value));
                context.setState(ParseState.CONTROL_ARGS);
                return true;
            }
            return false;
        }
    },
    CONTROL_ARGS() {
        @Override
        public boolean process(FrameContext context, InputStream stream) throws IOException {
            // If the context already counts as complete, no argument byte is read; otherwise
            // exactly one byte is read as the parameter before COMPLETE.
            if (!context.isComplete()) {
                if (stream.available() > 0) {
                    byte value = readByte(stream);
                    context.record(value);

                    context.setParam(value);

                } else {
                    return false;
                }
            }

            context.setState(ParseState.COMPLETE);
            return true;
        }
    },

    /**
     * Terminal states consume nothing and return false, so no further progress is reported once
     * parsing has ended.
     */
    FAILED() {
        @Override
        public boolean process(FrameContext context, InputStream stream) { return false; }
    },
    COMPLETE() {
        @Override
        public boolean process(FrameContext context, InputStream stream) { return false; }
    };

    /**
     * Narrows the int from read() to a byte; every caller checks available() before calling it.
     */
    private static byte readByte(InputStream stream) throws IOException {
        return (byte)(stream.read() & 0xFF);
    }
}
