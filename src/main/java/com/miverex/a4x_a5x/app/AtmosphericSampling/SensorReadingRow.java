/*
 * Adapts one sensor's config and its raw minimum and maximum to the report's ChannelInfo
 * interface. A minimum of -1 marks the channel unsupported. The name comes from
 * ColorSpanHelper.formatGasName, and the unit text is the config's model name; both are computed
 * on each call.
 */
package com.miverex.a4x_a5x.app.AtmosphericSampling;

import com.miverex.a4x_a5x.app.ColorSpanHelper;
import com.miverex.a4x_a5x.app.report.ChannelInfo;
import com.miverex.a5x.library.A5xSensorConfig;

class SensorReadingRow implements ChannelInfo {
    private A5xSensorConfig sensorConfig;
    private int min;
    private int max;

    public SensorReadingRow(A5xSensorConfig sensorConfig, int min, int max) {
        this.sensorConfig = sensorConfig;
        this.min = min;
        this.max = max;
    }

    @Override
    public A5xSensorConfig getSensorConfig() {
        return sensorConfig;
    }

    @Override
    public CharSequence getUnit() {
        return sensorConfig.getModelName();
    }

    @Override
    public boolean isSupported() {
        return min != -1;
    }

    @Override
    public int getMax() {
        return max;
    }

    @Override
    public int getMin() {
        return min;
    }

    @Override
    public CharSequence getName() {
        return ColorSpanHelper.formatGasName(sensorConfig);
    }
}
