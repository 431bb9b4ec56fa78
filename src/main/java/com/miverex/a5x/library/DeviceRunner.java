/*
 * Keeps one A5xSamplingThread per device and drives it from local broadcasts, so other components
 * control sampling through intents. onCreate registers the receiver, which adds devices, removes
 * threads whose closed notice arrives, disconnects one device or all of them, switches background
 * notifications and answers list requests; onDestroy unregisters it and destroys the background
 * monitor. Whenever the thread list gains or loses an entry, the current device list is broadcast.
 * findThread, broadcastInstruments and addDevice hold the runner's lock, and the closed-thread
 * handler takes the same lock before removing a thread.
 */
package com.miverex.a5x.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles the logic of sampling multiple devices
 */
public class DeviceRunner {
    private final static String TAG = "com.miverex.a5x.library.f";

    /**
     * Entries are added only by addDevice and removed only by the thread-closed handler, with at
     * most one thread per device as judged by equals.
     */
    private final ArrayList<A5xSamplingThread> devices = EntryList.newList();
    private boolean registered;

    private final Context context;
    /**
     * Set by shutdown and never cleared here; once set, it freezes the background/foreground
     * state.
     */
    private boolean stopped;
    private boolean inBackground;
    /**
     * Created from the first non-null monitor factory given to addDevice and kept until onDestroy.
     */
    private Lifecycle backgroundHandler;
    private final LocalBroadcastManager localBroadcastManager;

