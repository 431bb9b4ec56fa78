/*
 * Tracks the alarm flags of one sensor, chosen by the sensor id captured at construction, in the
 * inherited alarmStates map. The constructor seeds ten alarm types as false and then applies the
 * given status. Later instrument snapshots reach updateAlarms through updateFromInstrument, which
 * picks out this sensor's entry. Both report whether any setAlarmState call returned true.
 */
package com.miverex.a4x_a5x.app.monitors;

import com.miverex.a5x.library.A5xInstrumentStatus;
import com.miverex.a5x.library.A5xSensorStatus;

import app.instrument.InstrumentProto;

public class SensorAlarmMonitor extends AlarmStateMap
{
    public final int sensorId;

    SensorAlarmMonitor(A5xSensorStatus sensorStatus)
    {
        sensorId = sensorStatus.getSensorId();

        alarmStates.put(AlarmType.ALARM_HIGH, false);
        alarmStates.put(AlarmType.ALARM_LOW, false);
        alarmStates.put(AlarmType.ALARM_OVER, false);
        alarmStates.put(AlarmType.ALARM_UNDER, false);
        alarmStates.put(AlarmType.ALARM_TWA, false);
        alarmStates.put(AlarmType.ALARM_STEL, false);
        alarmStates.put(AlarmType.ALARM_LOCK, false);
        alarmStates.put(AlarmType.ALARM_SENSOR_LOSS, false);
        alarmStates.put(AlarmType.SENSOR_LIFE_AND_HEALTH_STATE_WARN, false);
        alarmStates.put(AlarmType.SENSOR_LIFE_AND_HEALTH_STATE_ALARM, false);

        updateAlarms(sensorStatus);
    }

    /**
     * Uses the first sensor status whose id matches; if the snapshot has no entry for this sensor,
     * nothing is touched and false is returned.
     */
    boolean updateFromInstrument(A5xInstrumentStatus instrumentStatus)
    {
        for (A5xSensorStatus sensorStatus : instrumentStatus.getSensorStatuses())
            if (sensorStatus.getSensorId() == sensorId)
                return updateAlarms(sensorStatus);

        return false;
    }

    boolean updateAlarms(A5xSensorStatus sensorStatus)
    {
        boolean alarmsChanged = false;
        
        // A null status or one for another sensor leaves every flag as it was and yields false.
        if (sensorStatus != null && sensorStatus.getSensorId() == sensorId)
        {
            // For O2 a rising level is the high alarm and a falling level the low alarm
            alarmsChanged |= setAlarmState(AlarmType.ALARM_HIGH, sensorStatus.getSensorConfig() != null && sensorStatus.getSensorConfig().getSensorType() == InstrumentProto.SensorConfig.GasType.SC_GASTYPE_O2
                    ? sensorStatus.isExposureWarning() || sensorStatus.isExposureAlarm() : sensorStatus.isDeficiencyAlarm() || sensorStatus.isExposureAlarm());
            // A missing sensor config counts as not O2. For other gases high is a deficiency or
            // exposure alarm and low is either warning, so a non-O2 sensor with only an exposure
            // warning sets LOW true and HIGH false.
            alarmsChanged |= setAlarmState(AlarmType.ALARM_LOW, sensorStatus.getSensorConfig() != null && sensorStatus.getSensorConfig().getSensorType() == InstrumentProto.SensorConfig.GasType.SC_GASTYPE_O2
                    ? sensorStatus.isDeficiencyWarning() || sensorStatus.isDeficiencyAlarm() : sensorStatus.isDeficiencyWarning() || sensorStatus.isExposureWarning());
            // The |= operator evaluates its right side every time, so each setAlarmState call runs
            // even after an earlier one returned true.
            alarmsChanged |= setAlarmState(AlarmType.ALARM_OVER, sensorStatus.isOverrange());
            alarmsChanged |= setAlarmState(AlarmType.ALARM_UNDER, sensorStatus.isUnderrange());
            alarmsChanged |= setAlarmState(AlarmType.ALARM_TWA, sensorStatus.isTwaAlarm());
            alarmsChanged |= setAlarmState(AlarmType.ALARM_STEL, sensorStatus.isStelAlarm());
            alarmsChanged |= setAlarmState(AlarmType.ALARM_LOCK, sensorStatus.isLockAlarm());
            alarmsChanged |= setAlarmState(AlarmType.ALARM_SENSOR_LOSS, sensorStatus.isCommunicationLoss());
            alarmsChanged |= setAlarmState(AlarmType.SENSOR_LIFE_AND_HEALTH_STATE_WARN, sensorStatus.getLifeHealthState() == InstrumentProto.LifeHealth.HealthState.SS_LIFE_HEALTH_STATE_WARN);
            alarmsChanged |= setAlarmState(AlarmType.SENSOR_LIFE_AND_HEALTH_STATE_ALARM, sensorStatus.getLifeHealthState() == InstrumentProto.LifeHealth.HealthState.SS_LIFE_HEALTH_STATE_ALARM);
        }

        return alarmsChanged;
    }
}
