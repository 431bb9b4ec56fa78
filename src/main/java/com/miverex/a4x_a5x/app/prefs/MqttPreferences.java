/*
 * Caches the MQTT connection settings from the "com.miverex.mqtt.preferences" file in fields: the
 * constructor loads them through refresh(), getters and setters touch only the fields, and save()
 * writes them all back with apply(). Setter changes stay invisible to the file and to other
 * instances until save() is called, and a refresh() before that discards them. clear() blanks the
 * connection identity and saves at once, but keeps the location flags and update rate as they are.
 */
package com.miverex.a4x_a5x.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.miverex.a4x_a5x.app.R;
import com.miverex.interop.networking.connection.Logger;

public class MqttPreferences
{
    private static final String TAG = "com.miverex.a4x_a5x.app.g.b";

    /**
     * Each constant pairs the int stored in preferences (position) with its interval in seconds
     * and a string resource for its label; positions run 0 to 5 in declaration order.
     */
    public enum LocationUpdateRate {
        ONE_SECOND(0, 1, R.string.one_second),
        FIVE_SECONDS(1, 5, R.string.five_seconds),
        THIRTY_SECONDS(2, 30, R.string.thirty_seconds),
        ONE_MINUTE(3, 60, R.string.one_minute),
        FIVE_MINUTES(4, 300, R.string.five_minutes),
        FIFTEEN_MINUTES(5, 900, R.string.fifteen_minutes);

        public final int position;
        public final int durationSeconds;
        public final int labelResId;

        LocationUpdateRate(int position, int durationSeconds, int labelResId)
        {
            this.position = position;
            this.durationSeconds = durationSeconds;
            this.labelResId = labelResId;
        }

        /**
         * Linear search over the constants; a position outside 0..5, such as a corrupt stored
         * value, falls back to FIVE_SECONDS instead of throwing. Example: 3 returns ONE_MINUTE (60
         * s), 9 returns FIVE_SECONDS.
         */
        public static LocationUpdateRate fromPosition(int position) {
            for (LocationUpdateRate value : values()) {
                if (value.position == position) {
                    return value;
                }
            }

            return FIVE_SECONDS;
        }
    }

    private String uuid;
    private String endpoint;
    private String serverUrl;
    private String regionName;
    private String topic;
    private boolean locationEnabled;
    /**
     * Holds the enum's position, not its ordinal or seconds, so stored values stay valid as long
     * as each constant keeps its position number.
     */
    private int locationUpdateRate;
    private boolean uuidFromServer;
    private boolean cloudConnectLocationEnabled;
    private boolean groupNotificationLocationEnabled;
    private String phoneRegistrationStatus;

    private SharedPreferences preferences;

    public MqttPreferences(Context context)
    {
        this.preferences = context.getSharedPreferences("com.miverex.mqtt.preferences", Context.MODE_PRIVATE);
        refresh();
    }

    public String getUuid()
    {
        return this.uuid;
    }

    public String getEndpoint()
    {
        return this.endpoint;
    }

    public String getServerUrl()
    {
        return this.serverUrl;
    }

    public String getRegionName()
    {
        return this.regionName;
    }

    /**
     * Derived from the two source flags at call time, so it reflects setter calls made since the
     * last refresh().
     */
    public boolean isLocationEnabled()
    {
        return this.cloudConnectLocationEnabled || this.groupNotificationLocationEnabled;
    }

    public LocationUpdateRate getLocationUpdateRate()
    {
        return LocationUpdateRate.fromPosition(this.locationUpdateRate);
    }

    public boolean isUuidFromServer()
    {
        return this.uuidFromServer;
    }

    public boolean isCloudConnectLocationEnabled()
    {
        return this.cloudConnectLocationEnabled;
    }

    public String getPhoneRegistrationStatus()
    {
        return this.phoneRegistrationStatus;
    }

    public String getTopic()
    {
        return this.topic;
    }

    /**
     * Resets only server URL, endpoint, region, topic, uuid, uuidFromServer and registration
     * status; the location flags and rate are written back unchanged by the same save(). The
     * endpoint is saved empty, but the next refresh() reads it back as "data".
     */
    public void clear()
    {
        Logger.debug(TAG, "Empty mqtt preferences");
        setServerUrl("");
        setEndpoint("");
        setRegionName("");
        setTopic("");
        setUuid("");
        setUuidFromServer(false);
        setPhoneRegistrationStatus("not_registered");
        save();
    }

