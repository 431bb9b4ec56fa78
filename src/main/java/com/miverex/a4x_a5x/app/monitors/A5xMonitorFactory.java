/*
 * Supplies a monitor factory that can travel in a Parcel: each createMonitor call builds a new
 * MonitorAggregator for the given context. The factory has no fields, so writeToParcel writes
 * nothing and CREATOR rebuilds a fresh instance from any parcel.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.miverex.a5x.library.Lifecycle;
import com.miverex.a5x.library.IMonitorFactory;

public class A5xMonitorFactory implements IMonitorFactory {

    @Override
    public Lifecycle createMonitor(Context context) {

        return new MonitorAggregator(context);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<A5xMonitorFactory> CREATOR = new Parcelable
            .Creator<A5xMonitorFactory>() {

            @Override
            public A5xMonitorFactory createFromParcel(Parcel source) {

                return new A5xMonitorFactory();
            }

            @Override
            public A5xMonitorFactory[] newArray(int size) {

                return new A5xMonitorFactory[size];
            }
        };
}
