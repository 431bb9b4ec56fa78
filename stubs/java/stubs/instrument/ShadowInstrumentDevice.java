package stubs.instrument;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

/**
 * STAND-IN part of the host: Robolectric's Bluetooth device, which hands the socket that the app
 * opens for an address to the {@link StandInInstrument} holding that address.
 */
@Implements(BluetoothDevice.class)
public class ShadowInstrumentDevice extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
        StandInInstrument instrument = StandInInstrument.forAddress(device.getAddress());
        if (instrument != null) {
            instrument.attach(socket);
        }
        return socket;
    }
}