    ///--- Setters ---///

    public void setLocationUpdateRate(LocationUpdateRate locationUpdateRate)
    {
        // Only the position is kept; a null argument throws NullPointerException here.
        this.locationUpdateRate = locationUpdateRate.position;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public void setEndpoint(String endpoint)
    {
        this.endpoint = endpoint;
    }

    public void setServerUrl(String serverUrl)
    {
        this.serverUrl = serverUrl;
    }

    public void setRegionName(String regionName)
    {
        this.regionName = regionName;
    }

    public void setTopic(String topic)
    {
        this.topic = topic;
    }

    public void setPhoneRegistrationStatus(String phoneRegistrationStatus)
    {
        this.phoneRegistrationStatus = phoneRegistrationStatus;
    }

    public void setUuidFromServer(boolean uuidFromServer)
    {
        this.uuidFromServer = uuidFromServer;
    }

    public void setCloudConnectLocationEnabled(boolean locationEnabled)
    {
        this.cloudConnectLocationEnabled = locationEnabled;
    }

    public void setGroupNotificationLocationEnabled(boolean locationEnabled)
    {
        this.groupNotificationLocationEnabled = locationEnabled;
    }

    public void refresh()
    {
        // A missing or empty endpoint becomes "data", so getEndpoint() never returns an empty
        // string right after a refresh.
        this.endpoint = preferences.getString("com.miverex.preferences.preferences.keys.endpoint", "");
        if (this.endpoint.equals(""))
        {
            this.endpoint = "data";
        }
        this.uuid = preferences.getString("com.miverex.preferences.preferences.keys.uuid", "");
        this.serverUrl = preferences.getString("com.miverex.preferences.preferences.keys.serverUrl", "");
        this.regionName = preferences.getString("com.miverex.preferences.preferences.keys.regionName", "");
        this.topic = preferences.getString("com.miverex.preferences.preferences.keys.topic", "");
        // A fresh install gets "not_registered", the same value clear() writes.
        this.phoneRegistrationStatus = preferences.getString("com.miverex.preferences.preferences.keys.phoneRegistrationStatus", "not_registered");
        // The default 5 is a position, so a fresh install gets FIFTEEN_MINUTES from
        // getLocationUpdateRate(), not five seconds.
        this.locationUpdateRate = preferences.getInt("com.miverex.preferences.preferences.keys.locationUpdateRate", 5);
        this.uuidFromServer = preferences.getBoolean("com.miverex.preferences.preferences.keys.uuidFromServer", false);
        this.cloudConnectLocationEnabled = preferences.getBoolean("com.miverex.preferences.preferences.keys.cloudConnectLocationEnabled", false);
        this.groupNotificationLocationEnabled = preferences.getBoolean("com.miverex.preferences.preferences.keys.groupNotificationLocationEnabled", false);
        this.locationEnabled = this.cloudConnectLocationEnabled || this.groupNotificationLocationEnabled;
    }

    /**
     * Commits all persisted fields in one editor; apply() updates the in-memory preferences at
     * once and the file asynchronously. locationEnabled is not written because refresh() derives
     * it from the two flags.
     */
    public void save()
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("com.miverex.preferences.preferences.keys.uuid", this.uuid);
        editor.putString("com.miverex.preferences.preferences.keys.endpoint", this.endpoint);
        editor.putString("com.miverex.preferences.preferences.keys.serverUrl", this.serverUrl);
        editor.putString("com.miverex.preferences.preferences.keys.regionName", this.regionName);
        editor.putString("com.miverex.preferences.preferences.keys.topic", this.topic);
        editor.putBoolean("com.miverex.preferences.preferences.keys.cloudConnectLocationEnabled", this.cloudConnectLocationEnabled);
        editor.putBoolean("com.miverex.preferences.preferences.keys.groupNotificationLocationEnabled", this.groupNotificationLocationEnabled);
        editor.putInt("com.miverex.preferences.preferences.keys.locationUpdateRate", this.locationUpdateRate);
        editor.putBoolean("com.miverex.preferences.preferences.keys.uuidFromServer", this.uuidFromServer);
        editor.putString("com.miverex.preferences.preferences.keys.phoneRegistrationStatus", this.phoneRegistrationStatus);
        editor.apply();
    }
}
