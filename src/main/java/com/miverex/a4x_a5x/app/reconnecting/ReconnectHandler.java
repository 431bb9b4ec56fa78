/*
 * Schedules reconnect attempts for a Connectable and keeps the device awake while they happen. The
 * one-argument register holds a partial wake lock. Each failed attempt reported through the
 * two-argument register retries after 1 s on a Handler; past attempt 60 it switches to a 45 s
 * wakeup alarm whose broadcast reaches ReconnectBroadcastReceiver, which reconnects the stored
 * pendingConnection. unregister drops the wake lock, and release also clears queued retries and
 * pushes back any alarm.
 */
package com.miverex.a4x_a5x.app.reconnecting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;

import com.miverex.a5x.library.ConnectableRegistry;
import com.miverex.a5x.library.Connectable;
import com.miverex.interop.networking.connection.Logger;

public class ReconnectHandler implements ConnectableRegistry
{
    private static final String TAG = ReconnectHandler.class.getName();

    /**
     * Static so the receiver, which the system creates with no link to any handler, can reach the
     * connection and the alarm flag; every ReconnectHandler shares them.
     */
    static Connectable pendingConnection;

    static boolean alarmSet;

    private final Context context;

    private final Handler handler;

    private final PowerManager.WakeLock wakeLock;

    private final PowerManager powerManager;

    private final AlarmManager alarmManager;

    private PendingIntent alarmIntent;

    ReconnectHandler(Context context)
    {
        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread with a Looper and short retries run on that thread.
        handler = new Handler();

        alarmIntent = null;

        this.context = context;

        powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);

        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "A5xReconnects");

        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    private synchronized void acquireWakeLock()
    {
        // Wake locks are reference counted by default; the isHeld checks keep the count at one so
        // a single release frees it.
        if (!wakeLock.isHeld())
        {
            Logger.info(TAG, "Grabbing wake lock");
            wakeLock.acquire();
        }
    }

    private synchronized void releaseWakeLock()
    {
        if (wakeLock.isHeld())
        {
            Logger.info(TAG, "Releasing wake lock");
            wakeLock.release();
        }
    }

    protected synchronized void scheduleAlarm(long millis)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // setAndAllowWhileIdle lets the alarm fire during Doze on Android 6.0 and later; the
            // trigger time is wall-clock now plus millis.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + millis,
                    getAlarmIntent());
        }
        else
        {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + millis,
                    getAlarmIntent());
        }

        Logger.debug(TAG, String.format("Set a wakeup alarm to go off in %s ms: %s", millis, getAlarmIntent()));

        alarmSet = true;
    }

    protected synchronized PendingIntent getAlarmIntent()
    {
        if (alarmIntent == null)
        {
            Intent intent = new Intent();
            intent.setClassName(context, ReconnectBroadcastReceiver.class.getName());
            // Cached so every schedule and cancel uses the same PendingIntent, and AlarmManager
            // replaces an earlier alarm set with a matching intent.
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return alarmIntent;
    }

    protected synchronized void cancelAlarm()
    {
        Logger.debug(TAG, String.format("cancel wakeup alarm: %s", alarmIntent));

        // Push the pending alarm to the farthest possible time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Re-setting the same intent replaces the scheduled alarm, so a pending reconnect does
            // not fire.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, Long.MAX_VALUE,
                    getAlarmIntent());
        }
        else
        {
            alarmManager.set(AlarmManager.RTC_WAKEUP, Long.MAX_VALUE,
                    getAlarmIntent());
        }

        Logger.debug(TAG, String.format("Set a wakeup alarm to go off in %s ms: %s", Long.MAX_VALUE, getAlarmIntent()));

        alarmSet = false;
    }

    @Override
    public synchronized void register(final Connectable connection)
    {
        acquireWakeLock();
        Logger.info(TAG, "Attempting connection");
    }

    @Override
    public synchronized void register(final Connectable connection, final int attempt)
    {
        boolean isLongRetry = false;

        long retryDelay = 1000;
        // Example: attempt 60 retries after 1000 ms on the handler with the wake lock still held;
        // attempt 61 waits 45000 ms on an alarm.
        if (attempt > 60)
        {
            retryDelay = 45000;
            isLongRetry = true;
        }

        Logger.info(TAG, "Failed connection, attempt: " + attempt);

        if (isLongRetry)
        {
            pendingConnection = connection;
            scheduleAlarm(retryDelay);

            // The alarm wakes the device itself, so the wake lock is dropped to let it sleep
            // during the 45 s wait.
            if (wakeLock.isHeld())
            {
                Logger.info(TAG, "Releasing wake lock");
                wakeLock.release();
            }
        }
        else
        {
            Logger.info(TAG, "Scheduling reconnect attempt");
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Logger.info(TAG, "Attempt " + attempt + " to reconnect");
                    connection.connect();
                }
            }, retryDelay);
        }
    }

    @Override
    public synchronized void unregister(Connectable connection)
    {
        if (wakeLock.isHeld())
        {
            Logger.info(TAG, "Releasing wake lock");
            wakeLock.release();
        }
    }

    @Override
    public synchronized void release(Connectable connection)
    {
        // A null token removes every runnable and message on this handler, so queued short retries
        // are dropped.
        handler.removeCallbacksAndMessages(null);

        if (alarmSet)
        {
            cancelAlarm();
        }

        releaseWakeLock();
    }

    public static class ReconnectBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Logger.info(TAG, "Broadcast receiver works");

            // Cleared first so a later release does not push back an alarm that has already fired.
            alarmSet = false;

            if (pendingConnection != null)
            {
                pendingConnection.connect();
            }
        }
    }
}
