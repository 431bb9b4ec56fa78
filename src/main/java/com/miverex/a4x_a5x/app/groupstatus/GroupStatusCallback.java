/*
 * Callbacks for going back a page, a device being added or removed, and completion.
 */
package com.miverex.a4x_a5x.app.groupstatus;

import com.miverex.interop.networking.devicehandling.IDevice;

public interface GroupStatusCallback {
    void onPageBack();

    void onDeviceAdded(IDevice iDevice);

    void onDeviceRemoved(IDevice iDevice);

    void complete();
}
