/*
 * Turns the flags of an A5xSensorStatus into a severity level, a single localized message and a
 * color resource. getAlarmLevel and getAlarmMessage both test the eight alarm flags before the two
 * warning flags, and both test the same flags. So the message is empty exactly when the level is
 * NONE. A status carrying both an alarm and a warning reports ALARM with the alarm's message.
 */
package com.miverex.a4x_a5x.app;

import android.content.Context;

import com.miverex.a5x.library.A5xSensorStatus;

public class AlarmStatusHelper
{
    public enum AlarmLevel { NONE, WARNING, ALARM }

    public static AlarmLevel getAlarmLevel(A5xSensorStatus status)
    {
        if (isAlarm(status))
            return AlarmLevel.ALARM;
        else if (isWarning(status))
            return AlarmLevel.WARNING;
        else
            return AlarmLevel.NONE;
    }

    /**
     * Returns the text of the first active condition in a fixed priority, so only one condition is
     * reported, except for the overrange plus lock pair.
     */
    public static String getAlarmMessage(A5xSensorStatus status, Context context)
    {
        // Check for alarms before warnings
        if (status.isCommunicationLoss()) // Communication loss
            return context.getString(R.string.sensor_alarm_communication_loss);
        if (status.isUnderrange()) // Underrange
            return context.getString(R.string.sensor_alarm_underrange_alarm);
        // This must come before the plain overrange and lock checks; otherwise a status with both
        // flags would stop at the overrange branch and show only the overrange text.
        if (status.isOverrange() && status.isLockAlarm()) // Overrange and lock alarms at the same time
            return context.getString(R.string.sensor_alarm_overrange_alarm) + " | " + context.getString(R.string.sensor_alarm_lock_alarm);
        if (status.isOverrange()) // Overrange
            return context.getString(R.string.sensor_alarm_overrange_alarm);
        if (status.isTwaAlarm()) // Time weighted average
            return context.getString(R.string.sensor_alarm_twa_alarm);
        if (status.isStelAlarm()) // Short term exposure limit
            return context.getString(R.string.sensor_alarm_stel_alarm);
        if (status.isLockAlarm()) // Lock alarm
            return context.getString(R.string.sensor_alarm_lock_alarm);
        if (status.isDeficiencyAlarm()) // Deficiency alarm
            return context.getString(R.string.sensor_alarm_deficiency_alarm);
        if (status.isExposureAlarm()) // Exposure alarm
            return context.getString(R.string.sensor_alarm_exposure_alarm);
        // Now check for warnings
        if (status.isDeficiencyWarning()) // Deficiency warning
            return context.getString(R.string.sensor_alarm_deficiency_warning);
        if (status.isExposureWarning()) // Exposure warning
            return context.getString(R.string.sensor_alarm_exposure_warning);
        return ""; // None
    }

    /**
     * Returns a color resource id, not a resolved color, and callers pass it to
     * getResources().getColor. NONE falls to the default green.
     */
    public static int getAlarmColor(AlarmLevel alarmLevel)
    {
        switch (alarmLevel)
        {
        case WARNING:
            return R.color.yellow;
        case ALARM:
            return R.color.red;
        default:
            return R.color.msagreen;
        }
    }

    private static boolean isWarning(A5xSensorStatus status)
    {
        return  status.isDeficiencyWarning() || status.isExposureWarning();
    }

    private static boolean isAlarm(A5xSensorStatus status)
    {
        return    status.isUnderrange() || status.isOverrange() || status.isTwaAlarm() || status.isStelAlarm()
                || status.isLockAlarm() || status.isDeficiencyAlarm() || status.isExposureAlarm() || status.isCommunicationLoss();
    }
}
