/*
 * Holds notification options in public fields that callers edit directly and then persist with
 * save(). The constructor and refresh() load the same keys with the same defaults, so every option
 * starts enabled and the sound falls back to the system default notification ringtone; the two
 * loaders must be kept in step.
 */
package com.miverex.a4x_a5x.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;

public class NotificationPreferences
{
    public boolean enabled;
    public boolean vibration;
    public Uri soundUri;
    public boolean leds;

    private boolean soundEnabled;
    private SharedPreferences preferences;

    public NotificationPreferences(Context context)
    {
        this.preferences = context.getSharedPreferences("com.miverex.notifications.preferences", Context.MODE_PRIVATE);

        this.enabled = preferences.getBoolean("com.miverex.notifications.preferences.keys.enabled", true);
        this.vibration = preferences.getBoolean("com.miverex.notifications.preferences.keys.vibration", true);
        this.soundEnabled = preferences.getBoolean("com.miverex.notifications.preferences.keys.sound.enabled", true);
        // A disabled sound is represented only by a null soundUri; the stored URI string is read
        // just when sound is enabled.
        this.soundUri = this.soundEnabled ? Uri.parse(preferences.getString("com.miverex.notifications.preferences.keys.sound.uri", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString())) : null;
        this.leds = preferences.getBoolean("com.miverex.notifications.preferences.keys.leds", true);
    }

    public void refresh()
    {
        this.enabled = preferences.getBoolean("com.miverex.notifications.preferences.keys.enabled", true);
        this.vibration = preferences.getBoolean("com.miverex.notifications.preferences.keys.vibration", true);
        this.soundEnabled = preferences.getBoolean("com.miverex.notifications.preferences.keys.sound.enabled", true);
        this.soundUri = this.soundEnabled ? Uri.parse(preferences.getString("com.miverex.notifications.preferences.keys.sound.uri", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString())) : null;
        this.leds = preferences.getBoolean("com.miverex.notifications.preferences.keys.leds", true);
    }

    public void save()
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.miverex.notifications.preferences.keys.enabled", this.enabled);
        editor.putBoolean("com.miverex.notifications.preferences.keys.vibration", this.vibration);
        // The sound flag is derived from soundUri, so setting soundUri to null turns sound off and
        // any non-null URI turns it on.
        editor.putBoolean("com.miverex.notifications.preferences.keys.sound.enabled", this.soundUri != null);
        // Putting a null string removes the key, so after sound is turned off and back on the URI
        // falls back to the default ringtone instead of the earlier choice.
        editor.putString("com.miverex.notifications.preferences.keys.sound.uri", this.soundUri != null ? this.soundUri.toString() : null);
        editor.putBoolean("com.miverex.notifications.preferences.keys.leds", this.leds);
        editor.apply();
    }

}
