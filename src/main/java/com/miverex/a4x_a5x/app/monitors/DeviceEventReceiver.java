/*
 * Collects per-device instrument and sensor events from four local broadcast actions and hands
 * them to a per-device callback. The constructor registers the receiver. Each broadcast names a
 * device and is routed to a handler, which appends an EventItem to that device's state and then
 * notifies the callback. Status broadcasts are turned into connected or disconnected items and
 * sensor communication gained or lost items by comparing them with the last known state. Device
 * state lives in a static map shared by all instances and the static accessors. It is dropped when
 * a device-removed broadcast arrives and cleared entirely by destroy.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseBooleanArray;

import app.instrument.InstrumentProto;
import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.logging.events.EventItem;
import com.miverex.a4x_a5x.app.logging.events.InstrumentConnectedItem;
import com.miverex.a4x_a5x.app.logging.events.InstrumentDisconnectedItem;
import com.miverex.a4x_a5x.app.logging.events.InstrumentEventItem;
import com.miverex.a4x_a5x.app.logging.events.SensorCommunicationGainedItem;
import com.miverex.a4x_a5x.app.logging.events.SensorCommunicationLostItem;
import com.miverex.a4x_a5x.app.logging.events.SensorEventItem;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentEvent;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorEvent;
import com.miverex.a5x.library.A5xSensorStatus;
import com.miverex.a5x.library.Lifecycle;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Collects instrument and sensor events received by local broadcast for each device and notifies
 * a registered callback. While no callback is set, the number of pending events is counted.
 */
public class DeviceEventReceiver implements Lifecycle {

    /**
     * Creates the device's state if it has none. Later events call this callback synchronously
     * from inside the event handler. Events counted before this stay in pendingCount until
     * resetPendingCount is called.
     */
    public static void setCallback(IDevice device, DeviceEventCallback callback) {
        getDeviceState(device).callback = callback;
    }

    /**
     * Sets the device's callback to null, so every event added from then on only raises
     * pendingCount.
     */
    public static void clearCallback(IDevice device, DeviceEventCallback callback) {
        getDeviceState(device).callback = null;
    }

    /**
     * Get the list of event items
     * Note that the list is exposed directly and is not threadsafe.
     */
    public static List<EventItem> getEvents(IDevice device) {
        // Events appear in the order they were added. Like the other static accessors, this
        // creates an empty state for a device not seen before.
        return getDeviceState(device).events;
    }

    /**
     * Counts events added while no callback was set. Setting a callback does not reset it.
     */
    public static int getPendingCount(IDevice device) {
        return getDeviceState(device).pendingCount;
    }

    public static void resetPendingCount(IDevice device) {
        getDeviceState(device).pendingCount = 0;
    }

    public interface DeviceEventCallback {
        void onDataAvailable();
    }

    /**
     * Holds the state for one device: its event list, its callback, the pending count, and the
     * last known connection and per-sensor communication states used to detect changes.
     */
    private static class DeviceEventsItem {
        private final ArrayList<EventItem> events = new ArrayList<>();
        private DeviceEventCallback callback;
        private int pendingCount;
        /**
         * Starts false, so a device's first status adds a Connected item only if it reports
         * connected. A first disconnected status adds nothing.
         */
        private boolean connected;

        /**
         * Maps a sensor id to whether communication was up at the last status. get returns false
         * for an unknown id, so a sensor first seen communicating adds a Gained item, while one
         * first seen lost adds nothing.
         */
        private SparseBooleanArray sensorStates = new SparseBooleanArray();

        /**
         * Called after each add, so the new item is already in events when the callback runs.
         */
        private void notifyCallback() {
            if (callback == null) {
                pendingCount++;
                return;
            }

            // exceptions thrown by the callback are logged instead of propagated
            try {
                callback.onDataAvailable();
            } catch (Exception e) {
                Logger.error("DeviceEventsItem", "This should not fail and probably means something has gone wrong", e);
            }

        }

        private void addConnected() {
            events.add(new InstrumentConnectedItem());
            notifyCallback();
        }

        private void addDisconnected() {
            events.add(new InstrumentDisconnectedItem());
            notifyCallback();
        }

        private void addSensorConfig(A5xSensorConfig config, boolean newSensorState) {
            EventItem item = newSensorState ? new SensorCommunicationGainedItem(config) :
                    new SensorCommunicationLostItem(config);
            events.add(item);
            notifyCallback();
        }

        /**
         * For example, if sensor 3 was stored true and its status now reports communication loss,
         * the new state is false. That differs from true, so a Lost item is added and false is
         * stored.
         */
        private void updateSensorStatuses(A5xSensorStatus[] sensorStatuses) {
            for (A5xSensorStatus status : sensorStatuses) {
                boolean oldSensorState = sensorStates.get(status.getSensorId());
                boolean newSensorState = !status.isCommunicationLoss();
                if (newSensorState != oldSensorState) {
                    addSensorConfig(status.getSensorConfig(), newSensorState);
                }
                // Stored even when unchanged, so an id is recorded on its first report.
                sensorStates.put(status.getSensorId(), newSensorState);
            }
        }

