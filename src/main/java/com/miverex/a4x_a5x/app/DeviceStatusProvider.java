/*
 * Exposes the selected device, all known devices and their current status records, and lets alarm
 * monitors be registered for each device.
 */
package com.miverex.a4x_a5x.app;

import com.miverex.a4x_a5x.app.monitors.AlarmMonitor;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.devicehandling.IDevice;

public interface DeviceStatusProvider {
    IDevice getSelectedDevice();
    IDevice[] getDevices();
    A5xCurrentStatus[] getDeviceStatuses();
    void registerMonitor(IDevice device, AlarmMonitor monitor);
    A5xCurrentStatus getStatus(IDevice d);
}
