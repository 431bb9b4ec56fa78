/*
 * Adds an availability check and close to the basic discovery calls.
 */
package com.miverex.interop.networking.devicehandling;

import java.io.Closeable;

public interface DeviceDiscovery extends Discovery, Closeable {

    Boolean isEnabled();
}
