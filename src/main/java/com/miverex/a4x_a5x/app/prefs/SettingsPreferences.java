/*
 * Stores app-wide on/off settings under caller-supplied keys. Both methods lock on the class, and
 * a read right after putBoolean already sees the new value while the file write is still pending.
 */
package com.miverex.a4x_a5x.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static boolean helpers over the "com.miverex.settings.preferences" file. Writes use apply(),
 * so they reach disk asynchronously.
 */
public class SettingsPreferences {
    public synchronized static boolean getBoolean(Context ctx, String key, boolean defVal) {
        SharedPreferences prefs = ctx.getSharedPreferences("com.miverex.settings.preferences", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defVal);
    }

    public synchronized static void putBoolean(Context ctx, String key, boolean val) {
        SharedPreferences prefs = ctx.getSharedPreferences("com.miverex.settings.preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }
}
