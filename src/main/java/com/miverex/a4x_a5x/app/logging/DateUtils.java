package com.miverex.a4x_a5x.app.logging;

import java.util.Calendar;
import java.util.Date;

/**
 * The current time, in one place.
 */
public class DateUtils {
    /**
     * Each call returns a new object.
     */
    public static Date currentDate() {
        return new Date();
    }

    /**
     * A new Calendar in the default time zone and locale.
     */
    public static Calendar currentCalendar() {
        return Calendar.getInstance();
    }
}
