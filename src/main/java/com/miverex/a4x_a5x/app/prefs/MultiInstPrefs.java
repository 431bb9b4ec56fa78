/*
 * Reads and writes single int and boolean values in a private preferences file under
 * caller-supplied keys. All four methods lock on the class, so calls from different threads run
 * one at a time, and a read right after a put sees the new value even while the disk write is
 * pending.
 */
package com.miverex.a4x_a5x.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static int and boolean helpers over the "com.miverex.multi.inst.preferences" file. Each call
 * gets the file again and applies writes asynchronously, so callers keep no handle.
 */
public class MultiInstPrefs {
    /**
     * Returns defVal only when the key is absent; a key holding a boolean makes SharedPreferences
     * throw ClassCastException, so int and boolean keys must not share names.
     */
    public synchronized static int getInt2(Context ctx, String key, int defVal) {
        SharedPreferences prefs = ctx.getSharedPreferences("com.miverex.multi.inst.preferences", Context.MODE_PRIVATE);
        return prefs.getInt(key, defVal);
    }

    public synchronized static void putInt(Context ctx, String key, int val) {
        SharedPreferences prefs = ctx.getSharedPreferences("com.miverex.multi.inst.preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        editor.apply();
    }


    public synchronized static boolean getBoolean2(Context ctx, String key, boolean defVal) {
        SharedPreferences prefs = ctx.getSharedPreferences("com.miverex.multi.inst.preferences", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defVal);
    }

    public synchronized static void putBoolean(Context ctx, String key, boolean val) {
        SharedPreferences prefs = ctx.getSharedPreferences("com.miverex.multi.inst.preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }
}
