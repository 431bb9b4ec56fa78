/*
 * Keeps the results of every sampled location in a list, finding a location by its name or
 * appending a new one, and writes the whole list to a Parcel as one array.
 */
package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.os.Parcel;
import android.os.Parcelable;

import com.miverex.a5x.library.A5xInstrumentStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * A holder for the results of all sampled locations
 */
class Results implements Parcelable
{
    /*
     *
     * Constants
     *
     */

    public final static Parcelable.Creator<Results> CREATOR = new Parcelable.Creator<Results>()
    {
        public Results[] createArray(int size)
        {
            return new Results[size];
        }

        public Results readFromParcel(Parcel in)
        {
            Results results = new Results();
            // Elements are read with the LocationResults class loader and copied into a typed
            // array before joining the list. A null array leaves the list empty.
            Parcelable[] p = in.readParcelableArray(LocationResults.class.getClassLoader());
            if (p != null)
            {
                LocationResults[] r = Arrays.copyOf(p, p.length, LocationResults[].class);
                Collections.addAll(results.locations, r);
            }

            return results;
        }

        @Override
        public Results createFromParcel(Parcel in)
        {
            return readFromParcel(in);
        }

        @Override
        public Results[] newArray(int size)
        {
            return createArray(size);
        }
    };

    /*
     *
     * Fields
     *
     */

    ArrayList<LocationResults> locations = new ArrayList<LocationResults>();

    /*
     *
     * Construction
     *
     */

    public Results()
    {
    }

    /*
     *
     * Methods
     *
     */

    LocationResults findOrCreateLocation(String name, A5xInstrumentStatus status)
    {
        // Find the location by name, or create a new one if it doesn't exist
        LocationResults r = null;
        // Names are compared with equals, so matching is exact and case-sensitive, and the first
        // match wins.
        for (LocationResults loc : locations)
        {
            if (loc.locationName.equals(name))
            {
                r = loc;
                break;
            }
        }
        // A new location takes the status passed in. An existing location keeps the status it was
        // created with, and the argument is then unused.
        if (r == null)
        {
            r = new LocationResults();
            r.status = status;
            r.locationName = name;
            locations.add(r);
        }
        return r;
    }

    /*
     *
     * Parcelable Implementation
     *
     */

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Mirrors readFromParcel: one array holding every location in list order.
        LocationResults[] res = locations.toArray(new LocationResults[locations.size()]);
        dest.writeParcelableArray(res, flags);
    }
}
