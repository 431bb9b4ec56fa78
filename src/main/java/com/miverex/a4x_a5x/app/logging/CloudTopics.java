package com.miverex.a4x_a5x.app.logging;

import android.content.Context;

import com.miverex.a4x_a5x.app.monitors.MqttMonitor;
import com.miverex.a4x_a5x.app.monitors.MqttPublisher;
import com.miverex.a4x_a5x.app.prefs.MqttPreferences;
import com.miverex.a5x.library.A5xCurrentStatus;

import java.util.UUID;

/**
 * The cloud names of this phone and its instruments, from what the registration stored in
 * MqttPreferences: region, endpoint, topic prefix and the phone's id. A topic is the prefix, the
 * phone's id or the instrument's serial number, then the message type.
 */
public class CloudTopics {
    /**
     * The region the registration stored.
     */
    public static String getRegion(Context context) {
        return new MqttPreferences(context).getRegionName();
    }

    /**
     * The registered endpoint, as MqttPreferences returns it.
     */
    public static String getClientIdentity(Context context) {
        return new MqttPreferences(context).getEndpoint();
    }

    /**
     * The topic prefix the registration stored.
     */
    public static String getDefaultIdentity(Context context) {
        return new MqttPreferences(context).getTopic();
    }

    /**
     * The phone's id, which is also its part of the client topics.
     */
    public static String getClientId(Context context) {
        return new MqttPreferences(context).getUuid();
    }

    /**
     * A new random UUID on each call.
     */
    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }

    public static String buildClientTopic(String prefix, Context context, MqttPublisher.MessageType type) {
        // The prefix is used as given, so it must end with its own separator.
        return prefix + getClientId(context) + "/" + type.getTopic();
    }

    /** The instrument's serial number once its configuration is known, else its Bluetooth name. */
    public static String topicFor(String prefix, Context context, MqttMonitor.DeviceState state, MqttPublisher.MessageType type) {
        A5xCurrentStatus status = state.getStatus();
        // With no status the instrument part is empty, so the topic reads prefix + "/" + type.
        String instrument = status == null ? "" : status.getInstrumentConfig() != null
                ? status.getInstrumentConfig().getSerialNumber() : status.getName();
        return prefix + instrument + "/" + type.getTopic();
    }
}
