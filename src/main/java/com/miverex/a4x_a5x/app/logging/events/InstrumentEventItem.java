/*
 * Wraps one instrument event from the A5x library as a log entry. The label is the string resource
 * whose name equals the event kind's enum constant, and the icon depends on the kind. The item
 * counts as actionable only when the event's severity is the on/yes action.
 */
package com.miverex.a4x_a5x.app.logging.events;

import android.content.Context;
import android.content.res.Resources;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a5x.library.A5xInstrumentEvent;
import app.instrument.InstrumentProto.EventConfig;

public final class InstrumentEventItem extends EventItem {

    private final A5xInstrumentEvent instrumentEvent;

    public InstrumentEventItem(A5xInstrumentEvent event) {
        this.instrumentEvent = event;
    }

    // Looks up a string resource named after the event type
    private static String getEventTypeLabel( EventConfig.EventType eventType, Context ctx) {
        Resources resources = ctx.getResources();
        String pkg = ctx.getPackageName();
        int id;

        try {
            // For kind IE_TYPE_MANDOWN this looks up a string named IE_TYPE_MANDOWN. getIdentifier
            // returns 0 when no such resource exists, getString(0) then throws, and the catch
            // returns the unknown label.
            id = resources.getIdentifier(eventType.name(), "string", pkg);
            return resources.getString(id);
        } catch (Exception e) {
            return resources.getString(R.string.unknown);
        }
    }

    @Override
    public int getIconResId() {
        // Battery alarms, pump faults and instant alerts share the alarm icon, and kinds not
        // listed give 0.
        switch (instrumentEvent.getKind()) {
            case IE_TYPE_MANDOWN:
                return R.drawable.man_down_alert;
            case IE_TYPE_BATTERY_WARN:
                return R.drawable.ic_warning_grey600_24dp;
            case IE_TYPE_BATTERY_ALARM:
            case IE_TYPE_PUMP_FAULT:
            case IE_TYPE_INSTANT_ALERT:
                return R.drawable.alarm_dark;
            default:
                return 0;
        }
    }

    @Override
    public boolean isActionable() {
        // Any other severity makes the item not actionable, replacing the base default of true.
        return instrumentEvent.getSeverity() == EventConfig.EventAction.IE_ACTION_ON_OR_YES;
    }

    public A5xInstrumentEvent getInstrumentEvent() {
        return instrumentEvent;
    }

    @Override
    public CharSequence getLabel( Context ctx) {
        return getEventTypeLabel(instrumentEvent.getKind(), ctx);
    }

}