    public DeviceRunner(Context context) {
        this.context = context;
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Matches by equals, so a device object equal to one already running finds that thread;
     * returns null when none matches.
     */
    private synchronized A5xSamplingThread findThread(IDevice device) {
        for(A5xSamplingThread thread: devices) {
            if(thread.getDevice().equals(device)) return thread;
        }
        return null;
    }

    private synchronized void broadcastInstruments() {
        // loop through devices and make list
        IDevice[] devicelist = new IDevice[devices.size()];
        for(int i = 0; i < devices.size(); i++) {
            devicelist[i] = devices.get(i).getDevice();
        }

        Intent newIntent = IntentHelper.createIntent("com.miverex.altair.instrument_list");
        newIntent.putExtra("com.miverex.altair.extra.instrument_list", devicelist);
        this.localBroadcastManager.sendBroadcast(newIntent);
    }

    public void disconnectDevice(IDevice device) {
        A5xSamplingThread thread = findThread(device);
        // Unknown devices are ignored, and a shut-down thread stays in the list until its closed
        // intent arrives.
        if(thread != null) thread.shutDown();
    }

    public void moveToBackground() {
        // These guards make repeated calls harmless: a second moveToBackground does not re-enable
        // notifications, and nothing changes after shutdown.
        if(stopped || inBackground) return;
        Logger.info(TAG, "Putting in background");
        inBackground = true;
        if(backgroundHandler != null) backgroundHandler.enableNotifications();
    }

    public void moveToForeground() {
        if(stopped || !inBackground) return;
        Logger.info(TAG, "Removing from background");
        inBackground = false;
        if(backgroundHandler != null) backgroundHandler.disableNotifications();
    }

    public int getDeviceCount() { return devices.size(); }

    public Map<IDevice, A5xCurrentStatus> getDeviceStatuses() {
        HashMap<IDevice, A5xCurrentStatus> statusMap = new HashMap<>();
        for(A5xSamplingThread thread: devices) {
            // Each value is the thread's currentStatus as read at call time, placed in a new map
            // on every call.
            statusMap.put(thread.getDevice(), thread.currentStatus);
        }
        return statusMap;
    }

    public synchronized void addDevice(IDevice device, IMonitorFactory monitorFactory,
                                       IReconnectFactory reconnectFactory) {
        // A null device only logs, but a monitor factory passed with it is still used below.
        if(device == null)
            Logger.info(TAG, "No device");
        else {
            Logger.info(TAG, "Starting thread for new device");
            A5xSamplingThread thread = findThread(device);
            ConnectableRegistry connectionPool = null;

            // The reconnector is built before the duplicate check and is handed to a thread only
            // when a new one is created.
            if(reconnectFactory != null) {
                connectionPool = reconnectFactory.createReconnector(context);
            }

            // Adding a device that already has a thread changes nothing and sends no list
            // broadcast.
            if(thread == null) {
                devices.add(A5xSamplingThread.create(device, context, connectionPool));
                broadcastInstruments();
            }
        }

        // Only the first monitor factory counts; later ones are ignored until onDestroy clears the
        // handler.
        if(monitorFactory != null && backgroundHandler == null) {
            backgroundHandler = monitorFactory.createMonitor(context);
        }
    }

    public void onCreate() {
        // registered stops repeated onCreate calls from registering the receiver twice, and stops
        // onDestroy from unregistering a receiver that is not registered.
        if(!registered) {
            IntentFilter filter = IntentHelper.createIntentFilter();
            filter.addAction("com.miverex.altair.thread.closed");
            filter.addAction("com.miverex.a5x.runner.addDevice");
            filter.addAction("com.miverex.altair.service.stop");
            filter.addAction("com.miverex.altair.service.moveToBackground");
            filter.addAction("com.miverex.altair.service.moveToForeground");
            filter.addAction("com.miverex.altair.service.request.deviceDisconnect");
            filter.addAction("com.miverex.altair.request.instrument_list");
            localBroadcastManager.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public synchronized void onDestroy() {
        if(backgroundHandler != null) {
            backgroundHandler.destroy();
            backgroundHandler = null;
        }

        if(registered) {
            localBroadcastManager.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void shutdown() {
        Logger.info(TAG, "Shutting down runner");
        // stopped blocks later background and foreground changes; each thread is asked to shut
        // down, but leaves the list only through the thread-closed intent.
        stopped = true;
        if (devices.size() > 0) {
            for (A5xSamplingThread thread : devices) {
                thread.shutDown();
            }
        }
    }

    /**
     * Manages communication between the various threads and components
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            Logger.info(TAG, "Got intent: " + intent.getAction());
            switch (intent.getAction()) {
                case "com.miverex.altair.thread.closed":
                    IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");
                    synchronized (DeviceRunner.this) {
                    A5xSamplingThread thread = findThread(device);

                    if (thread != null) {
                        Logger.info(TAG, "Removing closed thread");
                        // After removal, the single removed device is announced and then the full
                        // list is broadcast again.
                        devices.remove(thread);

                        Intent removeIntent = IntentHelper.createIntent("com.miverex.altair.service.deviceRemoved");
                        removeIntent.putExtra("com.miverex.altair.extra.device", device);
                        localBroadcastManager.sendBroadcast(removeIntent);
                        broadcastInstruments();
                    }
                    } break;

                case "com.miverex.a5x.runner.addDevice":
                    IDevice inspector = intent.getParcelableExtra("com.miverex.altair.service.device");
                    IMonitorFactory monitorFactory = intent.getParcelableExtra("com.miverex.altair.monitor.factory");
                    IReconnectFactory reconnectFactory = intent.getParcelableExtra("com.miverex.altair.service.device.reconnectFactory");
                    addDevice(inspector, monitorFactory, reconnectFactory);
                    break;
                case "com.miverex.altair.service.stop":
                    shutdown();
                    break;
                case "com.miverex.altair.service.moveToBackground":
                    moveToBackground();
                    break;
                case "com.miverex.altair.service.moveToForeground":
                    moveToForeground();
                    break;
                case "com.miverex.altair.service.request.deviceDisconnect":
                    // A disconnect request without a device extra is ignored.
                    if(intent.hasExtra("com.miverex.altair.service.device")) {
                        IDevice deviceData = intent.getParcelableExtra("com.miverex.altair.service.device");
                        disconnectDevice(deviceData);
                    } break;
                case "com.miverex.altair.request.instrument_list":
                    broadcastInstruments();
                    break;
            }
        }
    };
}
