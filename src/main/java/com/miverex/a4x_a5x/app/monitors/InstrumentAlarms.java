/*
 * Holds the instrument-level alarm flags, seeded at construction with thirteen keys all false.
 * Three paths update them: a full status snapshot, an evacuation status with a flag, and a single
 * instrument event. Each path returns whether any flag it reports on flipped, which AlarmMonitor
 * turns into an AlarmUpdate.
 */
package com.miverex.a4x_a5x.app.monitors;

import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentEvent;
import com.miverex.a5x.library.A5xInstrumentStatus;
import com.miverex.a4x_a5x.app.logging.StatusUtils;
import app.instrument.InstrumentProto.DeviceStatus.EvacStatus;
import app.instrument.InstrumentProto.EventConfig.EventAction;

import static com.miverex.a4x_a5x.app.monitors.AlarmType.*;

public class InstrumentAlarms extends AlarmStateMap {
    /**
     * Seeding is required because setAlarmState unboxes the stored value; ALARM_RESET is seeded
     * but never set by this class.
     */
    InstrumentAlarms() {
        alarmStates.put(BUMP_DUE_ALARM, false);
        alarmStates.put(CAL_DUE_ALARM, false);
        alarmStates.put(ALARM_EVACUATE_SENT, false);
        alarmStates.put(ALARM_EVACUATE_RECEIVED, false);
        alarmStates.put(ALARM_EVACUATE_CONFIRMED, false);
        alarmStates.put(ALARM_INSTANT_ALERT, false);
        alarmStates.put(ALARM_LINK_LOSS, false);
        alarmStates.put(ALARM_MOTION_FULL, false);
        alarmStates.put(ALARM_RESET, false);
        alarmStates.put(BATTERY_ALARM, false);
        alarmStates.put(BATTERY_WARNING, false);
        alarmStates.put(PUMP_ALARM, false);
        alarmStates.put(ALARM_HARDWARE_ERROR, false);
    }

    /**
     * Event kinds other than these five map to ALARM_NONE, which applyInstrumentEvent treats as
     * "not handled".
     */
    private static AlarmType alarmForEvent(A5xInstrumentEvent event) {
        switch (event.getKind()) {
            case IE_TYPE_MANDOWN:
                return ALARM_MOTION_FULL;
            case IE_TYPE_INSTANT_ALERT:
                return ALARM_INSTANT_ALERT;
            case IE_TYPE_PUMP_FAULT:
                return PUMP_ALARM;
            case IE_TYPE_BATTERY_WARN:
                return BATTERY_WARNING;
            case IE_TYPE_BATTERY_ALARM:
                return BATTERY_ALARM;
            default: break;
        }

        return AlarmType.ALARM_NONE;
    }

    /**
     * True for every seeded key, whether active or not.
     */
    public boolean containsAlarm(AlarmType type) {
        return alarmStates.keySet().contains(type);
    }

    /**
     * Each evac status clears two evacuation flags and sets the third to isEvacuating, but only
     * that last call decides the result. For example, if SENT is already true and RECEIVED was
     * true, status SET clears RECEIVED yet returns false. A null status or an unlisted evac status
     * changes nothing and returns false.
     */
    boolean applyEvacuationStatus(A5xCurrentStatus currentStatus, boolean isEvacuating) {
        if (currentStatus != null && currentStatus.getInstrumentStatus() != null) {
            if (currentStatus.getInstrumentStatus().getEvacStatus() == EvacStatus.IS_EVAC_STATUS_SET) {
                setAlarmState(ALARM_EVACUATE_RECEIVED, false);
                setAlarmState(ALARM_EVACUATE_CONFIRMED, false);
                return setAlarmState(ALARM_EVACUATE_SENT, isEvacuating);
            } else if (currentStatus.getInstrumentStatus().getEvacStatus() == EvacStatus.IS_EVAC_STATUS_USER_ACK) {
                setAlarmState(ALARM_EVACUATE_SENT, false);
                setAlarmState(ALARM_EVACUATE_CONFIRMED, false);
                return setAlarmState(ALARM_EVACUATE_RECEIVED, isEvacuating);
            } else if (currentStatus.getInstrumentStatus().getEvacStatus() == EvacStatus.IS_EVAC_STATUS_USER_CLEAR) {
                setAlarmState(ALARM_EVACUATE_RECEIVED, false);
                setAlarmState(ALARM_EVACUATE_SENT, false);
                return setAlarmState(ALARM_EVACUATE_CONFIRMED, isEvacuating);
            } else if (currentStatus.getInstrumentStatus().getEvacStatus() == EvacStatus.IS_EVAC_STATUS_IDLE ||
                    currentStatus.getInstrumentStatus().getEvacStatus() == EvacStatus.IS_EVAC_STATUS_REMOTE_CLEAR) {
                setAlarmState(ALARM_EVACUATE_RECEIVED, false);
                setAlarmState(ALARM_EVACUATE_SENT, false);
                return setAlarmState(ALARM_EVACUATE_CONFIRMED, false);
            }
        }

        return false;
    }

