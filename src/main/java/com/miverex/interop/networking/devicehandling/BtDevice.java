/*
 * A Bluetooth device identified by its address, passed between Android components as a Parcelable
 * and able to open a transport to itself. Only the address and name go into a parcel, so a copy
 * rebuilt by CREATOR has the default UUID and no open connection. connect caches the stream it
 * opens, and isConnected reads that cached stream.
 */
package com.miverex.interop.networking.devicehandling;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.miverex.interop.networking.bluetooth.BluetoothStream;
import com.miverex.interop.networking.connection.Transport;

import java.io.IOException;
import java.util.UUID;

public class BtDevice implements IBtDevice {
    public static final Parcelable.Creator<BtDevice> CREATOR
            = new Parcelable.Creator<BtDevice>() {

        @Override
        public BtDevice createFromParcel(Parcel in) {
            return readDevice(in);
        }

        @Override
        public BtDevice[] newArray(int size) {
            return newDeviceArray(size);
        }

        private BtDevice readDevice(Parcel in) {
            // Reads the two strings in the order writeToParcel wrote them: address first, then
            // name.
            return new BtDevice(
                    in.readString(),
                    in.readString());
        }

        private BtDevice[] newDeviceArray(int size) {
            return new BtDevice[size];
        }
    };

    private final String address;
    private final String name;
    private UUID uuid = BluetoothStream.SPP_UUID;
    private com.miverex.interop.networking.bluetooth.BluetoothStream connection;

    public BtDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    @Override
    public Transport connect(Context context) throws IOException {
        // A new stream is built only when none exists or the last one is closed; otherwise
        // repeated calls share one transport.
        if (connection == null || connection.isClosed()) {
            connection = new BluetoothStream(getAddress(),
                    uuid,
                    context);
        }

        return connection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use only the address, so two objects with the same address and
        // different names are equal.
        return obj instanceof BtDevice &&
                address.equals(((BtDevice) obj).address);
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    @Override
    public String toString() {
        // With address "A1" and name "Scale" this yields "A1 - Scale"; a null or empty name yields
        // just "A1".
        if (name == null || name.isEmpty()) {
            return address;
        }

        return String.format("%s - %s", address, name);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(address);
        out.writeString(name);
    }
}
