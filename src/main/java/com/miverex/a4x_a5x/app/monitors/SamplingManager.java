/*
 * Process-wide singleton that starts and cancels atmospheric sampling on one device at a time by
 * local broadcasts. Its receiver takes the started and results broadcasts for that device, updates
 * the sampling state, calls the listener, and may post a completion notification. The device field
 * acts as the run lock: startSampling sets it and the results broadcast clears it. getInstance
 * registers the receiver, and destroy unregisters it; a later getInstance registers it again.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;

import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a5x.library.AtmosphericSamplingResults;
import com.miverex.a5x.library.Lifecycle;
import com.miverex.interop.networking.devicehandling.IDevice;

public class SamplingManager implements Lifecycle {
    public interface SamplingListener {
        void onSamplingStarted(IDevice device, long startTime);
        void onSamplingCompleted(IDevice device, boolean isPass, AtmosphericSamplingResults results);
    }

    /**
     * Per-run choice passed to startSampling; a completion notification needs both this and
     * notificationsEnabled.
     */
    private boolean showNotification;
    private boolean receiverRegistered;
    private Context context;
    private LocalBroadcastManager localBroadcastManager;
    private boolean sampling;
    private long samplingStartTime;
    private boolean resultPassed;
    private AtmosphericSamplingResults results;
    private boolean notificationsEnabled;
    private NotificationManager notificationManager;
    /**
     * Device of the run in progress; while it is non-null, startSampling refuses new runs.
     */
    private IDevice device;
    /**
     * Single listener, replaced by assignment; callbacks run on the receiver's thread.
     */
    public SamplingListener listener;
    private static SamplingManager instance;

    private SamplingManager(Context context) {
        this.context = context;
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Only the first caller's context is kept; contexts passed by later calls are ignored.
     */
    public static synchronized SamplingManager getInstance(Context context) {
        if (instance == null) {
            instance = new SamplingManager(context);
        }

        // Also runs after destroy, which clears receiverRegistered, so the same instance listens
        // again.
        if (!instance.receiverRegistered) {
            IntentFilter completionFilter = new IntentFilter();
            completionFilter.addAction("com.miverex.altair.sampling.results");
            completionFilter.addAction("com.miverex.altair.sampling.started");

            instance.localBroadcastManager
                    .registerReceiver(instance.receiver, completionFilter);

            instance.receiverRegistered = true;
        }

        return instance;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IDevice newDevice = intent.getParcelableExtra("com.miverex.altair.extra.device");

            // Broadcasts without a device extra, or for a device other than the one started here,
            // are dropped.
            if (newDevice == null || !newDevice.equals(device)) {
                return;
            }

            switch (intent.getAction()) {
                case "com.miverex.altair.sampling.results":
                    sampling = false;
                    resultPassed = intent.getBooleanExtra("com.miverex.altair.extra.result", false);
                    // The results extra uses the same key string as the action.
                    results = intent.getParcelableExtra("com.miverex.altair.sampling.results");
                    if (listener != null) {
                        listener.onSamplingCompleted(device, resultPassed, results);
                    }

                    if (notificationsEnabled) {
                        showCompletionNotification(resultPassed);
                    }
                    // The listener and notification have already seen the device; clearing it ends
                    // the run and lets startSampling accept a new one.
                    device = null;
                    break;

                case "com.miverex.altair.sampling.started":
                    sampling = true;
                    // The start time is when this broadcast was received, not a time reported by
                    // the device.
                    samplingStartTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onSamplingStarted(device, samplingStartTime);
                    }
                    break;
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showCompletionNotification(boolean success) {
        // Checked here and not in the receiver, so a run started with notification false stays
        // silent even when notifications are enabled.
        if (!showNotification) {
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "SAMPLING_COMPLETION_CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_notify_samping_icon)
                .setAutoCancel(true)
                .setContentTitle(success ? context.getText(R.string.sampling_notification_completed_title) : context.getText(R.string.sampling_notification_failed_title))
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setColor(success ? context.getResources().getColor(R.color.msagreen) : context.getResources().getColor(R.color.red))
                .setDefaults(Color.WHITE);

        // Tapping the notification opens MainActivity on top of its parent stack, reusing an
        // existing instance.
        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.PRIORITY_HIGH);
        }

        // A fixed id means each completion replaces the previous sampling notification.
        notificationManager.notify(8732467, builder.build());
    }

    public void cancelSampling(IDevice device) {
        // Only the device of the current run can be cancelled; the device stays set until a
        // results broadcast arrives.
        if (this.device == null || !this.device.equals(device)) {
            return;
        }

        Intent request = new Intent("com.miverex.altair.sampling.request.sampling.cancel");
        request.putExtra("com.miverex.altair.extra.device", this.device);
        localBroadcastManager.sendBroadcast(request);
    }

    @Override
    public void enableNotifications() {
        this.notificationsEnabled = true;
    }

    @Override
    public void disableNotifications() {
        this.notificationsEnabled = false;
        // Removes every notification this manager's NotificationManager posted, not only the
        // sampling one.
        notificationManager.cancelAll();
    }

    public boolean isSampling() {
        return sampling;
    }

    public long getSamplingStartTime() {
        return samplingStartTime;
    }

    public boolean isResultPassed() {
        return resultPassed;
    }

    public AtmosphericSamplingResults getResults() {
        return results;
    }

    public boolean startSampling(IDevice device, int duration) {
        return startSampling(device, duration, true);
    }

    /**
     * Returns false while a run is in progress. Otherwise it returns true as soon as the request
     * is broadcast; sampling stays false until the started broadcast comes back.
     */
    public boolean startSampling(IDevice device, int duration, boolean notification) {
        if (this.device != null) {
            return false;
        }
        this.device = device;
        this.showNotification = notification;
        Intent request = new Intent("com.miverex.altair.sampling.request.sampling");
        request.putExtra("com.miverex.altair.extra.device", this.device);
        request.putExtra("com.miverex.altair.sampling.duration", duration);

        localBroadcastManager.sendBroadcast(request);
        return true;
    }

    @Override
    public void destroy() {
        // The singleton survives and keeps its device and results; only the receiver is detached.
        localBroadcastManager.unregisterReceiver(receiver);
        receiverRegistered = false;
    }
}
