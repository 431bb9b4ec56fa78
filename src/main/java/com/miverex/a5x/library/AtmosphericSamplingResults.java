/*
 * Collects the LifeHealth samples of one sampling pass into per-sensor summaries, keyed by the
 * sensor id in each sample's min-value field. Each pass records its index and the time this object
 * was created. A parcel holds the index, the timestamp in milliseconds and an array of the sensor
 * summaries.
 */
package com.miverex.a5x.library;

import android.os.Parcel;
import android.os.Parcelable;

import app.instrument.InstrumentProto.LifeHealth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

public class AtmosphericSamplingResults implements Parcelable {
    /**
     * The time this object was created, not a time reported by the instrument.
     */
    public final Calendar timestamp;
    public final int sampleIndex;

    private final ArrayList<AtmosphericSamplingSensorResults> sensorResults;

    AtmosphericSamplingResults(int index) {
        this.sensorResults = new ArrayList<>();
        this.timestamp = Calendar.getInstance();
        this.sampleIndex = index;
    }

    private AtmosphericSamplingResults(Parcel in) {

        this.sensorResults = new ArrayList<>();
        this.sampleIndex = in.readInt();

        timestamp = Calendar.getInstance();
        timestamp.clear();
        // The restored instant is the millisecond value written by writeToParcel; clear runs first
        // so no other fields of the fresh Calendar are left set.
        timestamp.setTimeInMillis(in.readLong());

        Parcelable[] parcelables = in.readParcelableArray(AtmosphericSamplingSensorResults.class.getClassLoader());
        if (parcelables != null) {
            // readParcelableArray returns Parcelable[]; Arrays.copyOf converts it to a typed array
            // so that Collections.addAll can add to the typed list.
            Collections.addAll(sensorResults, Arrays.copyOf(parcelables, parcelables.length, AtmosphericSamplingSensorResults[].class));
        }
    }

    public static final Parcelable.Creator<AtmosphericSamplingResults> CREATOR = new Parcelable.Creator<AtmosphericSamplingResults>() {
        @Override
        public AtmosphericSamplingResults createFromParcel(Parcel in) {
            return new AtmosphericSamplingResults(in);
        }

        @Override
        public AtmosphericSamplingResults[] newArray(int size) {
            return new AtmosphericSamplingResults[size];
        }
    };

    /**
     * Example: samples for sensors 3, 5 and 3 give two summaries, with sensor 3 accumulating
     * twice. Summaries keep their first-seen order, and a null varargs array adds nothing.
     */
    synchronized void addSamples(LifeHealth... samples) {

        if (samples != null) {
            AtmosphericSamplingSensorResults container = null;
            for (LifeHealth sample : samples) {
                container = null;
                for (AtmosphericSamplingSensorResults sensorResult : sensorResults) {
                    if (sensorResult.sensorId == sample.getMinValue()) {
                        container = sensorResult;
                        break;
                    }
                }

                if (container == null) {
                    container = new AtmosphericSamplingSensorResults(sample.getMinValue());
                    sensorResults.add(container);
                }

                container.accumulate(sample);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Linear search; returns null when no sample for that id has been added.
     */
    public AtmosphericSamplingSensorResults getSensorResults(int id) {
        for (AtmosphericSamplingSensorResults results : sensorResults) {
            if (results.sensorId == id) {
                return results;
            }
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor.
        dest.writeInt(sampleIndex);
        dest.writeLong(timestamp.getTimeInMillis());
        dest.writeParcelableArray(sensorResults.toArray(new AtmosphericSamplingSensorResults[sensorResults.size()]), flags);
    }
}
