/*
 * Runs one device's connection on its own looper thread and relays between that connection and
 * local broadcasts. Construction starts the looper. Then, on that looper, it registers the command
 * receiver, builds the Instrument and starts connecting. Connection callbacks update currentStatus
 * and broadcast it again; failed attempts are retried through the reconnect registry with a rising
 * attempt count, while a disconnect reconnects at once. Incoming intents are matched against this
 * device and turned into connection calls, and every outgoing intent is stamped with the device.
 * pendingConfigGet allows one config fetch at a time, configStale marks when another is needed,
 * and shuttingDown sends the next disconnect or failure into cleanUp, which ends the looper.
 */
package com.miverex.a5x.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;

import app.protocol.Commands;
import app.instrument.InstrumentProto;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IBtDevice;
import com.miverex.interop.networking.devicehandling.IDevice;

/**
 * Contains and brokers communication with a DeviceConnection, acting as an intermediary between a
 * UI and connection-oriented logic held in the DeviceConnection.
 */
abstract class A5xDeviceThread extends HandlerThread implements DeviceListener, Connectable {
    private final static String TAG = "com.miverex.a5x.library.h";

    //region Abstracted Detail Variables
    private final IDevice device;
    private final LocalBroadcastManager localBroadcaster;
    private final Context context;
    /**
     * Never null after construction: a null argument is replaced by a default registry that posts
     * delayed reconnects on this thread.
     */
    private final ConnectableRegistry reconnectPolicy;
    /**
     * Assigned on this thread's looper by the runnable posted in the constructor, so it stays null
     * until that runnable has run.
     */
    protected Instrument deviceConnection;
    //endregion

    //region State Variables
    final A5xCurrentStatus currentStatus = new A5xCurrentStatus();
    /**
     * Set by shutDown when a connection is up or in progress. The next onDisconnected or
     * onConnectionFailed then calls cleanUp instead of reconnecting, and onConnected disconnects
     * straight away.
     */
    private boolean shuttingDown; // Used to wait for current connection to finish when shutting down
    /**
     * Set on each fresh connection and whenever a received status can't be merged into the current
     * config; cleared only when a config arrives.
     */
    private boolean configStale; // For keeping track of when we might need to update the device's config
    /**
     * Counts consecutive failed attempts and drives the default delay choice; reset to zero on
     * each successful connect.
     */
    private int reconnectAttempts;
    //endregion

