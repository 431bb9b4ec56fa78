/*
 * Adds raw framed-packet traffic to a device connection: sending Packet2 frames, and adding or
 * removing listeners for incoming ones.
 */
package com.miverex.a5x.library;

import com.miverex.interop.networking.PacketListener;
import com.miverex.interop.networking.framing.Packet2;

interface ConnectionManager extends DeviceConnection {
    void sendPacket(Packet2 packet);
    void addTransportListener(PacketListener<Packet2> listener);
    void removeTransportListener(PacketListener<Packet2> listener);
}
