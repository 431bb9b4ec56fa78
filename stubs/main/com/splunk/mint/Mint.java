package com.splunk.mint;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the Splunk Mint analytics service (not served by any registry): it records the
 * session and the events the app logs, here on the device, and sends nothing.
 */
public final class Mint {
    /** One logged event: its code, level and data. */
    public static final class Event {
        public final String code;
        public final MintLogLevel level;
        public final Map<String, Object> data;

        Event(String code, MintLogLevel level, Map<String, Object> data) {
            this.code = code;
            this.level = level;
            this.data = data;
        }
    }

    private static final List<Event> PENDING = new ArrayList<>();
    private static final List<Event> RECORDED = new ArrayList<>();
    private static String environment;
    private static String apiKey;

    private Mint() {
    }

    public static synchronized void setApplicationEnvironment(String name) {
        environment = name;
    }

    public static synchronized void initAndStartSession(Application application, String key) {
        apiKey = key;
    }

    public static synchronized void logEvent(String code, MintLogLevel level, HashMap<String, Object> data) {
        PENDING.add(new Event(code, level, new HashMap<>(data)));
    }

    /** Moves the pending events to the record. */
    public static synchronized void flush() {
        RECORDED.addAll(PENDING);
        PENDING.clear();
    }

    public static synchronized List<Event> recordedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(RECORDED));
    }
}
