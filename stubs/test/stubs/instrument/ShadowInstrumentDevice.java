package stubs.instrument;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.UUID;

/**
 * STAND-IN part of the host: Robolectric's Bluetooth device, which opens a new socket for each
 * connection and hands it to the {@link StandInInstrument} holding that address.
 */
@Implements(BluetoothDevice.class)
public class ShadowInstrumentDevice extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        // a socket of its own for every connection (Robolectric's default shares one)
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        // Shadow.newInstanceOf skips the constructor, so mDevice must be set here. Otherwise
        // getRemoteDevice() would give null, where a real socket returns its device.
        ReflectionHelpers.setField(socket, "mDevice", device);
        StandInInstrument instrument = StandInInstrument.forAddress(device.getAddress());
        if (instrument != null && !instrument.outOfRange) {
            instrument.attach(socket);
        } else {
            // nothing answers at this address: the socket is closed before it connects, so connecting fails
            socket.close();
            if (instrument != null) {
                instrument.failedConnections++;
            }
        }
        return socket;
    }
}
