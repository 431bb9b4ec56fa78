/*
 * Marks the discovery contract used for Bluetooth device scanning.
 */
package com.miverex.interop.networking.devicehandling;

public interface BtDiscovery extends DeviceDiscovery {
}
