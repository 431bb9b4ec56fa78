/*
 * Placeholder monitor whose constructor keeps neither argument and whose isSupported returns false
 * for every context.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.content.Context;

public class ConnectionMonitor
{
    public ConnectionMonitor(Context context, MonitorCallback callback)
    {
    }

    public static boolean isSupported(Context context)
    {
        return false;
    }
}
