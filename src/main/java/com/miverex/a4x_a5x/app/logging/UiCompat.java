package com.miverex.a4x_a5x.app.logging;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Notification and resource calls that differ between Android versions.
 */
public class UiCompat {
    public static NotificationManagerCompat from(Context context) {
        return NotificationManagerCompat.from(context);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Opens the given activity, brought to the front if it runs already.
     */
    public static PendingIntent newActivityPendingIntent(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        // Reuses a running instance and closes the activities above it instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 gives one PendingIntent per activity class, and FLAG_UPDATE_CURRENT
        // replaces its extras. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A builder on the alarm channel that MainActivity creates.
     */
    public static NotificationCompat.Builder newNotificationBuilder(Context context) {
        // The id must match the channel MainActivity creates; before Android O the id is ignored.
        return new NotificationCompat.Builder(context, "ALARM_DETAIL_CHANNEL_ID");
    }

    /**
     * Callers hand in a context that is not an activity, so the error is shown as a toast.
     */
    public static void showErrorDialog(Context context, int title, int message) {
        // Both arguments are string resource ids.
        Toast.makeText(context, context.getString(title) + ": " + context.getString(message), Toast.LENGTH_LONG).show();
    }
}
