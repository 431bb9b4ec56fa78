/*
 * Builds alarm-tracking objects from a device's first message. Each InstrumentAlarms method
 * creates an empty tracker and applies one evacuation-flagged status, instrument event or plain
 * status to it, while sensor trackers wrap a single sensor status. All four methods are static and
 * package-private.
 */
package com.miverex.a4x_a5x.app.monitors;

import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentEvent;
import com.miverex.a5x.library.A5xSensorStatus;

public class DeviceStateFactory {

    static InstrumentAlarms createStatusState(A5xCurrentStatus status, boolean evacuationStatus) {
        InstrumentAlarms result = new InstrumentAlarms();
        result.applyEvacuationStatus(status, evacuationStatus);
        return result;
    }

    static InstrumentAlarms createEventState(A5xInstrumentEvent event) {
        InstrumentAlarms result = new InstrumentAlarms();
        result.applyInstrumentEvent(event);
        return result;
    }

    static SensorAlarmMonitor createSensorState(A5xSensorStatus status) {
        return new SensorAlarmMonitor(status);
    }

    static InstrumentAlarms createStatusOnlyState(A5xCurrentStatus status) {
        InstrumentAlarms result = new InstrumentAlarms();
        result.applyStatusAlarms(status);
        return result;
    }
}
