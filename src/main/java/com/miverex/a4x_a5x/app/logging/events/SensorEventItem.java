/*
 * Wraps one sensor event as a log entry labelled "<event type> - [<gas name>]". The event type
 * text comes from the string resource named after the alarm type's enum constant. Alarm types get
 * the alarm icon, the two warning types get the warning icon and every other type gets 0. The item
 * is actionable only when the event's severity is the on/yes action.
 */
package com.miverex.a4x_a5x.app.logging.events;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.miverex.a4x_a5x.app.ColorSpanHelper;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a5x.library.A5xSensorEvent;
import app.instrument.InstrumentProto.AlarmSetting;

public final class SensorEventItem extends EventItem {

    private final A5xSensorEvent sensorEvent;

    public SensorEventItem( A5xSensorEvent event) {

        sensorEvent = event;

    }

    // Looks up a string resource named after the event type
    private static String getEventTypeLabel( AlarmSetting.AlarmType eventType, Context ctx) {
        Resources resources = ctx.getResources();
        String pkg = ctx.getPackageName();
        int id;

        try {
            // The resource name is the enum constant's name. A missing resource makes
            // getIdentifier return 0, getString(0) then throws, and the catch returns the unknown
            // label.
            id = resources.getIdentifier(eventType.name(), "string", pkg);
            return resources.getString(id);
        } catch (Exception e) {
            return resources.getString(R.string.unknown);
        }
    }

    @Override
    public int getIconResId() {
        // Seven alarm types map to the alarm icon, and types not listed give 0.
        switch (sensorEvent.getEventType()) {
            case SE_TYPE_EXPOSURE_ALARM:
            case SE_TYPE_TWA_ALARM:
            case SE_TYPE_STEL_ALARM:
            case SE_TYPE_DEFICIENCY_ALARM:
            case SE_TYPE_UNDERRANGE_ALARM:
            case SE_TYPE_OVERRANGE_ALARM:
            case SE_TYPE_LOCK_ALARM:
                return R.drawable.alarm_dark;
            case SE_TYPE_DEFICIENCY_WARN:
            case SE_TYPE_EXPOSURE_WARN:    // all warnings use the same icon regardless of subtype
                return R.drawable.ic_warning_grey600_24dp;
            default:
                return 0;
        }
    }

    @Override
    public boolean isActionable() {
        // Any other severity makes the item not actionable, replacing the base default of true.
        return sensorEvent.getSeverity() == AlarmSetting.Action.SE_ACTION_ON_OR_YES;
    }

    public A5xSensorEvent getSensorEvent() {
        return sensorEvent;
    }

    @Override
    public CharSequence getLabel( Context ctx) {
        // The gas name comes from the sensor config that the event itself carries.
        return TextUtils.concat(
                getEventTypeLabel(sensorEvent.getEventType(), ctx),
                " - [",
                ColorSpanHelper.formatGasName(sensorEvent.getSensorConfig()),
                "]"
        );
    }

}
