package com.miverex.a4x_a5x.app.monitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.NotificationProvider;
import com.miverex.a4x_a5x.app.prefs.ConnectedInstPrefs;
import com.miverex.a4x_a5x.app.prefs.SettingsPreferences;
import com.miverex.a4x_a5x.app.reconnecting.ReconnectFactory;
import com.miverex.a5x.library.A5xService;
import com.miverex.interop.networking.devicehandling.BtDevice;

/**
 * Receiver that starts the service on the android.BOOT_COMPLETED intent.
 */
public class DeviceBootNotificationReceiver extends BroadcastReceiver {

    /**
     * Compares two different literals, so this is always false and never blocks auto start.
     */
    public static final boolean isLiveBuild = "live".equals("emulator");

    /**
     * Returns if the receiver should automatically start.
     *
     * @param context Any context.
     * @param intent  The intent.
     * @return true if the service should be started; otherwise, false.
     */
    private static boolean shouldAutoStart(Context context, Intent intent) {

        // All five conditions must hold: a boot intent, not the live build, the app not already
        // running, auto start enabled, and a stored connected instrument.
        return intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)
            && !isLiveBuild
            && !MainActivity.isRunning // app already running
            && SettingsPreferences.getBoolean(context, "settings.preferences.auto.start.switch.enabled", false) // user settings
            && ConnectedInstPrefs.getString(context, "com.preferences.connected.instrument", null) != null; // connected device was set
    }

    /**
     * If the user has the Always On Connected service enabled, start the service whenever the
     * device completely boots.
     *
     * @param context Any context.
     * @param intent  The intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        if (shouldAutoStart(context, intent)) {

            String serialNumberWithName = ConnectedInstPrefs.getString(context, "com.preferences.connected.instrument", null);
            // The stored value is address and device name joined by '%'; the split assumes the
            // separator is present, since indexOf returning -1 would make substring throw.
            String address = serialNumberWithName.substring(0, serialNumberWithName.indexOf('%'));
            // Everything after the first '%' is the device part, so a name that itself holds '%'
            // stays intact.
            String device = serialNumberWithName.substring(serialNumberWithName.indexOf('%') + 1, serialNumberWithName.length());

            Intent startOnBoot = A5xService.createStartIntentWithNotification(context,
                new BtDevice(address, device),
                new A5xMonitorFactory(),
                new ReconnectFactory(),
                new NotificationProvider());

            // Android O and later require a foreground service start
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(startOnBoot);
            } else {
                context.startForegroundService(startOnBoot);
            }
        }
    }
}
