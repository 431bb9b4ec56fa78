/*
 * Ranks alarm kinds by an integer value and pairs each with a string resource for its display
 * text; comparisons across the monitors use value, never ordinal.
 */
package com.miverex.a4x_a5x.app.monitors;

import com.miverex.a4x_a5x.app.R;

public enum AlarmType {
    /**
     * NONE and RESET carry 0 instead of a string resource.
     */
    ALARM_NONE(0,0),
    ALARM_RESET(1,0),
    ALARM_EVACUATE_CONFIRMED(2, R.string.notification_evacuation_confirmed),
    BUMP_DUE_ALARM(3, R.string.settings_calibration_bump_due_reminder),
    CAL_DUE_ALARM(4, R.string.settings_calibration_cal_due_reminder),
    SENSOR_LIFE_AND_HEALTH_STATE_WARN(5, R.string.sensor_life_and_health_state_warn),
    SENSOR_LIFE_AND_HEALTH_STATE_ALARM(6, R.string.sensor_life_and_health_state_alarm),
    PUMP_ALARM(7, R.string.notification_pump_alarm),
    ALARM_SENSOR_LOSS(8, R.string.notification_sensor_loss_communication),
    BATTERY_WARNING(9, R.string.notification_battery_warn),
    BATTERY_ALARM(10, R.string.notification_battery_alarm),
    ALARM_LINK_LOSS(11, R.string.notification_link_loss),
    ALARM_EVACUATE_RECEIVED(12, R.string.notification_evacuation_received),
    ALARM_EVACUATE_SENT(13, R.string.notification_evacuation_sent),
    ALARM_HARDWARE_ERROR(14, R.string.notification_hardware_error),
    ALARM_UNDER(15, R.string.notification_under),
    ALARM_TWA(16, R.string.notification_twa),
    ALARM_STEL(17, R.string.notification_stel),
    ALARM_LOW(18, R.string.notification_low),
    ALARM_INSTANT_ALERT(19, R.string.notification_instant_alert),
    ALARM_HIGH(20, R.string.notification_high),
    ALARM_LOCK(21, R.string.notification_lock),
    ALARM_OVER(22, R.string.notification_over),
    ALARM_MOTION_FULL(23, R.string.notification_motion);

    /**
     * Ordering key; higher wins in getHighestActiveAlarm, and a rise in it is what AlarmUpdate
     * reports as raised.
     */
    public final int value;

    public final int stringResId;

    AlarmType(int value, int stringResId) {
        this.value = value;
        this.stringResId = stringResId;
    }
}
