/*
 * Keeps a process-wide summary of every device's alarms and of the MQTT connection state for other
 * code to query. A single instance, obtained through getInstance, receives local broadcasts via
 * LocalBroadcastListener. It feeds them into per-device AlarmMonitor objects in a map, or into the
 * connection state when the intent carries no usable device. Each change calls the optional
 * StateListener unless paused is set. Static helpers also turn alarm types into display labels for
 * the notification code.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.logging.LocalBroadcastListener;
import com.miverex.a4x_a5x.app.monitors.MqttMonitor.ConnectionState;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentEvent;
import com.miverex.a5x.library.Lifecycle;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.util.HashMap;

public class ConnectionStatusMonitor extends LocalBroadcastListener implements Lifecycle {
    /**
     * Created on the first getInstance call and returned on every later call; the context from
     * that first call is the one kept.
     */
    private static ConnectionStatusMonitor instance;
    private final HashMap<IDevice, AlarmMonitor> deviceStates = new HashMap<>();
    /**
     * Starts as NotActive and is reset to it by configureFilter and destroy.
     */
    private ConnectionState connectionState = ConnectionState.NotActive;
    /**
     * While true, state still updates but StateListener callbacks are skipped; enableNotifications
     * sets it and disableNotifications clears it.
     */
    private boolean paused;
    private StateListener listener;

    private ConnectionStatusMonitor(Context context) {
        super(context);
        register();
    }

    public static ConnectionStatusMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionStatusMonitor(context);
        }
        // register runs on every call, including right after the constructor has already called
        // it.
        instance.register();
        return instance;
    }

    public static CharSequence getAlarmLabel(AlarmType alarm, Context context) {
        return context.getText(alarm.stringResId);
    }


    /**
     * For example, ALARM_OVER with hasMonitorLock true gives the over and lock strings joined by "
     * | "; any other combination gives the type's own string.
     */
    public static CharSequence getAlarmLabelWithLock(AlarmType alarm, Context context, boolean hasMonitorLock) {
        if (alarm == AlarmType.ALARM_OVER && hasMonitorLock)
            return context.getText(R.string.notification_over) + " | " + context.getText(R.string.notification_lock);
        else
            return context.getText(alarm.stringResId);
    }

    private void updateStatusState(IDevice device, A5xCurrentStatus status, boolean allEvacuate) {
        AlarmMonitor state;
        if (deviceStates.containsKey(device)) {
            state = deviceStates.get(device);
        } else {
            // A new monitor is built from this first status, and then the same status is applied
            // below, the same step used for an existing monitor.
            state = AlarmMonitor.ofStatusWithFlag(status, allEvacuate);
        }
        state.applyStatusWithFlag(status, allEvacuate);
        putDeviceState(device, state);
    }

    private void updateEventState(IDevice device, A5xInstrumentEvent event) {
        AlarmMonitor state;
        if (deviceStates.containsKey(device)) {
            state = deviceStates.get(device);
        } else {
            state = AlarmMonitor.ofEvent(event);
        }
        state.applyEvent(event);
        putDeviceState(device, state);
    }

    private void setConnectionState(ConnectionState connectionState) {
        // Only a real change notifies the listener; repeating the current state is silent.
        if (this.connectionState != connectionState) {
            this.connectionState = connectionState;
            if (listener != null && !paused) {
                listener.onStateChanged();
            }
        }
    }

    private void putDeviceState(IDevice device, AlarmMonitor state) {
        // This always re-puts and notifies, even when the monitor was already in the map, because
        // applying a message changes the monitor in place.
        deviceStates.put(device, state);
        if (listener != null && !paused) {
            listener.onStateChanged();
        }
    }

    private void onStatus(IDevice device, A5xCurrentStatus status) {
        if (status == null || status.getInstrumentStatus() == null) {
            return;
        }

        if (status.getInstrumentConfig() == null) {
            return;
        }

        AlarmMonitor state;
        if (deviceStates.containsKey(device)) {
            state = deviceStates.get(device);
        } else {
            state = AlarmMonitor.of(status);
        }
        state.applyStatus(status);
        putDeviceState(device, state);
    }

    /**
     * Returns true as soon as any device has an active alarm, and false for an empty map.
     */
    public synchronized boolean hasAlarm() {
        // For each device check the alarm state
        for (AlarmMonitor state : deviceStates.values()) {
            if (state.hasActiveAlarm()) {
                return true;
            }
        }

        return false;
    }

    public synchronized ConnectionState getConnectionState() {
        return connectionState;
    }

    @Override
    public void enableNotifications() {
        paused = true;
    }

    @Override
    public void disableNotifications() {
        paused = false;
    }

    public synchronized boolean isActive() {
        return connectionState != ConnectionState.NotActive;
    }

    public synchronized boolean hasConnectionError() {
        // These five states count as errors; NotActive and every other state return false.
        switch (connectionState) {
            case CertificateError:
            case ConnectionLost:
            case Reconnecting:
            case CannotReachIoT:
            case NoInternet:
                return true;
        }

        return false;
    }

    @Override
    protected void configureFilter(IntentFilter filter) {
        filter.addAction("com.miverex.altair.status");
        filter.addAction("com.miverex.altair.instrumentEvent");
        filter.addAction("com.miverex.a5x.evacShadowUpdated");
        filter.addAction("com.miverex.altair.mqtt");
        filter.addAction("com.miverex.altair.service.deviceRemoved");


        // Connection state is reset to NotActive whenever the filter is configured.
        connectionState = ConnectionState.NotActive;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void destroy() {
        deviceStates.clear();
        connectionState = ConnectionState.NotActive;
        unregister();
    }

    @Override
    protected synchronized void onBroadcast(Intent intent) {
        // Check that device was passed in
        IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");

        // Intents without a device, or from blocked devices, are used only for MQTT connection
        // updates; the status extra defaults to 0 before conversion.
        if (device == null || MainActivity.isDeviceBlocked(device)) {
            if (intent.getAction().equals("com.miverex.altair.mqtt")) {
                setConnectionState(ConnectionState.fromNumber(intent.getIntExtra("com.miverex.altair.mqtt.status", 0)));
            }
            return;
        }

        // MQTT intents that carry an unblocked device reach this switch, where no case handles
        // them.
        switch (intent.getAction()) {
            case "com.miverex.altair.status":
                A5xCurrentStatus status = intent.getParcelableExtra("com.miverex.altair.extra.status");
                onStatus(device, status);
                break;
            case "com.miverex.altair.instrumentEvent":
                A5xInstrumentEvent event = intent.getParcelableExtra("com.miverex.altair.extra.instEvent");
                updateEventState(device, event);
                break;
            case "com.miverex.a5x.evacShadowUpdated":
                A5xCurrentStatus evacStatus = intent.getParcelableExtra("com.miverex.altair.extra.status");
                boolean summaryEvacuationRing = intent.getBooleanExtra("com.miverex.altair.extra.enabled", false);
                updateStatusState(device, evacStatus, summaryEvacuationRing);
                break;
            case "com.miverex.altair.service.deviceRemoved":
                // Removal does not go through putDeviceState, so the listener is notified here
                // directly.
                ConnectionStatusMonitor.this.deviceStates.remove(device);
                if (listener != null && !paused) {
                    listener.onStateChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for a device with no state yet or one that has been removed.
     */
    public synchronized AlarmMonitor getDeviceState(IDevice device) {
        return deviceStates.get(device);
    }

    public interface StateListener {
        void onStateChanged();
    }

}
