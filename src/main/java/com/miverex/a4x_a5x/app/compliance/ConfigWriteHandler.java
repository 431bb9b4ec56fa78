package com.miverex.a4x_a5x.app.compliance;

import com.miverex.interop.networking.devicehandling.IDevice;

/**
 * Implemented by the hosts of ComplianceSettingsWritingFragment (ComplianceFragment,
 * BulkWriteFragment): what follows a profile write.
 */
public interface ConfigWriteHandler {
    /**
     * ComplianceFragment answers both of the first two calls alike: the result for its picked
     * profile.
     */
    void startComplianceCheck(IDevice device, boolean afterWrite);

    void showConfigResult(IDevice device);

    void closeConfig(IDevice device);
}
