package com.miverex.a4x_a5x.app.data;

import com.miverex.a5x.library.A5xSensorConfigBuilder;

/**
 * One sensor's settings in a saved profile, kept in the record's sensor order.
 */
public class ComplianceSensorRecord {
    /**
     * Bytes from Parcel.marshall, turned back into a builder by getSensorConfig.
     */
    final byte[] sensorConfig;

    ComplianceSensorRecord(byte[] sensorConfig) {
        this.sensorConfig = sensorConfig;
    }

    /**
     * The builder's state is captured now; later edits to it are not stored.
     */
    public static ComplianceSensorRecord from(A5xSensorConfigBuilder sensor) {
        return new ComplianceSensorRecord(ConfigDatabase.marshall(sensor));
    }

    /** A new builder on every call, so edits to it do not reach the record. */
    public A5xSensorConfigBuilder getSensorConfig() {
        return ConfigDatabase.unmarshall(sensorConfig, A5xSensorConfigBuilder.CREATOR);
    }
}
