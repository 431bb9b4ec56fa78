/*
 * Carries no state; the constructor takes a context and discards it.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.content.Context;

public class MonitorCallback
{
    public MonitorCallback(Context context)
    {
    }
}
