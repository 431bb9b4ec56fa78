/*
 * Supplies A5xService's foreground notification. The initial method is called on the first build
 * with a fresh builder, and the update method on later builds with that same builder. If either
 * returns null, nothing is posted.
 */
package com.miverex.a5x.library;

import android.app.Notification;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

public interface INotificationProvider extends Parcelable {
    Notification buildInitialNotification(Context context, NotificationCompat.Builder notificationBuilder, A5xCurrentStatus[] currentStatuses);
    Notification buildUpdateNotification(Context context, NotificationCompat.Builder notificationBuilder, A5xCurrentStatus[] currentStatuses);
}
