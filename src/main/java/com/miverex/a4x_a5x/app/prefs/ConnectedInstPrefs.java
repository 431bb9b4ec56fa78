package com.miverex.a4x_a5x.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the "com.miverex.connectedinst.preferences" file; the file is looked up on
 * every call, so no instance or cached state is held here.
 */
public class ConnectedInstPrefs {
    public synchronized static String getString(Context ctx, String key, String defVal) {
        SharedPreferences prefs = ctx.getSharedPreferences("com.miverex.connectedinst.preferences", Context.MODE_PRIVATE);
        return prefs.getString(key, defVal);
    }

    /**
     * apply() writes asynchronously; a read right after sees the new value in memory, but it may
     * not yet be on disk.
     */
    public synchronized static void putString(Context ctx, String key, String val) {
        SharedPreferences prefs = ctx.getSharedPreferences("com.miverex.connectedinst.preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.apply();
    }
}