    //region Overridden Super Methods
    protected A5xDeviceThread(
            IDevice device,
            Context context,
            ConnectableRegistry reconnectPolicy) {
        super("A5xDeviceThread");

        this.device = device;

        localBroadcaster = LocalBroadcastManager.getInstance(context);
        this.context = context;

        // The looper must exist before createHandler is used below and in the default registry's
        // field: HandlerThread.getLooper waits until the started thread has prepared its looper,
        // and returns null if the thread was never started.
        start();

        this.reconnectPolicy = (reconnectPolicy != null)
                ? reconnectPolicy
                : new ConnectableRegistry() {
            // Created once for this registry, so release cancels exactly the reconnects it posted
            // without touching messages sent through other handlers on the same looper.
            private final Handler handler = createHandler();
            // The uncounted registration made by connectDevice does nothing here; only the counted
            // registration from onConnectionFailed schedules a retry.
            @Override public void register(final Connectable reconnectable) {}
            @Override public void register(final Connectable reconnectable, final int attempt) {
                // Example: the 30th consecutive failure waits 2000 ms, and the 31st and every
                // later one wait 10000 ms.
                int delay = (attempt > 30)
                    ? 10000  // 10 seconds
                    : 2000;  // 2 seconds
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        Logger.info(TAG, "Attempt " + attempt + " to reconnect");
                        reconnectable.connect();
                    }
                }, delay);
            }
            @Override public void unregister(final Connectable reconnectable) {}
            @Override public void release(final Connectable reconnectable) {
                handler.removeCallbacksAndMessages(null); // Don't specify a token, so all pending callbacks are cancelled
            }
        };

        // Runs on this thread once its looper is processing messages, so receiver registration,
        // Instrument creation and the first connect all happen on the device thread rather than on
        // the constructor's caller.
        createHandler().post(new Runnable() {
            @Override
            public void run() {
                IntentFilter intentFilter = createIntentFilter();
                registerIntentActions(intentFilter);
                localBroadcaster.registerReceiver(commandReceiver, intentFilter);
                deviceConnection = A5xInstrumentFactory.create(A5xDeviceThread.this.device);
                deviceConnection.setListener(A5xDeviceThread.this);
                // name and model are filled from the Bluetooth device's name and address when the
                // device is an IBtDevice; any other IDevice gets "Unknown" for both.
                currentStatus.name = A5xDeviceThread.this.device instanceof IBtDevice
                        ? ((IBtDevice) A5xDeviceThread.this.device).getName() : "Unknown";
                currentStatus.model = A5xDeviceThread.this.device instanceof IBtDevice
                        ? ((IBtDevice) A5xDeviceThread.this.device).getAddress() : "Unknown";
                Logger.info(TAG, "Connecting");
                connectDevice();
            }
        });
    }

    /**
     * Broadcasts an {@link Intent} with the current status of the device
     */
    private void broadcastStatus() {
        // Receivers get the whole A5xCurrentStatus object as an extra, and sendBroadcast adds this
        // device so they can tell threads apart.
        Intent intent = createIntent("com.miverex.altair.status");
        intent.putExtra("com.miverex.altair.extra.status", currentStatus);
        sendBroadcast(intent);
    }

    /**
     * Executes the necessary procedures to connect to the device should it be disconnected
     */
    private void connectDevice() {
        // After shutDown no reconnect happens, whether the call comes from a disconnect, a
        // reconnect timer or connect().
        if (currentStatus.shutDown) {
            return;
        }

        currentStatus.connected = false;
        currentStatus.connecting = true;
        broadcastStatus();

        // With the default registry this uncounted registration has no effect.
        reconnectPolicy.register(this);
        deviceConnection.bindContext(context);
    }

    /**
     * Executes the procedures necessary to clean up the {@link A5xDeviceThread}
     */
    private synchronized void cleanUp() {
        // Reached from shutDown when nothing is connected, or from onDisconnected and
        // onConnectionFailed once shuttingDown is set. It shares this object's lock with
        // onConnected, onConfigReceived and onConfigGetRequested.
        Logger.info(TAG, "Cleaning up");

        localBroadcaster.unregisterReceiver(commandReceiver);

        deviceConnection.clearListener();
        deviceConnection.close();

        // Announces that this device's thread has finished; like every broadcast here it still
        // carries the device extra.
        sendBroadcast(createIntent("com.miverex.altair.thread.closed"));

        // Quit the thread's looper after two seconds
        createHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // quit discards whatever is still queued, including any delayed reconnect, and
                // lets the thread end; messages due within the two seconds still run first.
                getLooper().quit();
            }
        }, 2000L);
    }

    /**
     * Shuts down the {@link A5xDeviceThread}
     */
    void shutDown() {
        Logger.info(TAG, "Shut Down");

        // Set first so connectDevice refuses every later reconnect, even if a callback arrives in
        // the middle of shutdown.
        currentStatus.shutDown = true;

        // Three cases. When connected, it disconnects and onDisconnected cleans up. When
        // connecting, it drops queued retries and disconnects, and the next onConnected,
        // onDisconnected or onConnectionFailed finishes the work. When idle, it cleans up now.
        if (deviceConnection.isConnected()) {
            // Prevent reconnection and then disconnect
            Logger.info(TAG, "Waiting For Disconnect");
            shuttingDown = true;
        } else if (deviceConnection.isConnecting()) {
            // Abort the connection attempt
            Logger.info(TAG, "Aborting connection");
            shuttingDown = true;
            // With the default registry this removes every reconnect still waiting on its handler,
            // so no retry fires during shutdown.
            reconnectPolicy.release(this);
        } else {
            // We've already disconnected, so clean up now...
            reconnectPolicy.release(this);
            Logger.info(TAG, "Not connected, straight to clean up");
            cleanUp();
            return;
        }

        // Then disconnect to trigger...
        deviceConnection.disconnect(); // ...cleanUp() on disconnection (see below)
    }

    //region DeviceListener Methods
    //region Connection Management
    @Override
    public synchronized void onConnected() {
        Logger.info(TAG, "Connected");

        currentStatus.connected = true;
        currentStatus.connecting = false;
        broadcastStatus();

        // The counter is zeroed and queued retries are released, so the next failure starts again
        // at the short delay.
        reconnectPolicy.unregister(this);
        reconnectAttempts = 0;
        reconnectPolicy.release(this);

        // We might have been waiting to shut down...
        if (shuttingDown) {
            // shutDown ran while connecting, so the new link is closed at once and onDisconnected
            // then runs cleanUp.
            deviceConnection.disconnect();
        } else {
            // Marks the config as needed, so the first status received on this connection starts a
            // config fetch in onStatusReceived.
            configStale = true;
        }
    }

    @Override
    public void onConnectionFailed() {
        Logger.info(TAG, "Connection Failed");

        currentStatus.connected = false;
        currentStatus.connecting = false;
        broadcastStatus();

        // Incremented before the shuttingDown check; the new value is the attempt number handed to
        // the registry, so the first failure registers attempt 1.
        reconnectAttempts++;

        if (shuttingDown) { // May have been waiting for disconnection to exit
            cleanUp();
        } else {
            reconnectPolicy.register(this, reconnectAttempts);
        }
    }

    @Override
    public void connect() {
        connectDevice();
    }

    @Override
    public void onDisconnected(boolean remoteRequested) {
        Logger.info(TAG, "Disconnected");

        // paired records whether the link was actually up when it dropped, rather than dropping
        // while still connecting.
        currentStatus.paired = currentStatus.connected;
        currentStatus.connected = false;
        currentStatus.connecting = false;
        broadcastStatus();

        if (shuttingDown) {
            cleanUp();
        } else {
            Logger.info(TAG, "Attempting reconnection");
            // Reconnects immediately without the policy delay; only connection failures go through
            // reconnectPolicy.register.
            connectDevice();
        }
    }
    //endregion

    //region Device Data Detail Notifications
    @Override
    public void onStatusReceived(InstrumentProto.DeviceStatus deviceStatus, InstrumentProto.LifeHealth... lifeHealths) {
        Logger.verbose(TAG, "Status Received");

        boolean statusChanged = currentStatus.setInstrumentStatus(
                new A5xInstrumentStatus(deviceStatus, lifeHealths)
        );

        // The OR keeps an earlier stale flag set even when this status did fit.
        configStale |= !statusChanged; // Request a config refresh if we couldn't put received status into current config.
        broadcastStatus();

        // Only one fetch at a time: a non-null pendingConfigGet means a request is already out,
        // and onConfigReceived or onConfigGetRequested clears it.
        if (pendingConfigGet == null && configStale) {
            pendingConfigGet = deviceConnection.startMonitoring();
        }
    }

    @Override
    public synchronized void onConfigReceived(InstrumentProto.InstrumentInfo instrumentInfo, InstrumentProto.SensorConfig... sensorConfigs) {
        Logger.verbose(TAG, "Config Received");

        // Reports a successful fetch before the stored config is replaced; the status broadcast
        // that follows carries the new config.
        Intent intent = createIntent("com.miverex.altair.configGet.results");
        intent.putExtra("com.miverex.altair.extra.result", true);
        sendBroadcast(intent);

        configStale = false;
        currentStatus.setInstrumentConfig(new A5xInstrumentConfig(instrumentInfo, sensorConfigs));
        broadcastStatus();

        // Frees the slot so the next stale status, remote config change or configGet request can
        // start another fetch.
        pendingConfigGet = null;
    }

    @Override
    public void onInstrumentEvent(InstrumentProto.EventConfig instrumentEvent) {
        Logger.verbose(TAG, "Instrument Event");

        Intent intent = createIntent("com.miverex.altair.instrumentEvent");
        intent.putExtra("com.miverex.altair.extra.instEvent", new A5xInstrumentEvent(instrumentEvent));
        sendBroadcast(intent);

        // A fetch starts only when none is pending; otherwise this event starts nothing.
        if (instrumentEvent.getEventType() == InstrumentProto.EventConfig.EventType.IE_TYPE_EXTERNAL_CONFIG_CHANGE
                && pendingConfigGet == null) {
            // Config changed remotely, so fetch the new config from the device
            Logger.info(TAG, "Config changed remotely, refetching config");
            pendingConfigGet = deviceConnection.startMonitoring();
        }
    }

    @Override
    public void onSensorEvent(InstrumentProto.AlarmSetting sensorEvent) {
        Logger.verbose(TAG, "Sensor Event");

        Intent intent = createIntent("com.miverex.altair.sensorEvent");
        // The sensor event is paired with whatever config currentStatus holds when the event
        // arrives.
        intent.putExtra("com.miverex.altair.extra.sensorEvent", new A5xSensorEvent(sensorEvent, currentStatus.getInstrumentConfig()));
        sendBroadcast(intent);
    }
    //endregion

    @Override
    public synchronized void onConfigGetRequested() {
        // Treats the request as a failed fetch: the slot is cleared, a false result is broadcast,
        // and a new fetch starts only if there is still no config or it is stale.
        pendingConfigGet = null;

        Intent intent = createIntent("com.miverex.altair.configGet.results");
        intent.putExtra("com.miverex.altair.extra.result", false); // Reported as a failure
        sendBroadcast(intent);

        if (currentStatus.getInstrumentConfig() == null || configStale) {
            pendingConfigGet = deviceConnection.startMonitoring();
        }
    }
    //endregion

    //endregion

    //region Public Methods
    public IDevice getDevice() {
        return device;
    }
    //endregion

    //region Protected Methods
    /**
     * Receives command intents and passes them to {@link #handleIntent(Intent)}
     */
    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers to receivers on the main thread, so handleIntent runs
            // there rather than on this thread.
            Logger.info(TAG, "Got intent: " + intent.getAction());
            handleIntent(intent);
        }
    };

    protected boolean isShuttingDown() {
        return shuttingDown;
    }

    /**
     * Returns a handler on this thread's looper
     *
     * @return {@link Handler}
     */
    protected Handler createHandler() {
        // Each call makes a new Handler on the same looper; messages removed through one handler
        // don't affect those posted through another.
        return new Handler(getLooper());
    }

    /**
     * Overridable factory; the constructor builds its receiver filter through it, and createIntent
     * below is used for every intent this class sends.
     */
    protected IntentFilter createIntentFilter() {
        return new IntentFilter();
    }

    @Override
    public void sendCommandSuccess(final Commands.MessageId type) {
        Intent intent = createIntent("com.miverex.altair.command.results");
        intent.putExtra("com.miverex.altair.extra.result", true);
        // The command is identified by its protobuf enum number, not its name.
        intent.putExtra("com.miverex.altair.extra.commandType", type.getNumber());
        sendBroadcast(intent);
    }

    protected Intent createIntent(String action) {
        return new Intent(action);
    }

    @Override
    public void sendCommandFailure(final Commands.MessageId type) {
        Intent intent = createIntent("com.miverex.altair.command.results");
        intent.putExtra("com.miverex.altair.extra.result", false);
        intent.putExtra("com.miverex.altair.extra.commandType", type.getNumber());
        sendBroadcast(intent);

        Logger.error(TAG, "Message " + type.name() + " failed for " + getDevice().toString());

        // No special handling for a purposeful disconnect
        if (type == Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT) {
        }
    }

    /**
     * Subclasses extend this list. Only actions added here reach handleIntent, because the filter
     * is built from it before the receiver is registered.
     */
    protected void registerIntentActions(IntentFilter filter) {
        filter.addAction("com.miverex.altair.request.status");
        filter.addAction("com.miverex.altair.request.ping");
        filter.addAction("com.miverex.altair.request.pairingIndication");
        filter.addAction("com.miverex.altair.request.evacuate");
        filter.addAction("com.miverex.altair.request.configGet");
        filter.addAction("com.miverex.altair.instrument_list");
    }

    protected boolean handleIntent(Intent intent) {
        boolean isForThisDevice = false;

        // A missing device extra and a different device both leave isForThisDevice false; equals
        // is called on this thread's device, so a null extra value compares as not equal.
        if (intent.hasExtra("com.miverex.altair.extra.device")
                && device.equals(intent.getParcelableExtra("com.miverex.altair.extra.device"))) {
            isForThisDevice = true;
        }

        // Status requests without a device are answered by every thread
        if ((intent.getAction().equals("com.miverex.altair.request.status")
                && (isForThisDevice || !intent.hasExtra("com.miverex.altair.extra.device")))) {
            // Example: a status request with no device extra gets one status broadcast from every
            // thread, and then this method returns false because the request isn't targeted.
            broadcastStatus();
        }

        // Returning false tells an overriding handleIntent to stop. Every targeted intent returns
        // true, whether or not a case below matched.
        if (!isForThisDevice) {
            // Not relevant
            return false;
        }

        switch (intent.getAction()) {
            case "com.miverex.altair.request.ping":
                deviceConnection.sendPing();
                return true;

            case "com.miverex.altair.request.pairingIndication":
                deviceConnection.sendPairIndicator();
                return true;

            case "com.miverex.altair.request.evacuate":
                // Without the enabled extra nothing is sent to the device, and the sender gets a
                // failed evacuate command result instead.
                if (intent.hasExtra("com.miverex.altair.extra.enabled")) {
                    boolean enable = intent.getBooleanExtra("com.miverex.altair.extra.enabled", false);
                    deviceConnection.requestEvacuation(enable);
                } else {
                    sendCommandFailure(Commands.MessageId.A4X_A5X_BT_EVACUATE);
                }
                return true;

            case "com.miverex.altair.request.configGet":
                // Locked because this runs on the receiver's thread while onConfigReceived and
                // onConfigGetRequested, holding the same lock, also write pendingConfigGet.
                synchronized (this) {
                    if (pendingConfigGet == null) {
                        pendingConfigGet = deviceConnection.startMonitoring();
                    }
                }
                break;
            case "com.miverex.altair.instrument_list":
                // An absent string extra stores null as the custom name.
                currentStatus.customName = intent.getStringExtra("com.miverex.altair.extra.string");
                broadcastStatus();
                return true;
        }
        // If we don't handle it and it was targeted at this device, then we've handled it,
        // otherwise, we haven't handled it.
        return true;
    }

    protected void sendBroadcast(Intent intent) {
        // Stamps this device on every outgoing intent, replacing any device extra already present,
        // so listeners can tell which thread sent it.
        intent.putExtra("com.miverex.altair.extra.device", device);
        localBroadcaster.sendBroadcast(intent);
    }

    /**
     * Handle of the config fetch currently in flight, or null when none is; it is written from
     * both the device thread and the receiver thread.
     */
    private ConfigHandle pendingConfigGet;
    //endregion
}
