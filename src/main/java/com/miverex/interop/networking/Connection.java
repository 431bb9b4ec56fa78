package com.miverex.interop.networking;

import android.content.Context;

import com.miverex.interop.networking.framing.DataHolder;

/**
 * Connection interface for monitoring connection state and sending/receiving packets.
 */
public interface Connection<TPacketType extends DataHolder> {
    /**
     * Sends a packet directly to the device.
     */
    void send(TPacketType packet);

    /**
     * Returns at once if already connected or connecting; otherwise reports connecting, connected
     * or connect failed to listeners.
     */
    void connect(Context context);

    /**
     * Adding the same listener twice has no effect.
     */
    void addListener(PacketListener<TPacketType> listener);

    /**
     * Removing a listener that was never added has no effect.
     */
    void removeListener(PacketListener<TPacketType> listener);

    /**
     * Disconnects communications with the device, cancels
     * a connection if currently in progress
     */
    void disconnect();

    /**
     * Returns the current state of the connection
     */
    boolean isConnected();

    /**
     * True only while a background connect attempt is outstanding.
     */
    boolean isConnecting();
}
