package com.miverex.interop.networking.nfc;

import static org.junit.Assert.assertEquals;

import app.bluetooth.BluetoothProto.BluetoothDevice2;
import app.protocol.TagMessages;
import com.google.protobuf.ByteString;
import com.miverex.a5x.library.support.NfcDeviceReader;
import com.miverex.interop.networking.devicehandling.IBtDevice;
import com.miverex.interop.networking.devicehandling.NfcDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NfcPairingTest {
    @Test
    public void tagImageWithAPairingRecordGivesTheInstrumentsAddress() {
        byte[] payload = BluetoothDevice2.newBuilder()
                .setBluetoothAddress(ByteString.copyFrom(new byte[] {0x00, 0x11, 0x22, 0x33, 0x44, 0x55}))
                .build().toByteArray();
        byte[] image = new byte[4 + 4 + payload.length + 2];
        image[0] = 1; // a binary record first
        image[1] = 2;
        image[4] = (byte) TagMessages.MessageKind.BT_PAIRING_MSG.getNumber();
        image[5] = (byte) (payload.length + 2);
        image[7] = 5; // sequence 0x0005
        System.arraycopy(payload, 0, image, 8, payload.length);
        // the rest of the block is zeros: an END_OF_TAG record that is too short stops the parse

        NfcMessage[] messages = NfcMessage.fromBytes(image);
        assertEquals(2, messages.length);
        assertEquals(TagMessages.MessageKind.BT_PAIRING_MSG, messages[1].getType());
        IBtDevice device = NfcDeviceReader.readPairingDevice(new NfcDevice(null, messages));
        assertEquals("00:11:22:33:44:55", device.getAddress());
    }
}
