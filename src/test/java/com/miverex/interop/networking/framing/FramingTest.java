/*
 * Encodes instrument request, reply and control frames with the framing classes and feeds them
 * back through a direct PacketReader, checking byte layout, CRC bytes and decoded fields. Each
 * test fills a pooled buffer from a byte array and hands it to the reader, whose listener collects
 * whole frames in received and rejected ones in failed. Tests also feed frames split across
 * several buffers or joined back to back, to show that the reader keeps partial input between
 * feeds.
 */
package com.miverex.interop.networking.framing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.instrument.InstrumentProto;
import app.protocol.Commands;
import com.miverex.interop.networking.connection.MessagePool;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class FramingTest {
    private final List<Packet2> received = new ArrayList<>();
    private final List<Packet2> failed = new ArrayList<>();
    private final MessagePool pool = new MessagePool(1024);
    private final PacketReader<Packet2> reader = PacketReaderFactory.createDirect();

    {
        // Runs once per test instance; JUnit makes a new instance per test, so both lists start
        // empty.
        reader.setListener(new PacketListener<Packet2>() {
            @Override
            public void onReceived(Packet2 packet) {
                received.add(packet);
            }

            @Override
            public void onFailed(Packet2 packet) {
                failed.add(packet);
            }
        });
    }

    private void feed(byte[] bytes) {
        MessagePool.PooledBuffer buffer = pool.obtain();
        // The bytes must fit the pooled buffer's data array, or arraycopy throws; length marks how
        // much of it is valid.
        System.arraycopy(bytes, 0, buffer.data, 0, bytes.length);
        buffer.length = bytes.length;
        reader.feed(buffer);
    }

    /**
     * Each part is appended by growing the array and copying; with no parts the result is empty.
     */
    private static byte[] join(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            int at = all.length;
            all = Arrays.copyOf(all, at + part.length);
            System.arraycopy(part, 0, all, at, part.length);
        }
        return all;
    }

    /**
     * A GET with sequence 7 holding two entries: a sensor configuration message and an instrument
     * configuration entry with no data.
     */
    private static Packet2 request() {
        return PacketFactory.create((byte) 7, Commands.Verb.GET,
                new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_SENSOR_CFG, InstrumentProto.SensorConfig.newBuilder().setAddress(3).build()),
                new EmptyEntry(Commands.MessageId.A4X_A5X_BT_INST_CFG));
    }

    @Test
    public void variableFrameWithoutCrcHasTheLayoutAndDecodesBack() {
        byte[] bytes = request().getData();
        assertArrayEquals(new byte[] {(byte) 0xA1, (byte) 0xA2, (byte) 0xA3, (byte) 0xA5, 0x02, 0x00, 0x0C, 0x07, 0x01,
                0x00, 0x04, 0x01, 0x2D, 0x08, 0x03, 0x00, 0x02, 0x01, 0x2C}, bytes);
        feed(bytes);
        assertEquals(1, received.size());
        Packet2 frame = received.get(0);
        assertEquals(Commands.Verb.GET, frame.getType());
        assertEquals(7, frame.getSequence());
        assertEquals(FrameType.NoCrc_Seq, frame.getFrameType());
        Iterator<Packet> entries = frame.getEntries().iterator();
        Packet first = entries.next();
        assertEquals(Commands.MessageId.A4X_A5X_BT_SENSOR_CFG, first.getType());
        assertArrayEquals(new byte[] {0x08, 0x03}, first.getData());
        Packet second = entries.next();
        assertEquals(Commands.MessageId.A4X_A5X_BT_INST_CFG, second.getType());
        assertEquals(0, second.getData().length);
        // Re-encoding the decoded frame must give the exact bytes it was read from.
        assertArrayEquals(bytes, frame.getData());
    }

    @Test
    public void everyMessageIdIsFoundByItsNumber() {
        for (Commands.MessageId id : Commands.MessageId.values()) {
            // Fails if two constants share a number or forNumber misses any of them.
            assertEquals(id, Commands.MessageId.forNumber(id.getNumber()));
        }
    }

    @Test
    public void crcFrameAndControlFrameDecodeBack() throws Exception {
        byte[] result = {0x08, 0x01};
        Packet2 reply = new BuiltPacket(FrameType.Crc_Seq, FrameLayout.VARIABLE, (byte) 9, null, (byte) 0, Commands.Verb.REPLY,
                new RawPacket(Commands.MessageId.SIMPLE_RESULT, 2, result));
        byte[] bytes = reply.getData();
        // The CRC is Crc16 seeded with 0xFFFF over the frame's bytes; its high byte must sit at
        // index 7 and its low byte at index 8.
        int crc = new Crc16(0xFFFF).update(bytes, 9);
        assertEquals((byte) (crc >> 8), bytes[7]);
        assertEquals((byte) crc, bytes[8]);
        assertEquals(10, bytes[6]);

        Packet2 ack = new BuiltPacket(FrameType.NoCrc_Seq, FrameLayout.CONTROLS, (byte) 9, ControlCode.ACK, (byte) 1, null);
        assertArrayEquals(new byte[] {(byte) 0xA1, (byte) 0xA2, (byte) 0xA3, (byte) 0xA6, 0x02, 0x00, 0x03, 0x09, 0x06, 0x01}, ack.getData());

        // Both frames arrive in one buffer, so the reader must split a CRC frame from a control
        // frame that follows it.
        feed(join(bytes, ack.getData()));
        assertEquals(0, failed.size());
        assertEquals(2, received.size());
        Packet2 decoded = received.get(0);
        assertEquals(Commands.Verb.REPLY, decoded.getType());
        assertEquals(9, decoded.getSequence());
        Packet entry = decoded.getEntries().iterator().next();
        assertEquals(Commands.MessageId.SIMPLE_RESULT, entry.getType());
        assertArrayEquals(result, entry.getData());
        assertEquals(FrameLayout.CONTROLS, received.get(1).getPacketType());
        assertArrayEquals(ack.getData(), received.get(1).getData());
    }

    @Test
    public void framesFedInPiecesAndBackToBackDecode() {
        byte[] bytes = request().getData();
        feed(Arrays.copyOfRange(bytes, 0, 3));
        // After 12 of the 19 bytes no frame is complete, so nothing may be delivered yet.
        feed(Arrays.copyOfRange(bytes, 3, 12));
        assertEquals(0, received.size());
        // The rest of the first frame and two whole copies in one buffer must give three frames,
        // each with both entries.
        feed(join(Arrays.copyOfRange(bytes, 12, bytes.length), bytes, bytes));
        assertEquals(3, received.size());
        for (Packet2 frame : received) {
            assertEquals(2, frame.getEntries().size());
        }
    }

    @Test
    public void badHeaderOrEntryLengthFailsTheFrame() {
        // Two bytes that do not start a frame count as one failure.
        feed(new byte[] {(byte) 0xA1, 0x55});
        assertEquals(1, failed.size());
        assertEquals(0, received.size());

        byte[] bytes = request().getData();
        bytes[10] = 0x40; // first entry claims more bytes than the frame holds
        feed(bytes);
        // the frame fails at its entry length; its other bytes then fail one by one as headers
        assertEquals(bytes.length - 9, failed.size());
        assertEquals(0, received.size());
    }
}
