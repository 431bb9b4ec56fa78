package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bluetooth.BluetoothProto.BluetoothDevice2;
import com.google.protobuf.ByteString;
import org.junit.Test;

public class ProtocolMessagesTest {
    @Test
    public void resultSuccessIsTheBytes0801AndParsesBack() throws Exception {
        byte[] bytes = ResultProto.Result.newBuilder().setOutcome(ResultProto.Result.Outcome.SUCCESS).build().toByteArray();
        assertArrayEquals(new byte[] {0x08, 0x01}, bytes);
        ResultProto.Result parsed = ResultProto.Result.parseFrom(bytes);
        assertEquals(ResultProto.Result.Outcome.SUCCESS, parsed.getOutcome());
        assertFalse(parsed.hasMessage());
        assertEquals(ResultProto.Result.Outcome.NOT_SUPPORTED,
                ResultProto.Result.parseFrom(new byte[] {0x08, 0x02}).getOutcome());
    }

    @Test
    public void bluetoothPairingRecordEncodesAndDecodes() throws Exception {
        byte[] address = {0x00, 0x11, 0x22, 0x33, 0x44, 0x55};
        byte[] built = BluetoothDevice2.newBuilder()
                .setBluetoothAddress(ByteString.copyFrom(address))
                .setService(BluetoothDevice2.ServiceType.AltairSensor)
                .build().toByteArray();
        assertArrayEquals(new byte[] {0x0A, 6, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x20, 0x01}, built);

        byte[] withName = new byte[built.length + 5];
        System.arraycopy(built, 0, withName, 0, built.length);
        System.arraycopy(new byte[] {0x12, 3, 'A', '5', 'X'}, 0, withName, built.length, 5);
        BluetoothDevice2 device = BluetoothDevice2.parseFrom(withName);
        assertArrayEquals(address, device.getBluetoothAddress().toByteArray());
        assertTrue(device.hasDeviceName());
        assertEquals("A5X", device.getDeviceName());
        assertEquals(BluetoothDevice2.ServiceType.AltairSensor, device.getService());
        assertFalse(device.hasPairing());
    }

    @Test
    public void unknownEnumNumberIsKeptAsAnUnknownField() throws Exception {
        byte[] bytes = {0x20, 0x07};
        BluetoothDevice2 device = BluetoothDevice2.parseFrom(bytes);
        assertFalse(device.hasService());
        assertEquals(BluetoothDevice2.ServiceType.AudioGateway, device.getService());
        assertTrue(device.getUnknownFields().hasField(4));
        assertArrayEquals(bytes, device.toByteArray());
    }

    @Test
    public void wireNumbersOfMessageIdsVerbsAndTagKinds() {
        assertEquals(Commands.MessageId.A4X_A5X_BT_INST_CFG, Commands.MessageId.forNumber(300));
        assertEquals(314, Commands.MessageId.A4X_A5X_BT_VALIDATE_PASSWORD.getNumber());
        assertEquals(Commands.Verb.REPLY, Commands.Verb.forNumber(4));
        assertEquals(2, Commands.Verb.SET.getNumber());
        assertEquals(TagMessages.MessageKind.BT_PAIRING_MSG, TagMessages.MessageKind.forNumber(13));
        assertNull(Commands.MessageId.forNumber(999));
    }
}
