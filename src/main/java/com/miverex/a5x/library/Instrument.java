/*
 * Adds instrument operations on top of packet traffic: a sampling stream timed in milliseconds,
 * starting or disabling sampling, password validation and clock setting.
 */
package com.miverex.a5x.library;

import app.instrument.InstrumentProto;
import java.util.Calendar;

public interface Instrument extends ConnectionManager {
    Sampler openSamplingStream(int milliseconds);
    BluetoothConfigSession startSampling(InstrumentProto.InstrumentInfo instrumentInfo, InstrumentProto.SensorConfig... sensorConfigs);
    void disableSampling();
    void validatePassword(int password);
    void setDateTime(Calendar calendar);
}
