/*
 * Keeps a running minimum, a running maximum and a sticky alarm flag for one sensor across the
 * samples of a sampling pass, and parcels them as four ints.
 */
package com.miverex.a5x.library;

import android.os.Parcel;
import android.os.Parcelable;

import app.instrument.InstrumentProto.LifeHealth;

public class AtmosphericSamplingSensorResults implements Parcelable {
    public final int sensorId;
    private boolean alarmed;
    /**
     * With no samples, getMin returns Integer.MAX_VALUE and getMax returns 0, and a maximum below
     * 0 is never recorded.
     */
    private int min = Integer.MAX_VALUE;
    private int max = 0;

    AtmosphericSamplingSensorResults(int id) {
        this.sensorId = id;
    }

    private AtmosphericSamplingSensorResults(Parcel in) {
        this.sensorId = in.readInt();
        this.alarmed = in.readInt() > 0;
        this.min = in.readInt();
        this.max = in.readInt();
    }

    public static final Parcelable.Creator<AtmosphericSamplingSensorResults> CREATOR = new Parcelable.Creator<AtmosphericSamplingSensorResults>() {
        @Override
        public AtmosphericSamplingSensorResults createFromParcel(Parcel in) {
            return new AtmosphericSamplingSensorResults(in);
        }

        @Override
        public AtmosphericSamplingSensorResults[] newArray(int size) {
            return new AtmosphericSamplingSensorResults[size];
        }
    };

    /**
     * Ignores samples for other sensor ids. It tracks the max-value field: values 12, 7 and 20
     * leave min at 7 and max at 20. Once any sample has the min field, alarmed stays true.
     */
    void accumulate(LifeHealth sample) {
        if (sample.getMinValue() != sensorId) {
            return;
        }

        if (sample.hasMin()) {
            alarmed = true;
        }

        int value = sample.getMaxValue();
        if (value > max) {
            max = value;
        }
        if (value < min) {
            min = value;
        }
    }

    @Override
    public int describeContents() {
        return 1;
    }

    public boolean isAlarmed() {
        return alarmed;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sensorId);
        // The flag is written as 1 or 0 and read back as greater than 0.
        dest.writeInt(alarmed ? 1 : 0);
        dest.writeInt(min);
        dest.writeInt(max);
    }
}
