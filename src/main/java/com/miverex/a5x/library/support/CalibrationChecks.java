/*
 * Decides whether an instrument or one of its sensors is past calibration, and whether a retest is
 * due. It does this by adding a day interval from the instrument configuration to a stored
 * Calendar and comparing the result with the current time. Both calibration checks follow the same
 * steps: return false on missing input, add either the configured interval or 180 days, and treat
 * a 1970-01-01 date as never calibrated, which counts as expired. The instrument-level check takes
 * its start date from getEarliestCalibrationDate, so the oldest sensor timestamp decides the
 * result.
 */
package com.miverex.a5x.library.support;

import com.miverex.a5x.library.A5xInstrumentStatus;
import com.miverex.a5x.library.A5xSensorStatus;

import java.util.Calendar;

public class CalibrationChecks {
    public static boolean isSensorCalibrationExpired(A5xInstrumentStatus status, A5xSensorStatus sensor, boolean retestOnly) {
        final boolean retval;
        // A missing status or configuration reports not expired instead of throwing.
        if(status == null || status.getInstrumentConfig() == null) {
            return false;
        }

        if(sensor == null) {
            return false;
        }

        final boolean calibrationRequired = status.getInstrumentConfig().isCalDueOn();

        // With retestOnly set, an instrument whose calibration-due setting is off is never
        // expired; without retestOnly, the 180-day default below applies instead.
        if(retestOnly && !calibrationRequired) {
            return false;
        }

        final int cycle = status.getInstrumentConfig().getCalDueInterval();


        final Calendar lastCalibrationDate = sensor.getTimestamp();

        //return true if date is not set
        if(!isDateSet(lastCalibrationDate)) {
            return true;
        }

        // Cloning keeps add() from moving the Calendar that getTimestamp returned.
        final Calendar nextCalibrationDate = (Calendar)lastCalibrationDate.clone();

        //use the configured cycle when calibration is required, otherwise 180 days
        int calDays = 180;
        if(calibrationRequired) {
            calDays = cycle;
        }
        // Example: a last calibration on 10 January with a 30-day interval gives 9 February, and
        // the result is true only once the current time is after that instant.
        nextCalibrationDate.add(Calendar.DAY_OF_YEAR, calDays);

        final Calendar now = Calendar.getInstance();

        retval = now.after(nextCalibrationDate);

        return retval;
    }

    public static boolean isInstrumentCalibrationExpired(final A5xInstrumentStatus status, final boolean retestOnly) {
        if(status == null) {
            return false;
        }

        if(status.getInstrumentConfig() == null) {
            return false;
        }

        final boolean calibrationRequired = status.getInstrumentConfig().isCalDueOn();

        if(retestOnly && !calibrationRequired) {
            return false;
        }

        final int cycle = status.getInstrumentConfig().getCalDueInterval();

        final Calendar oldestTestDate = getEarliestCalibrationDate(status);

        //return true if date is not set
        if(!isDateSet(oldestTestDate)) {
            return true;
        }

        // The clone matters because getEarliestCalibrationDate can return a sensor's own timestamp
        // object, which add() would otherwise change.
        final Calendar calibrationDate = (Calendar)oldestTestDate.clone();

        //use the configured cycle when calibration is required, otherwise 180 days
        int calDays = 180;
        if(calibrationRequired) {
            calDays = cycle;
        }
        calibrationDate.add(Calendar.DAY_OF_YEAR, calDays);

        final Calendar now = Calendar.getInstance();

        return now.after(calibrationDate);
    }

    private static boolean isDateSet(final Calendar date) {
        // Expects a non-null date; only the day 1 January 1970 in the Calendar's own time zone
        // counts as unset, whatever the time of day.
        if(date.get(Calendar.YEAR) == 1970 && date.get(Calendar.MONTH) == 0 && date.get(Calendar.DAY_OF_MONTH) == 1) {
            return false;
        }

        return true;
    }

    public static boolean isRetestDue(final A5xInstrumentStatus instrumentStatus) {
        if(instrumentStatus == null) {
            return false;
        }

        if(instrumentStatus.getInstrumentConfig() == null) {
            return false;
        }

        if(!instrumentStatus.getInstrumentConfig().isBumpDueOn()) {
            return false;
        }

        final int retestCycle = instrumentStatus.getInstrumentConfig().getBumpDueInterval();
        // getTimestamp must not be null, because no check is made before clone.
        final Calendar retestDueDate = (Calendar)instrumentStatus.getTimestamp().clone();

        retestDueDate.add(Calendar.DAY_OF_YEAR, retestCycle);

        final Calendar now = Calendar.getInstance();

        // Due only when the interval since the instrument timestamp has passed and the instrument
        // is not online, so an online instrument is never reported due.
        if(now.after(retestDueDate) && !instrumentStatus.isOnline()) {
            return true;
        }

        return false;
    }

    /**
     * Same as isInstrumentCalibrationExpired with retestOnly true, so an instrument with
     * calibration-due off is never expired.
     */
    public static boolean isCalibrationExpiredStrict(final A5xInstrumentStatus instrumentStatus) {
       return isInstrumentCalibrationExpired(instrumentStatus, true);
    }

    /**
     * Get the earliest calibration date of the instrument's sensors
     * @return The earliest sensor calibration date, or the current time if none is earlier
     */
    public static Calendar getEarliestCalibrationDate(final A5xInstrumentStatus instrumentStatus) {
        // Starting from the current time means a sensor replaces it only if its timestamp is
        // strictly earlier; with no sensors the current time comes back. Expects a non-null status
        // and sensor list.
        Calendar earliestDate = Calendar.getInstance();

        for (A5xSensorStatus s : instrumentStatus.getSensorStatuses()) {
            if(s.getTimestamp().before(earliestDate)) {
                earliestDate = s.getTimestamp();
            }
        }

        return earliestDate;
    }
}
