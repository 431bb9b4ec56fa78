package com.miverex.a4x_a5x.app.report;

import java.util.Calendar;

/**
 * Interface for all type of alarms
 */
public interface AlarmEvent 
{
    /**
     * Whether this event marks an alarm starting or ending.
     */
    public enum AlarmState {
        RAISE,
        CLEAR
    }

    /**
    * return the alarm state: raise or clear
    */
    public AlarmState getState();
    
    /**
     * return the alarm timestamp
     */
    public Calendar getTimestamp();
    
    /**
     * return the alarm string description
     */
    public CharSequence getTitle();
}