        public void addInstrumentEvent(A5xInstrumentEvent instrumentEvent) {
            EventItem item = new InstrumentEventItem(instrumentEvent);
            events.add(item);
            notifyCallback();
        }

        public void addSensorEvent(A5xSensorEvent sensorEvent) {
            EventItem item = new SensorEventItem(sensorEvent);
            events.add(item);
            notifyCallback();
        }
    }

    private static final HashMap<IDevice, DeviceEventsItem> deviceStates = new HashMap<>();
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a device extra are ignored, as are broadcasts for devices that
            // MainActivity reports as blocked.
            IDevice device = (IDevice) intent.getParcelableExtra("com.miverex.altair.extra.device");
            if (device == null) {
                return;
            }
            if (MainActivity.isDeviceBlocked(device)) {
                return;
            }

            String action = intent.getAction();
            // Only the four actions registered in the constructor reach this switch. An action
            // matching no case does nothing.
            switch (action) {
                case "com.miverex.altair.sensorEvent": {
                    A5xSensorEvent sensorEvent = (A5xSensorEvent) intent.getParcelableExtra("com.miverex.altair.extra.sensorEvent");
                    handleSensorEvent(device, sensorEvent);
                    break;
                }
                case "com.miverex.altair.instrumentEvent": {
                    A5xInstrumentEvent instrumentEvent = (A5xInstrumentEvent) intent.getParcelableExtra("com.miverex.altair.extra.instEvent");
                    handleInstrumentEvent(device, instrumentEvent);
                    break;
                }
                case "com.miverex.altair.service.deviceRemoved": {
                    // Drops the device's events, callback and counts. A later broadcast or static
                    // call for the same device starts a fresh state with connected false, so the
                    // next connected status yields a new Connected item.
                    if (deviceStates.containsKey(device)) {
                        deviceStates.remove(device);
                    }
                    break;
                }
                case "com.miverex.altair.status": {
                    A5xCurrentStatus status = (A5xCurrentStatus) intent.getParcelableExtra("com.miverex.altair.extra.status");
                    handleStatus(device, status);
                    break;
                }
            }
        }
    };

    /**
     * Registration happens here, so broadcasts are received from construction until destroy.
     */
    DeviceEventReceiver(Context ctx) {
        broadcastManager = LocalBroadcastManager.getInstance(ctx);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.miverex.altair.instrumentEvent");
        filter.addAction("com.miverex.altair.sensorEvent");
        filter.addAction("com.miverex.altair.service.deviceRemoved");
        filter.addAction("com.miverex.altair.status");
        broadcastManager.registerReceiver(receiver, filter);
    }

    private synchronized void handleInstrumentEvent(IDevice device, A5xInstrumentEvent instrumentEvent) {
        // events without a type are ignored
        if (instrumentEvent.getKind() == InstrumentProto.EventConfig.EventType.IE_TYPE_NONE) {
            return;
        }
        getDeviceState(device).addInstrumentEvent(instrumentEvent);
    }

    private synchronized void handleSensorEvent(IDevice device, A5xSensorEvent sensorEvent) {
        // events without an alarm type are ignored
        if (sensorEvent.getEventType() == InstrumentProto.AlarmSetting.AlarmType.SE_TYPE_NONE) {
            return;
        }

        getDeviceState(device).addSensorEvent(sensorEvent);
    }


    private synchronized void handleStatus(IDevice device, A5xCurrentStatus status) {
        DeviceEventsItem item = getDeviceState(device);
        // The connection change is handled before the sensor statuses, so a Connected item comes
        // before any Gained items from the same status.
        if (item.connected != status.isConnected()) {
            if (status.isConnected()) {
                item.addConnected();
            } else {
                item.addDisconnected();
            }
            item.connected = status.isConnected();
        }
        // A status without an instrument status leaves the stored sensor states unchanged.
        if (status.getInstrumentStatus() != null) {
            item.updateSensorStatuses(status.getInstrumentStatus().getSensorStatuses());
        }
    }

    /**
     * Looks devices up through IDevice equals and hashCode as HashMap keys. The first lookup for a
     * device creates and stores an empty state.
     */
    private static synchronized DeviceEventsItem getDeviceState(IDevice device) {
        if (deviceStates.containsKey(device)) {
            return deviceStates.get(device);
        }
        DeviceEventsItem item = new DeviceEventsItem();
        deviceStates.put(device, item);
        return item;
    }

    @Override
    public synchronized void destroy() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            broadcastManager = null;
        }
        deviceStates.clear();
    }

    @Override
    public void enableNotifications() {

    }

    @Override
    public void disableNotifications() {

    }
}
