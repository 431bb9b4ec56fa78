package com.miverex.a5x.library;

import app.protocol.Commands;
import app.instrument.InstrumentProto;

/**
 * Receives the messages an instrument sends: lifecycle, status, configuration, events and alarms.
 */
interface MessageHandler {
    void onStart();

    void onStop();

    void onReset();

    /**
     * Callback that communicates device status
     */
    void onDeviceStatus(InstrumentProto.DeviceStatus deviceStatus, InstrumentProto.LifeHealth... lifeValues);

    /**
     * Callback that communicates instrument information and sensor configuration
     */
    void onInstrumentInfo(InstrumentProto.InstrumentInfo instrumentInfo, InstrumentProto.SensorConfig... sensorConfig);

    /**
     * Callback that passes along an event from the instrument
     */
    void onEvent(InstrumentProto.EventConfig eventConfig);

    /**
     * Passes along an alarm setting from the instrument.
     */
    void onAlarm(InstrumentProto.AlarmSetting alarm);

    /**
     * Reports that the request with this message id failed.
     */
    void onRequestFailed(Commands.MessageId request);

    /**
     * Reports that the request with this message id completed.
     */
    void onRequestCompleted(Commands.MessageId request);

    void setInverted(boolean inverted);
}
