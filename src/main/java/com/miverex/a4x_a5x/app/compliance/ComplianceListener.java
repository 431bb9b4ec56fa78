package com.miverex.a4x_a5x.app.compliance;

import com.miverex.interop.networking.devicehandling.IDevice;

/**
 * Implemented by ComplianceFragment, the host of ConnectingToDeviceFragment and
 * ComplianceResultFragment.
 */
public interface ComplianceListener {
    /**
     * ComplianceFragment acts on the first onDeviceReady call only, and ignores the ready flag.
     */
    void onDeviceReady(IDevice device, boolean ready);

    void programDevice(IDevice device, boolean isComplianceCheck);

    void closeDevice(IDevice device);
}
