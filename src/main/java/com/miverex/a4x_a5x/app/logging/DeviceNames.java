package com.miverex.a4x_a5x.app.logging;

import com.miverex.interop.networking.devicehandling.IBtDevice;
import com.miverex.interop.networking.devicehandling.IDevice;

/**
 * Names of instruments as their Bluetooth devices report them.
 */
public class DeviceNames {
    /**
     * The Bluetooth name, or the address when the device has no name.
     */
    public static String getDeviceName(IDevice device) {
        if (device instanceof IBtDevice) {
            IBtDevice btDevice = (IBtDevice) device;
            String name = btDevice.getName();
            // A null or empty name falls back to the address.
            return name == null || name.isEmpty() ? btDevice.getAddress() : name;
        }
        // A device that is not Bluetooth is named by its toString, and a null device gives "null".
        return String.valueOf(device);
    }

    /**
     * A4x instruments name themselves starting with "A4X"; every other instrument is an A5x.
     */
    public static boolean isA4xName(String name) {
        // Locale.US keeps the upper-casing the same whatever the phone's language.
        return name != null && name.toUpperCase(java.util.Locale.US).startsWith("A4X");
    }
}
