package com.miverex.a5x.library;

import app.instrument.InstrumentProto;
import app.protocol.Commands;

/**
 * Receives what a connection to one instrument reports: the link, status, configuration, events,
 * command results, config set and sampling sessions. A5xDeviceThread and A5xSamplingThread
 * implement it; BaseConnection and A5xInstrument call it.
 */
interface DeviceListener {
    void onConnected();

    void onConnectionFailed();

    void onDisconnected(boolean remoteRequested);

    /**
     * lifeHealths arrives as an array, which may be empty.
     */
    void onStatusReceived(InstrumentProto.DeviceStatus deviceStatus, InstrumentProto.LifeHealth... lifeHealths);

    /**
     * sensorConfigs arrives as an array, which may be empty.
     */
    void onConfigReceived(InstrumentProto.InstrumentInfo instrumentInfo, InstrumentProto.SensorConfig... sensorConfigs);

    void onConfigGetRequested();

    void onInstrumentEvent(InstrumentProto.EventConfig instrumentEvent);

    void onSensorEvent(InstrumentProto.AlarmSetting sensorEvent);

    /**
     * The outcome of a sent command, identified by its message id.
     */
    void sendCommandSuccess(Commands.MessageId type);

    void sendCommandFailure(Commands.MessageId type);

    /**
     * The config set outcomes, each reported through its own callback.
     */
    void onConfigSetConfirmed();

    void onConfigSetSucceeded();

    void onConfigSetFailed();

    void onConfigSetCancelled();

    void onSamplingStarted();

    /**
     * Sampling results are delivered only on success.
     */
    void onSamplingSucceeded(AtmosphericSamplingResults results);

    void onSamplingFailed();
}
