/*
 * Static wrappers that build intents, intent filters and notification objects.
 */
package com.miverex.a5x.library;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Factory methods for intents, intent filters and notification helpers
 *
 */
public class IntentHelper {
    public static IntentFilter createIntentFilter() { return new IntentFilter(); }
    public static NotificationManagerCompat getSupportManager(Context context) {
        return NotificationManagerCompat.from(context);
    }
    /**
     * An explicit intent names the component class, so only that component receives it.
     */
    public static Intent createExplicitIntent(Context context, Class service) {
        return new Intent(context, service);
    }

    public static Intent createIntent(String action) {
        return new Intent(action);
    }

    public static NotificationCompat.Builder createBatteryChannelBuilder(Context context) {
        // The builder targets the channel with this id, and on platforms with notification
        // channels that channel must already be registered for its notifications to show.
        return new NotificationCompat.Builder(context, "BATTERY_DETAIL_CHANNEL_ID");
    }
}
