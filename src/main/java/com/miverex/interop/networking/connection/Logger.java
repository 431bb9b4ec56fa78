/*
 * Static switch that gates Android logging: each method forwards to the matching android.util.Log
 * call only while logging is enabled, and otherwise logs nothing and returns 0.
 */
package com.miverex.interop.networking.connection;

import android.util.Log;

public class Logger {
    /**
     * Off by default, so nothing is logged until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    private static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean _enabled) {
        enabled = _enabled;
    }

    public static int debug(String tag, String msg) {
        // Returns 0 when disabled, otherwise whatever Log returns.
        return !isEnabled() ? 0 : Log.d(tag, msg);
    }

    public static int debug(String tag, String msg, Throwable t) {
        return !isEnabled() ? 0 : Log.d(tag, msg, t);
    }

    public static int error(String tag, String msg) {
        return !isEnabled() ? 0 : Log.e(tag, msg);
    }

    public static int error(String tag, String msg, Throwable t) {
        return !isEnabled() ? 0 : Log.e(tag, msg, t);
    }

    public static int info(String tag, String msg) {
        return !isEnabled() ? 0 : Log.i(tag, msg);
    }

    public static int verbose(String tag, String msg) {
        return !isEnabled() ? 0 : Log.v(tag, msg);
    }
    public static int warn(String tag, String msg) {
        return !isEnabled() ? 0 : Log.w(tag, msg);
    }
}
