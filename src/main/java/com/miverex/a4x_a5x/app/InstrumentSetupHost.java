/*
 * Host for instrument setup screens. It holds the instrument config builder and the per-sensor
 * config builders, registers step and settings-page listeners, reports whether setup is
 * configured, and is told when a config changes.
 */
package com.miverex.a4x_a5x.app;

import android.app.Activity;

import com.miverex.a5x.library.A5xInstrumentConfigBuilder;
import com.miverex.a5x.library.A5xSensorConfigBuilder;

public interface InstrumentSetupHost {
    boolean isConfigured();
    void addStepListener(StepInfoProvider stepFragListener);
    void removeStepListener(StepInfoProvider stepFragListener);
    void addPageListener(DeviceSettingsFragment.SettingsPageFragment setupPageListener);
    Activity getActivity();
    A5xInstrumentConfigBuilder getInstrumentConfig();
    A5xSensorConfigBuilder[] getSensorConfigs();
    void onConfigChanged();
}
