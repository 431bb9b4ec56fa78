/*
 * Callbacks for a Connection's state changes; PacketConnection passes itself to these when a
 * connect starts, succeeds or fails, and when the link ends.
 */
package com.miverex.interop.networking;

import com.miverex.interop.networking.framing.DataHolder;

/**
 * Listener for responding to connection state changes
 */
public interface ConnectionListener<TPacketType extends DataHolder> {
    void onDisconnected(Connection<TPacketType> connection);

    void onConnected(Connection<TPacketType> connection);

    void onConnectFailed(Connection<TPacketType> connection);

    void onConnecting(Connection<TPacketType> connection);
}
