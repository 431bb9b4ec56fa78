/*
 * Base for entries in an event log. Each item records its creation time once and formats it as
 * date and time text, while subclasses supply the icon and label. Items are actionable unless a
 * subclass says otherwise.
 */
package com.miverex.a4x_a5x.app.logging.events;

import android.content.Context;

import com.miverex.a4x_a5x.app.logging.DateUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class EventItem {

    /**
     * Shared by every item, and both formats follow the default locale.
     */
    public static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    public static final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.LONG);

    private final Date timestamp;

    {
        // The instance initializer runs on every construction, before any subclass constructor
        // body, so each item is stamped with the time it was created.
        timestamp = DateUtils.currentDate();
    }

    public CharSequence getDateText() {
        // format(Object) accepts the millisecond count as a Number.
        return dateFormat.format(getDate().getTime());
    }

    public CharSequence getTimeText() {
        return timeFormat.format(getDate().getTime());
    }

    public boolean isActionable() {
        return true;
    }

    public abstract int getIconResId();

    public abstract CharSequence getLabel( Context ctx);

    public Calendar getCalendar() {
        // Starts from the calendar DateUtils gives and then moves it to the item's timestamp. Only
        // that calendar's settings come from DateUtils, not its time.
        Calendar cal = DateUtils.currentCalendar();
        cal.setTime(getDate());
        return cal;
    }

    public Date getDate() {
        return timestamp;
    }

}
