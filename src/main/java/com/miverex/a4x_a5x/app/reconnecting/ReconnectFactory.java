/*
 * Parcelable factory that carries no data: writeToParcel writes nothing and createFromParcel
 * builds a fresh factory without reading, so it can travel in a Parcel and be recreated on the
 * other side. Each createReconnector call returns a new ReconnectHandler for the given context.
 */
package com.miverex.a4x_a5x.app.reconnecting;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.miverex.a5x.library.IReconnectFactory;
import com.miverex.a5x.library.ConnectableRegistry;

public class ReconnectFactory implements IReconnectFactory
{

    @Override
    public ConnectableRegistry createReconnector(Context context)
    {
        return new ReconnectHandler(context);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<ReconnectFactory> CREATOR =
            new Parcelable.Creator<ReconnectFactory>()
            {
                public ReconnectFactory createFromParcel(Parcel source)
                {
                    return new ReconnectFactory();
                }

                public ReconnectFactory[] newArray(int size)
                {
                    return new ReconnectFactory[0];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }
}
