/*
 * A device that also exposes its Bluetooth address and display name.
 */
package com.miverex.interop.networking.devicehandling;

public interface IBtDevice extends IDevice {
    String getAddress();
    String getName();
}
