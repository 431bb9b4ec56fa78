/*
 * Base store of alarm-type-to-active flags; subclasses seed the keys and flip them through
 * setAlarmState, and the query methods scan every entry.
 */
package com.miverex.a4x_a5x.app.monitors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static com.miverex.a4x_a5x.app.monitors.AlarmType.ALARM_LOCK;
import static com.miverex.a4x_a5x.app.monitors.AlarmType.ALARM_OVER;

public abstract class AlarmStateMap {
    HashMap<AlarmType, Boolean> alarmStates;

    public AlarmStateMap() {
        alarmStates = new HashMap<AlarmType, Boolean>();
    }

    public boolean hasActiveAlarm() {
        for (Map.Entry<AlarmType, Boolean> alarmState : alarmStates.entrySet()) {
            if (alarmState.getValue()) { return true; }
        }
        return false;
    }

    /**
     * Strictly-greater comparison over distinct values makes the result independent of HashMap
     * order; an empty map or no active entry yields ALARM_NONE.
     */
    public AlarmType getHighestActiveAlarm() {
        AlarmType highest = AlarmType.ALARM_NONE;

        for (Map.Entry<AlarmType, Boolean> alarmState : alarmStates.entrySet()) {
            if (alarmState.getValue() && alarmState.getKey().value > highest.value) {
                highest = alarmState.getKey();
            }
        }

        return highest;
    }

    /**
     * The array follows HashMap iteration order, not severity.
     */
    public AlarmType[] getActiveAlarms() {
        ArrayList<AlarmType> alarms = new ArrayList<AlarmType>();
        for (Map.Entry alarmState : alarmStates.entrySet()) {
            if ((boolean)alarmState.getValue()) { alarms.add((AlarmType)alarmState.getKey()); }
        }
        return alarms.toArray(new AlarmType[alarms.size()]);
    }

    /**
     * True only when both OVER and LOCK are active at once.
     */
    public boolean hasOverAndLockAlarms() {
        boolean over = false, lock = false;
        for (Map.Entry alarmState : alarmStates.entrySet()) {
            if (alarmState.getKey() == ALARM_OVER && (boolean)alarmState.getValue()) { over = true; }
            else if (alarmState.getKey() == ALARM_LOCK && (boolean)alarmState.getValue()) { lock = true; }
        }

        return over && lock;
    }

    /**
     * type must already be a key: a missing key makes get return null, and unboxing it for the
     * comparison throws NullPointerException. Returns true only when the flag actually flips.
     */
    boolean setAlarmState(AlarmType type, boolean isAlarming) {
        if (alarmStates.get(type) != isAlarming) {
            alarmStates.put(type, isAlarming);
            return true;
        }
        return false;
    }
}
