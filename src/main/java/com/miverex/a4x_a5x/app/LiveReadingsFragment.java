package com.miverex.a4x_a5x.app;

import android.support.v4.app.Fragment;

import com.miverex.a5x.library.A5xCurrentStatus;

/**
 * Live readings of the selected instrument: the connecting page until the instrument's status and
 * configuration are in, then the overview of its sensors.
 */
public class LiveReadingsFragment extends BaseDeviceFragment implements ActivityHost {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_container;
    }

    @Override
    protected Fragment createContentFragment(A5xCurrentStatus status) {
        // The overview is shown only when the instrument is connected and both its status and its
        // configuration are present. Any missing piece, including a null status, shows the
        // connecting page.
        if (status != null && status.isConnected()
                && status.getInstrumentStatus() != null && status.getInstrumentConfig() != null) {
            return DeviceOverviewFragment.newInstance(device, status);
        }
        return ConnectingFragment3.newInstance(device, true);
    }

    @Override
    public int getMenuId() {
        return R.string.navigation_live_readings;
    }
}
