/*
 * Builds an A5x instrument from a device handle, accepting only Bluetooth devices and giving each
 * one a PacketConnection with a direct packet reader.
 */
package com.miverex.a5x.library;

import com.miverex.interop.networking.PacketConnection;
import com.miverex.interop.networking.devicehandling.IBtDevice;
import com.miverex.interop.networking.devicehandling.IDevice;
import com.miverex.interop.networking.framing.PacketReaderFactory;

public class A5xInstrumentFactory {

    static Instrument create(IDevice device) {

        // Any IDevice that is not an IBtDevice is rejected with UnsupportedOperationException
        // naming its class, before a connection is made.
        if (!(device instanceof IBtDevice)) {
            throw new UnsupportedOperationException("Type: " + device.getClass() + " cannot be used to create an a5x instrument");
        }

        return new A5xInstrument(new PacketConnection<>(device, PacketReaderFactory.createDirect()));
    }
}
