/*
 * Start, stop and status calls shared by the Bluetooth and NFC discovery managers.
 */
package com.miverex.interop.networking.devicehandling;

public interface Discovery {
    Boolean isDiscovering();
    void startDiscovery();

    void stopDiscovery();
}
