package com.miverex.interop.networking;

import com.miverex.interop.networking.framing.DataHolder;

/**
 * Listener for responding to packets received by a {@link Connection}
 */
public interface PacketListener<TPacketType extends DataHolder> extends ConnectionListener<TPacketType> {
    /**
     * Called when a packet has been received
     */
    void onPacketReceived(Connection<TPacketType> connection, TPacketType packet);

    /**
     * Called when a packet has completed processing
     */
    void onPacketProcessed(Connection<TPacketType> connection, TPacketType packet);

    /** Called after a packet has been handed to the connection for sending */
    void onPacketSent(Connection<TPacketType> connection, TPacketType packet);
}