    /**
     * ON_OR_YES turns the mapped alarm on and any other severity turns it off; an unmapped kind
     * short-circuits to false without touching the map.
     */
    boolean applyInstrumentEvent(A5xInstrumentEvent event) {
        AlarmType type = alarmForEvent(event);
        return type != AlarmType.ALARM_NONE &&
                setAlarmState(type,
                        event.getSeverity() == EventAction.IE_ACTION_ON_OR_YES);
    }

    boolean applyStatusAlarms(A5xCurrentStatus status) {
        A5xInstrumentStatus instrument;
        boolean alarmChange = false;

        // A null status reports a change without touching any flag.
        if (status == null) {
            return true;
        }

        // in case the status is missing the instrument portion of the object, only track the
        // link loss
        if (status.getInstrumentStatus() == null) {
            return setAlarmState(ALARM_LINK_LOSS, !status.isConnected());
        } else {
            instrument = status.getInstrumentStatus();
        }

        // Without an instrument config, both due reminders are forced off.
        if (status.getInstrumentConfig() == null) {
            alarmChange =
                    setAlarmState(CAL_DUE_ALARM, false) |
                            setAlarmState(BUMP_DUE_ALARM, false);
        } else {
            alarmChange = setAlarmState(CAL_DUE_ALARM, status.getInstrumentStatus().isServiceDue())
                    | setAlarmState(BUMP_DUE_ALARM, status.getInstrumentStatus().isCalibrationDue());
        }

        // Non-short-circuit | makes every setAlarmState run; with || the updates after the first
        // change would be skipped. evacToAlarm returns one value, so at most one of the three
        // evacuation flags ends up true.
        return alarmChange |
                setAlarmState(ALARM_LINK_LOSS, !status.isConnected()) |
                setAlarmState(ALARM_MOTION_FULL, instrument.isMotionAlarm()) |
                setAlarmState(BATTERY_ALARM, instrument.isBatteryAlarm()) |
                setAlarmState(BATTERY_WARNING, instrument.isBatteryWarning()) |
                setAlarmState(PUMP_ALARM, instrument.isPumpAlarm()) |
                setAlarmState(ALARM_INSTANT_ALERT, instrument.isInstantAlert()) |
                setAlarmState(ALARM_HARDWARE_ERROR, status.getInstrumentStatus().getMode().getNumber() == (byte)7) |

                setAlarmState(ALARM_EVACUATE_SENT, StatusUtils.evacToAlarm(status.getInstrumentStatus().getEvacStatus()) == ALARM_EVACUATE_SENT) |
                setAlarmState(ALARM_EVACUATE_RECEIVED, StatusUtils.evacToAlarm(status.getInstrumentStatus().getEvacStatus()) == ALARM_EVACUATE_RECEIVED) |
                setAlarmState(ALARM_EVACUATE_CONFIRMED, StatusUtils.evacToAlarm(status.getInstrumentStatus().getEvacStatus()) == ALARM_EVACUATE_CONFIRMED);
    }
}
