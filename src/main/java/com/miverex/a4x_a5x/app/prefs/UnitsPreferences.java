/*
 * Loads a single metric flag, false unless saved, into a public field at construction; callers
 * change the field and call save(), and other instances keep the value they loaded.
 */
package com.miverex.a4x_a5x.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class UnitsPreferences
{
    public boolean metric;

    private SharedPreferences preferences;

    public UnitsPreferences(Context context)
    {
        this.preferences = context.getSharedPreferences("units.preferences", Context.MODE_PRIVATE);
        this.metric = preferences.getBoolean("units.preferences.metric", false);
    }

    public synchronized void save()
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("units.preferences.metric", this.metric);
        editor.apply();
    }
}
