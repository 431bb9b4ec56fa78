/*
 * Tracks the alarm state of one instrument: an InstrumentAlarms map for instrument-level alarms,
 * one SensorAlarmMonitor per sensor, a connection flag and a timestamp. The static factories build
 * a monitor from a status snapshot, from a status plus an evacuation flag, or from an instrument
 * event. The apply methods then fold later inputs into that same state, and each returns an
 * AlarmUpdate saying whether anything changed and whether the highest active alarm rose. The apply
 * methods and the two alarm queries are synchronized on the monitor, so a query never sees a
 * half-applied update.
 */
package com.miverex.a4x_a5x.app.monitors;

import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentEvent;
import com.miverex.a5x.library.A5xSensorStatus;
import com.miverex.a4x_a5x.app.logging.DateUtils;

import java.util.Date;

import static com.miverex.a4x_a5x.app.monitors.AlarmType.*;

public class AlarmMonitor {
    /**
     * A null status, or one without an instrument part, gets an empty sensor array; otherwise
     * there is one sensor monitor per sensor status, in the same order.
     */
    protected AlarmMonitor(A5xCurrentStatus currentStatus) {
        instrumentAlarms = DeviceStateFactory.createStatusOnlyState(currentStatus);
        if (currentStatus == null || currentStatus.getInstrumentStatus() == null) {
            this.sensorAlarms = new SensorAlarmMonitor[0];
        } else {
            this.sensorAlarms = new SensorAlarmMonitor[currentStatus.getInstrumentStatus().getSensorStatuses().length];
            int i = 0;
            for (A5xSensorStatus status : currentStatus.getInstrumentStatus().getSensorStatuses()) {
                this.sensorAlarms[i] = DeviceStateFactory.createSensorState(status);
                i++;
            }
        }
        // A null status counts as disconnected.
        this.connected = currentStatus != null && currentStatus.isConnected();
        this.lastUpdate = DateUtils.currentDate();
    }

    /**
     * Builds only instrument-level state and leaves the sensor array empty; applyStatusWithFlag
     * never fills it, but a later applyStatus with a nonzero sensor count rebuilds it.
     */
    protected AlarmMonitor(A5xCurrentStatus currentStatus, boolean isEvacuating) {
        this.instrumentAlarms = DeviceStateFactory.createStatusState(currentStatus, isEvacuating);
        this.sensorAlarms = new SensorAlarmMonitor[0];
        this.connected = currentStatus != null && currentStatus.isConnected();
        this.lastUpdate = DateUtils.currentDate();
    }

    /**
     * No status is available to read here, so connected is simply set true.
     */
    protected AlarmMonitor(A5xInstrumentEvent event) {
        this.instrumentAlarms = DeviceStateFactory.createEventState(event);
        this.sensorAlarms = new SensorAlarmMonitor[0];
        this.connected = true;
        this.lastUpdate = DateUtils.currentDate();
    }

    public InstrumentAlarms instrumentAlarms;
    public SensorAlarmMonitor[] sensorAlarms;
    /**
     * Set at construction and otherwise only when applyStatus sees the connection flag flip, so it
     * marks connection changes, not alarm changes.
     */
    private Date lastUpdate;
    private boolean connected;

