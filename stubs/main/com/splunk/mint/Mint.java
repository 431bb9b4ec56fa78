package com.splunk.mint;

import android.app.Application;

import java.util.HashMap;

/**
 * STAND-IN for the Splunk Mint analytics service (not served by any registry): it takes the
 * session and the events the app logs and sends nothing.
 */
public final class Mint {
    private Mint() {
    }

    public static void setApplicationEnvironment(String name) {
    }

    public static void initAndStartSession(Application application, String key) {
    }

    public static void logEvent(String code, MintLogLevel level, HashMap<String, Object> data) {
    }

    public static void flush() {
    }
}
