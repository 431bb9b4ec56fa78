/*
 * Holds one location's samples as two parallel lists, with one name per result at the same index.
 * It also keeps the instrument status passed in by Results when the location was first created.
 * getReadings turns the lists into report entries, one ReadingEntry per sample through
 * buildSeries, which lines up each sensor status with that sample's per-sensor results. The object
 * moves through a Parcel, so writeToParcel and readFromParcel must keep the same field order.
 */
package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.os.Parcel;
import android.os.Parcelable;

import com.miverex.a4x_a5x.app.report.ReadingEntry;
import com.miverex.a4x_a5x.app.report.ReadingGroup;
import com.miverex.a4x_a5x.app.report.ChannelInfo;
import com.miverex.a5x.library.A5xInstrumentStatus;
import com.miverex.a5x.library.A5xSensorStatus;
import com.miverex.a5x.library.AtmosphericSamplingResults;
import com.miverex.a5x.library.AtmosphericSamplingSensorResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * The sample names and sampling results recorded at one location
 */
class LocationResults implements Parcelable, ReadingGroup
{
    /*
     *
     * Constants
     *
     */

    public final static Parcelable.Creator<LocationResults> CREATOR = new Parcelable.Creator<LocationResults>()
    {
        public LocationResults[] createArray(int size)
        {
            return new LocationResults[size];
        }

        // Reads in the same order writeToParcel writes: name, name list, status, then the results
        // array. The Parcelable[] is copied into a typed array so it can be added to the typed
        // list.
        public LocationResults readFromParcel(Parcel in)
        {
            LocationResults results = new LocationResults();
            results.locationName = in.readString();
            // readStringList fills the list already created by the field initializer.
            in.readStringList(results.sampleNames);
            results.status = in.readParcelable(A5xInstrumentStatus.class.getClassLoader());
            Parcelable[] p = in.readParcelableArray(AtmosphericSamplingResults.class.getClassLoader());
            // A null array leaves sampleResults empty.
            if (p != null)
            {
                AtmosphericSamplingResults[] r = Arrays.copyOf(p, p.length, AtmosphericSamplingResults[].class);
                Collections.addAll(results.sampleResults, r);
            }

            return results;
        }

        @Override
        public LocationResults createFromParcel(Parcel in)
        {
            return readFromParcel(in);
        }

        @Override
        public LocationResults[] newArray(int size)
        {
            return createArray(size);
        }
    };

    /*
     *
     * Fields
     *
     */

    String locationName;
    /**
     * sampleNames and sampleResults are parallel. getReadings reads index i of both, so each added
     * result needs a name at the same index.
     */
    ArrayList<String> sampleNames = new ArrayList<String>();
    ArrayList<AtmosphericSamplingResults> sampleResults = new ArrayList<AtmosphericSamplingResults>();
    A5xInstrumentStatus status;

    /*
     *
     * Construction
     *
     */

    public LocationResults()
    {
    }

    /*
     *
     * Static Methods
     *
     */

    private static A5xSensorStatus findSensorStatus(A5xSensorStatus[] statuses, int sensorId)
    {
        // Linear search that returns the first status with the given id, or null when none
        // matches.
        for (A5xSensorStatus status : statuses)
        {
            if (status.getSensorId() == sensorId)
                return status;
        }
        return null;
    }

    private static ReadingEntry buildSeries(AtmosphericSamplingResults sampleResults, String sampleName, A5xInstrumentStatus status)
    {
        final A5xSensorStatus[] sensorStatuses = status.getSensorStatuses();
        Date date = sampleResults.timestamp.getTime();
        // One report channel per sensor status.
        ChannelInfo[] entries = new ChannelInfo[status.getSensorStatuses().length];
        // src walks sensor ids from 0 upward while dst counts the filled slots. The loop ends only
        // once every status has been matched, so status ids must be distinct and not negative.
        // With statuses for ids 1 and 3: id 0 is skipped, id 1 fills slot 0, id 2 is skipped and
        // id 3 fills slot 1.
        for (int dst = 0, src = 0; dst < entries.length; src++)
        {
            // Skip sensor ids without a status
            A5xSensorStatus sensorStatus = findSensorStatus(sensorStatuses, src);
            if (sensorStatus != null)
            {
                // Fetch the results for this sensor and add to list
                AtmosphericSamplingSensorResults sensorResults = sampleResults.getSensorResults(src);
                // The minimum is passed only for an alarmed sensor, and -1 otherwise; the maximum
                // is always passed. getSensorResults must return results for every id that has a
                // status.
                SensorReadingRow row = new SensorReadingRow(
                        sensorStatus.getSensorConfig(),                         // sensor config info
                        sensorResults.isAlarmed() ? sensorResults.getMin() : -1,
                        sensorResults.getMax());

                // Add it to the array
                entries[dst++] = row;
            }
        }
        return new SamplingReportData(sampleName, date, entries);
    }

    /*
     *
     * ReadingGroup Implementation
     *
     */

    @Override
    public String getName()
    {
        return locationName;
    }

    @Override
    public ReadingEntry[] getReadings(A5xInstrumentStatus status)
    {
        // Uses the status passed in rather than the stored field. Entries keep the order in which
        // samples were added.
        ReadingEntry[] entries = new ReadingEntry[sampleResults.size()];
        for (int idx = 0; idx < entries.length; idx++)
        {
            // Build the entry
            ReadingEntry entry = buildSeries(sampleResults.get(idx), sampleNames.get(idx), status);
            entries[idx] = entry;
        }
        return entries;
    }

    /*
     *
     * Parcelable Implementation
     *
     */

    @Override
    public int describeContents()
    {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(locationName);
        dest.writeStringList(sampleNames);
        dest.writeParcelable(status, flags);
        // The field order here must match readFromParcel. The list is written as a typed array.
        dest.writeParcelableArray(sampleResults.toArray(new AtmosphericSamplingResults[sampleResults.size()]), flags);
    }
}
