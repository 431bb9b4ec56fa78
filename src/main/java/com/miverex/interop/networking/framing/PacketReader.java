/*
 * Accepts pooled input buffers, reports decoded frames to one listener, and stop ends delivery.
 */
package com.miverex.interop.networking.framing;

import com.miverex.interop.networking.connection.MessagePool;

public interface PacketReader<TPacketType extends DataHolder> {
    void stop();

    void setListener(PacketListener<TPacketType> listener);

    void feed(MessagePool.PooledBuffer buffer);
}
