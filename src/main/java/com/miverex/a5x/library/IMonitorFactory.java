/*
 * Creates a monitor Lifecycle for a context; being Parcelable lets it travel as an extra in
 * A5xService's start intent.
 */
package com.miverex.a5x.library;

import android.content.Context;
import android.os.Parcelable;

public interface IMonitorFactory extends Parcelable {
    Lifecycle createMonitor(Context context);
}