    /**
     * Only the highest alarm of each map is tested; an instrument whose highest is
     * EVACUATE_CONFIRMED (value 2) can only hold RESET (1) or nothing beneath it, so that case is
     * ignored. Any sensor alarm above NONE counts.
     */
    public synchronized boolean hasActiveAlarm() {
        if (instrumentAlarms.getHighestActiveAlarm().value > ALARM_NONE.value &&
            instrumentAlarms.getHighestActiveAlarm() != ALARM_EVACUATE_CONFIRMED) {
            return true;
        }
        for (SensorAlarmMonitor sensorAlarm : sensorAlarms) {
            if (sensorAlarm.getHighestActiveAlarm().value > ALARM_NONE.value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasActiveAlarm, this filters through isAlarming, so an instrument whose highest is
     * BATTERY_WARNING (9) needs no attention, while BATTERY_ALARM (10) does.
     */
    public synchronized boolean needsAttention() {
        boolean alarms = false;
        for (SensorAlarmMonitor sensorAlarm : sensorAlarms) {
            if (isAlarming(sensorAlarm.getHighestActiveAlarm())) {
                alarms = true;
            }
        }

        return isAlarming(instrumentAlarms.getHighestActiveAlarm()) || alarms;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Any type above NONE counts unless it is one of the six excluded reminder, warning or
     * evacuation-ack types; for example ALARM_RESET (1), ALARM_LINK_LOSS (11) and
     * ALARM_EVACUATE_SENT (13) count.
     */
    public static boolean isAlarming(AlarmType type) {
        return type.value > ALARM_NONE.value &&
            type != ALARM_EVACUATE_RECEIVED &&
            type != ALARM_EVACUATE_CONFIRMED &&
            type != BUMP_DUE_ALARM &&
            type != CAL_DUE_ALARM &&
            type != BATTERY_WARNING &&
            type != ALARM_HARDWARE_ERROR
            ;
    }

    static AlarmMonitor ofStatusWithFlag(A5xCurrentStatus currentStatus, boolean isEvacuating) {
        return new AlarmMonitor(currentStatus, isEvacuating);
    }

    static AlarmMonitor ofEvent(A5xInstrumentEvent event) {
        return new AlarmMonitor(event);
    }

    public static AlarmMonitor of(A5xCurrentStatus currentStatus) {
        return new AlarmMonitor(currentStatus);
    }

    /**
     * changed means at least one tracked flag flipped; raised means the highest active alarm's
     * value went up.
     */
    static class AlarmUpdate {
        private AlarmUpdate(boolean changed, boolean newAlarm) {
            this.changed = changed;
            this.raised = newAlarm;
        }

        final boolean changed;
        final boolean raised;
    }

    /**
     * The old highest alarm must be read before the map is mutated, or raised would compare the
     * new state against itself; sensors are not touched.
     */
    synchronized AlarmUpdate applyStatusWithFlag(A5xCurrentStatus currentStatus, boolean isEvacuating) {
        AlarmType highAlarm = instrumentAlarms.getHighestActiveAlarm();

        return new AlarmUpdate(
                instrumentAlarms.applyEvacuationStatus(currentStatus, isEvacuating),
                instrumentAlarms.getHighestActiveAlarm().value > highAlarm.value);
    }

    /**
     * Same before/after comparison as applyStatusWithFlag; an event kind with no mapped alarm
     * leaves both results false.
     */
    synchronized AlarmUpdate applyEvent(A5xInstrumentEvent event) {
        AlarmType highAlarm = instrumentAlarms.getHighestActiveAlarm();

        return new AlarmUpdate(
                instrumentAlarms.applyInstrumentEvent(event),
                instrumentAlarms.getHighestActiveAlarm().value > highAlarm.value);
    }

    /**
     * currentStatus must not be null, because its instrument part and connection flag are
     * dereferenced below. Instrument alarms are applied first; a status without an instrument part
     * leaves the sensor monitors as they were.
     */
    synchronized AlarmUpdate applyStatus(A5xCurrentStatus currentStatus) {
        AlarmType oldHighestActiveAlarm = instrumentAlarms.getHighestActiveAlarm();
        boolean change = instrumentAlarms.applyStatusAlarms(currentStatus);

        AlarmType newHighestActiveAlarm = instrumentAlarms.getHighestActiveAlarm();
        boolean newAlarm = newHighestActiveAlarm.value > oldHighestActiveAlarm.value;
        A5xSensorStatus[] sensorStatus;

        if (currentStatus.getInstrumentStatus() != null) {
            sensorStatus = currentStatus.getInstrumentStatus().getSensorStatuses();
            // the sensor count changed, so rebuild the sensor monitors
            if (sensorAlarms.length != sensorStatus.length) {
                this.sensorAlarms = new SensorAlarmMonitor[sensorStatus.length];
                int i = 0;
                for (A5xSensorStatus status : sensorStatus) {
                    // newAlarm is set if any rebuilt sensor already shows an alarm above NONE,
                    // since there is no earlier state to compare with.
                    sensorAlarms[i++] = new SensorAlarmMonitor(status);
                    newAlarm |= sensorAlarms[i-1].getHighestActiveAlarm().value > ALARM_NONE.value;
                    // A rebuilt sensor always marks a change, whether or not it shows an alarm.
                    change = true;
                }
            } else {
                // Counts match, so each existing monitor is refreshed from the whole instrument
                // status, and newAlarm is set when its highest alarm rose.
                for (SensorAlarmMonitor sensorAlarm : sensorAlarms) {
                    AlarmType highAlarm = sensorAlarm.getHighestActiveAlarm();
                    change |= sensorAlarm.updateFromInstrument(currentStatus.getInstrumentStatus());
                    if (sensorAlarm.getHighestActiveAlarm().value > highAlarm.value) {
                        newAlarm = true;
                    }
                }
            }
        }

        // A connection flip updates the flag and the timestamp but does not by itself set the
        // returned change flag.
        if (this.connected != currentStatus.isConnected()) {
            this.connected = currentStatus.isConnected();
            this.lastUpdate = DateUtils.currentDate();
        }

        return new AlarmUpdate(change, newAlarm);
    }
}
