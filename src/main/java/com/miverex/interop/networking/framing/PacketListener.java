/*
 * Callbacks for frames that finished decoding and for those that failed.
 */
package com.miverex.interop.networking.framing;

public interface PacketListener<TPacketType extends DataHolder> {
    void onReceived(TPacketType packet);

    void onFailed(TPacketType packet);
}
