/*
 * Creates a ConnectableRegistry for a context; being Parcelable lets A5xService's start intent
 * carry it.
 */
package com.miverex.a5x.library;

import android.content.Context;
import android.os.Parcelable;

public interface IReconnectFactory extends Parcelable {
    ConnectableRegistry createReconnector(Context context);
}
