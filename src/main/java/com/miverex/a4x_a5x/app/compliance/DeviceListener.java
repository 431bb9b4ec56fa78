/*
 * Callbacks that tell a listener a device was connected, dismissed, cancelled, or had its
 * selection toggled.
 */
package com.miverex.a4x_a5x.app.compliance;

import com.miverex.interop.networking.devicehandling.IDevice;

public interface DeviceListener
{
    void onDeviceConnect(IDevice device, boolean canceled);

    void onDeviceDismissed(IDevice device);

    void onDeviceCancelled(IDevice device);

    void onDeviceSelectionChanged(IDevice device, boolean selected);
}
