/*
 * Bridges local device-status broadcasts to an AWS IoT MQTT connection. The constructor registers
 * for local actions and onBroadcast dispatches them; device updates are kept per device in
 * deviceStates and published through an MqttPublisher that shares the one mqttManager. connect
 * builds the manager and publisher once, and the client's status callback then drives
 * onStatusChanged, which sets connectionState and broadcasts it. Device data is published only
 * after ClockOverride reports a synced clock, when onConnected or onTimeSynced republishes every
 * device. A stop action ends the session without setting released, so a later connect can run,
 * whereas release marks the monitor so connect refuses.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManagerClone;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.miverex.a4x_a5x.app.logging.AnalyticsLogger;
import com.miverex.a4x_a5x.app.logging.CloudTopics;
import com.miverex.a4x_a5x.app.logging.LocalBroadcastListener;
import com.miverex.a4x_a5x.app.prefs.MqttPreferences;
import com.miverex.a4x_a5x.app.telemetry.CertificateStore;
import com.miverex.a4x_a5x.app.telemetry.ClockOverride;
import com.miverex.a4x_a5x.app.telemetry.EvacShadowReceiver;
import com.miverex.a4x_a5x.app.telemetry.InstrumentState;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.Lifecycle;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IDevice;
import com.splunk.mint.MintLogLevel;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public class MqttMonitor extends LocalBroadcastListener implements Lifecycle {

    private static final String TAG = MqttMonitor.class.getCanonicalName();

    /**
     * States sent to listeners as their number. fromNumber maps any unknown number, for example
     * 42, to NotActive.
     */
    public enum ConnectionState {
        NotActive(0),
        Connecting(1),
        Connected(2),
        Reconnecting(3),
        ConnectionLost(4),
        Disconnected(5),
        CertificateError(6),
        CannotReachIoT(7),
        NoInternet(8);

        /**
         * The integer carried in the status broadcast. The values 0 to 8 are unique, so
         * fromNumber's scan finds at most one match.
         */
        final int number;

        ConnectionState(int num) {

            this.number = num;
        }

        public static ConnectionState fromNumber(int num) {

            for (ConnectionState cs : ConnectionState.values()) {
                if (cs.number == num) {
                    return cs;
                }
            }

            return ConnectionState.NotActive;
        }
    }

    /**
     * Per-device record kept in deviceStates and handed to the publisher. updateDeviceStatus
     * compares the field state with each newly derived state to decide what to publish.
     */
    public static class DeviceState {

        IDevice device;
        A5xCurrentStatus status;
        Location location;
        String label;
        com.google.protobuf.ByteString payload;
        InstrumentState state = InstrumentState.DEFAULT;
        long connectedAt = 0;
        long statusAt = 0;

        public A5xCurrentStatus getStatus() {

            return status;
        }
    }

    /**
     * Set from the start of connect until a connection loss, a stop or disconnectAll. While it is
     * set, connect returns early, so repeated connect requests do not open a second session.
     */
    private boolean active;

    private final Context context;
    private LocationMonitor locationTracker;
    /**
     * Set by the stopcloudlocationupdate action and cleared by locationupdate. Other classes read
     * it through isLocationUpdating.
     */
    private boolean locationUpdating;

    private MqttPublisher controller;

    /**
     * Once release sets this flag, nothing clears it. From then on connect returns false, and
     * onConnected drops any connection that completes later.
     */
    private boolean released;
    /**
     * Set by the stop action so that its own disconnect is not treated as an unrequested clean
     * disconnect in onStatusChanged. It also makes a repeated stop do nothing until the next
     * connect.
     */
    private boolean cleanDisconnect = false;

    private AWSIotMqttManagerClone mqttManager;
    private EvacShadowReceiver shadowSync;
    private ConnectionState connectionState;

    /**
     * Keyed by IDevice, so the device's equals and hashCode decide which broadcasts update the
     * same entry. This class adds entries in updateDeviceStatus and never removes them.
     */
    private final HashMap<IDevice, DeviceState> deviceStates = new HashMap<>();

    /**
     * Starts listening for the actions in configureFilter at once, before any connection exists.
     * Early status broadcasts can therefore fill deviceStates and trigger connect.
     */
    MqttMonitor(Context context) {

        super(context);

        this.context = context;
        this.connectionState = ConnectionState.NotActive;
        this.active = false;

        register();
    }

    /**
     * Connects to AWS IoT MQTT.  If the connection is already active, this call is ignored.
     *
     * @return true if the monitor is connecting or already connected, otherwise false.
     */
    private synchronized boolean connect() {

        // Every connect clears the stop flag, so a stop followed by a reconnect request is
        // treated as unrequested again; a repeated connect while active returns at once.
        cleanDisconnect = false;
        if (active) {
            return true;
        }

        if (released) {

            // this has been destroyed.
            return false;
        }

        // A missing keystore leaves the monitor inactive and returns false. The next
        // requestConnect or status broadcast tries the load again.
        KeyStore loaded = CertificateStore.loadKeyStore(context);
        if (loaded == null) {
            Logger.debug(TAG, "Could not load keystore, cannot connect");
            active = false;
            return false;
        }

        // The manager, publisher and location tracker are built only on the first connect that
        // gets past the keystore check, and are reused afterwards. Region, endpoint and client id
        // are read from CloudTopics only at that moment.
        if (mqttManager == null) {

            Region region = Region.getRegion(Regions.fromName(CloudTopics.getRegion(context)));
            Logger.info(TAG, "Connecting to endpoint: " + CloudTopics.getClientIdentity(context) + " in region: " + region.toString());
            Logger.info(TAG, "Using prefix " + CloudTopics.getDefaultIdentity(context) + " and clientId " + CloudTopics.getClientId(context));

            mqttManager = new AWSIotMqttManagerClone(CloudTopics.getClientId(context), region, CloudTopics.getClientIdentity(context), context);
            controller = new MqttPublisher(context, this, mqttManager);

            locationTracker = LocationMonitor.getInstance(context);
            Criteria criteria = new Criteria();
            criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);

            locationTracker.setCriteria(criteria);
        }

        active = true;
        // Publishing stays off until the client reports Connected and onConnected turns it on.
        controller.setEnabled(false);

        // Sets the keep-alive and unlimited automatic reconnect attempts (-1), with retry delays
        // bounded by 10 and 60. It also keeps a persistent session and an offline publish queue
        // bounded at 7200.
        mqttManager.setKeepAlive(10);
        mqttManager.setMaxAutoReconnectAttempts(-1);
        mqttManager.setAutoReconnect(true);
        mqttManager.setReconnectRetryLimits(10, 60);
        mqttManager.setCleanSession(false);
        mqttManager.setOfflinePublishQueueEnabled(true);
        mqttManager.setOfflinePublishQueueBound(7200);

        // Clears reconnect state left from an earlier session before connecting again.
        mqttManager.resetReconnect();

        // Each connect starts a new session id and publishes the last will before the connect
        // call, so both are in place for this session.
        controller.setDeviceId(CloudTopics.newSessionId());
        controller.publishLastWill();

        // Client status changes arrive on this callback and go to the synchronized
        // onStatusChanged, which runs them one at a time with the other synchronized methods.
        mqttManager.connect(loaded, new AWSIotMqttClientStatusCallback() {

            @Override
            public void onStatusChanged(AWSIotMqttClientStatus status, final Throwable throwable) {

                MqttMonitor.this.onStatusChanged(status, throwable);
            }
        });

        // True only means the connect was issued. Success or failure is reported later through
        // onStatusChanged.
        return true;
    }

    /**
     * Disables publishing while the connection is being established.
     */
    private void onConnecting() {

        controller.setEnabled(false);
        connectionState = ConnectionState.Connecting;
        broadcastState();
    }

    /**
     * Once the mqttManager has an established connection, publishing is enabled.
     */
    private void onConnected() {

        // If release ran while the connection was being made, the new connection is dropped
        // instead of being used.
        if (released) {
            mqttManager.disconnect();
            return;
        }

        // Publishing turns on before the clock check. Until the clock is synced, connectionState
        // is not set to Connected here, and onTimeSynced later performs the same connected steps.
        controller.setEnabled(true);

        // wait for a verified cloud time before publishing
        if (!ClockOverride.getInstance().isSynced()) {

            controller.sendPingNow();
            return;
        }

        connectionState = ConnectionState.Connected;
        broadcastState();
        initShadowSync();

        // verified time
        controller.flushQueue();
        resubscribeDevices();
    }

    /**
     * After a connection or time sync, republishes every known device with force set to true. A
     * device whose last status is missing or not connected is reported as INST_LOST and gets only
     * its connection status and location. A connected device also gets its config and status. For
     * example, a status with isConnected() false leads to INST_LOST followed by a location publish
     * only.
     */
    private synchronized void resubscribeDevices() {

        for (IDevice device : deviceStates.keySet()) {

            DeviceState state = deviceStates.get(device);
            InstrumentState moved = InstrumentState.CONNECTED;

            if (state.status == null || !state.status.isConnected()) {
                moved = InstrumentState.INST_LOST;
            }

            controller.publishConnectionStatus(state, moved, true);

            if (moved == InstrumentState.CONNECTED) {

                controller.publishConfig(state, true);
                controller.publishStatus(state, true);
            }

            controller.publishLocation(state, true);
        }
    }

    /**
     * Teardown that runs only once. It unregisters local listeners and stops shadow sync and
     * location tracking, but does not close the MQTT connection; disconnectAll does that, or
     * onConnected does when a connection arrives after release.
     */
    private synchronized void release() {

        if (!released) {

            released = true;

            unregister();

            if (shadowSync != null) {
                shadowSync.unregister();
                shadowSync.cancelPolling();
                shadowSync = null;
            }

            if (locationTracker != null) {
                locationTracker.shutdown();
                locationTracker = null;
            }
        }
    }

    private synchronized void disconnectAll() {

        release();

        // send final cloud messages
        for (IDevice device : deviceStates.keySet()) {
            DeviceState state = deviceStates.get(device);
            // Each known device is reported DISCONNECTED, without force, before the manager
            // disconnects.
            controller.publishConnectionStatus(state, InstrumentState.DISCONNECTED, false);
        }

        if (mqttManager != null) {
            mqttManager.disconnect();
        }

        active = false;

        if (controller != null) {
            controller.destroy();
        }

        connectionState = ConnectionState.Disconnected;
        AnalyticsLogger.logEvent("MQTT_CONNECTION_STATUS", "status", String.valueOf(connectionState), MintLogLevel.Info);

        // Broadcasts the Disconnected state only when a manager was ever created.
        if (mqttManager != null) {
            broadcastState();
        }
    }

    /**
     * Creates the shadow receiver at most once. Both onConnected and onTimeSynced call it, and
     * release or stop set it to null so the next synced connection builds a new one.
     */
    private void initShadowSync() {

        if (shadowSync == null) {
            shadowSync = new EvacShadowReceiver(CloudTopics.getClientId(context), this, context);
        }
    }

    /**
     * Sends the state's number, which listeners can turn back into a state with
     * ConnectionState.fromNumber.
     */
    private void broadcastState() {

        Intent statusBroadcast = new Intent("com.miverex.altair.mqtt");
        statusBroadcast.putExtra("com.miverex.altair.mqtt.status", connectionState.number);
        sendBroadcast(statusBroadcast);
    }

    /**
     * Republishes only locations, without force. Nothing is sent until the first connect has built
     * the publisher.
     */
    private synchronized void resendDeviceStates() {

        if (controller != null) {

            for (DeviceState state : deviceStates.values()) {
                controller.publishLocation(state, false);
            }
        }
    }

    /**
     * Called when the client link changes states.
     *
     * @param status    The new status code.
     * @param throwable The error, if any.
     */
    private synchronized void onStatusChanged(AWSIotMqttClientStatus status, final Throwable throwable) {

        // Errors are logged together with the throwable. Analytics here records only statuses that
        // arrive without an error; handleReconnecting records its own details for the error case.
        if (throwable != null) {
            Logger.error(TAG, "Status = " + status + "\r\n" + throwable.toString());
        } else {
            Logger.debug(TAG, "Status = " + status);
            AnalyticsLogger.logEvent("MQTT_CONNECTION_STATUS", "status", String.valueOf(status), MintLogLevel.Info);
        }

        // Any client status not listed here is treated as Disconnected, with publishing turned
        // off.
        if (status == AWSIotMqttClientStatus.Connecting) {
            onConnecting();
        } else if (status == AWSIotMqttClientStatus.Connected) {
            onConnected();
        } else if (status == AWSIotMqttClientStatus.Reconnecting) {
            handleReconnecting(throwable);
        } else if (status == AWSIotMqttClientStatus.ConnectionLost) {

            // Clearing active lets the next connect call run the full path instead of returning
            // early.
            connectionState = ConnectionState.ConnectionLost;
            broadcastState();
            active = false;
            controller.setEnabled(false);
        } else {

            controller.setEnabled(false);
            connectionState = ConnectionState.Disconnected;
            broadcastState();
        }

        // a clean disconnect that was not requested by a stop tells the devices to disconnect
        if (throwable instanceof CleanDisconnectException && !cleanDisconnect) {
            sendBroadcast(new Intent("com.miverex.disconnect.device"));
            Logger.info(TAG, "MQTT Connection Clean Disconnect");
        } else if (throwable != null) {
            Logger.error(TAG, "Connection error.", throwable);
        }
    }

    /**
     * The error's cause picks a more specific state: SSLHandshakeException gives CertificateError,
     * UnknownHostException gives NoInternet, and SocketTimeoutException gives CannotReachIoT. Any
     * other cause keeps Reconnecting. For example, a reconnect failing with a timeout cause is
     * broadcast as 7.
     */
    private void handleReconnecting(Throwable throwable) {

        controller.setEnabled(false);
        connectionState = ConnectionState.Reconnecting;

        if (throwable != null) {

            if (throwable.getCause() instanceof SSLHandshakeException) {
                connectionState = ConnectionState.CertificateError;
            } else if (throwable.getCause() instanceof UnknownHostException) {
                connectionState = ConnectionState.NoInternet;
            } else if (throwable.getCause() instanceof SocketTimeoutException) {
                connectionState = ConnectionState.CannotReachIoT;
            }

            if (context != null) {

                // Records the retry count, cause and state as JSON. A JSONException is caught and
                // logged, so the state broadcast below still happens.
                JSONObject details = new JSONObject();

                try {
                    details.put("NumberOfRetries", mqttManager.getReconnectAttempts());
                    details.put("Cause", throwable.getCause());
                    details.put("Status", connectionState);
                    AnalyticsLogger.logEvent("MQTT_CONNECTION_STATUS", "status", details.toString(), MintLogLevel.Error);
                } catch (JSONException e) {
                    Logger.error(TAG, e.toString());
                    e.printStackTrace();
                }
            }
        } else {
            // A reconnect without an error republishes the last will before the client tries
            // again.
            controller.publishLastWill();
        }

        broadcastState();
    }

    /**
     * Provides state management updates based on looking for changes in connection status.
     *
     * @param device the device pushing monitoring events
     * @param status the current status of the device
     */
    private synchronized void updateDeviceStatus(IDevice device, A5xCurrentStatus status) {

        // A status without instrument config is dropped before any entry is created.
        if (status == null || status.getInstrumentConfig() == null) {
            return;
        }

        DeviceState state = deviceStates.get(device);
        if (state == null) {
            state = new DeviceState();
            deviceStates.put(device, state);
        }

        state.device = device;
        state.status = status;

        InstrumentState moved = InstrumentState.CONNECTED;
        if (state.status.isShutDown()) {
            moved = InstrumentState.DISCONNECTED;
        } else if (!state.status.isConnected()) {
            moved = InstrumentState.INST_LOST;
        }

        if (state.state != moved && ClockOverride.getInstance().isSynced() && controller != null) {

            controller.publishConnectionStatus(state, moved, false);

            boolean forceUpdate = state.state == InstrumentState.INST_LOST && moved == InstrumentState.CONNECTED;

            controller.publishConfig(state, forceUpdate);
            controller.publishLocation(state, forceUpdate);

        } else if (moved == InstrumentState.CONNECTED && ClockOverride.getInstance().isSynced() && controller != null) {

            controller.publishConfig(state, false);
            controller.publishStatus(state, false);
        } else {
            connect();
        }
    }

    /**
     * Called when the cloud time has been received.
     *
     * @param delta the time correction applied to queued messages
     */
    public void onTimeSynced(long delta) {

        controller.schedulePingPong(1800000, true);
        Log.d(TAG, "---------- RECEIVED CORRECT TIME ----------");

        connectionState = ConnectionState.Connected;
        broadcastState();

        for (IDevice connected : deviceStates.keySet()) {
            // Sends one setTimeDate request per known device, carrying the device and
            // ClockOverride's current time.
            Intent time = new Intent("com.miverex.altair.request.setTimeDate");
            time.putExtra("com.miverex.altair.extra.device", connected);
            time.putExtra("com.miverex.altair.request.cloudTimeDate", ClockOverride.getInstance().now());
            LocalBroadcastManager.getInstance(context).sendBroadcast(time);
        }

        initShadowSync();

        controller.shiftQueuedTimestamps(delta);

        // valid time
        resubscribeDevices();
    }

    /**
     * Returns the live map rather than a copy, so callers see the monitor's own entries.
     */
    HashMap<IDevice, DeviceState> getDeviceStates() {

        return deviceStates;
    }

    LocationMonitor getLocationTracker() {

        return locationTracker;
    }

    boolean isLocationUpdating() {

        return locationUpdating;
    }

    /**
     * The Lifecycle notification hooks have no effect in this monitor.
     */
    @Override
    public void enableNotifications() {

    }

    @Override
    public void disableNotifications() {

    }

    /**
     * Sets up the local broadcast filter.
     *
     * @param filter the filter to add the actions to
     */
    @Override
    protected void configureFilter(IntentFilter filter) {

        filter.addAction("com.miverex.altair.status");
        filter.addAction("com.miverex.altair.instrumentEvent");
        filter.addAction("com.miverex.altair.sensorEvent");
        filter.addAction("com.miverex.altair.mqtt.request");
        filter.addAction("com.miverex.altair.mqtt.requestConnect");
        filter.addAction("com.miverex.altair.mqtt.stop");
        filter.addAction("com.miverex.altair.mqtt.disconnect");
        filter.addAction("com.miverex.altairconnect.locationupdate");
        filter.addAction("com.miverex.altairconnect.stopcloudlocationupdate");
    }

    /**
     * Subscribes one callback at QoS 1 to four shadow topics under
     * "shadowUpdate/<topic><serialNumber>/". For example, topic "t/" and serial "123" give
     * shadowUpdate/t/123/get/accepted. It needs mqttManager, so connect must have run first.
     */
    public void subscribeShadow(String serialNumber, AWSIotMqttNewMessageCallback callback) {

        String prefix = String.format("shadowUpdate/%s%s/", new MqttPreferences(context).getTopic(), serialNumber);
        Logger.info(TAG, "Subscribing to " + prefix);

        mqttManager.subscribeToTopic(prefix + "get/accepted", AWSIotMqttQos.QOS1, callback);
        mqttManager.subscribeToTopic(prefix + "get/rejected", AWSIotMqttQos.QOS1, callback);
        mqttManager.subscribeToTopic(prefix + "update/rejected", AWSIotMqttQos.QOS1, callback);
        mqttManager.subscribeToTopic(prefix + "update/documents", AWSIotMqttQos.QOS1, callback);
    }

    /**
     * The result is whatever the publisher's requestShadow returns for this serial number.
     */
    public boolean isInstrumentConnected(String serialNumber) {

        return controller.requestShadow(serialNumber);
    }

    public void subscribe(String topic, AWSIotMqttNewMessageCallback callback) {

        mqttManager.subscribeToTopic(topic, AWSIotMqttQos.QOS1, callback);
    }

    /**
     * Only releases local resources. It neither disconnects MQTT nor publishes final device
     * messages; disconnectAll does both.
     */
    @Override
    public synchronized void destroy() {

        release();
    }

    @Override
    protected void onBroadcast(Intent intent) {

        switch (intent.getAction()) {
            case "com.miverex.altair.status": {

                // Status broadcasts without a device are dropped.
                IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");
                if (device == null) {
                    // unexpected
                    break;
                }

                updateDeviceStatus(device, (A5xCurrentStatus) intent.getParcelableExtra("com.miverex.altair.extra.status"));
                break;
            }
            case "com.miverex.altair.mqtt.request":

                broadcastState();
                break;
            case "com.miverex.altair.mqtt.requestConnect":

                connect();
                break;
            case "com.miverex.altair.mqtt.stop":

                // A second stop before the next connect does nothing.
                if (cleanDisconnect) {
                    break;
                }

                // Stops shadow sync, location tracking, the publisher and the connection, but does
                // not release the monitor or report devices DISCONNECTED. It sets NotActive rather
                // than Disconnected, so a later requestConnect can connect again.
                cleanDisconnect = true;

                if (shadowSync != null) {
                    shadowSync.unregister();
                    shadowSync.cancelPolling();
                    shadowSync = null;
                }

                if (locationTracker != null) {
                    locationTracker.shutdown();
                    locationTracker = null;
                }

                if (controller != null) {
                    controller.destroy();
                }

                if (mqttManager != null) {
                    mqttManager.disconnect();
                }

                active = false;
                connectionState = ConnectionState.NotActive;
                AnalyticsLogger.logEvent("MQTT_CONNECTION_STATUS", "status", String.valueOf(connectionState), MintLogLevel.Info);

                // With no manager no connection was ever made, so no state is broadcast.
                if (mqttManager == null) {
                    break;
                }

                broadcastState();
                break;

            case "com.miverex.altair.mqtt.disconnect":

                // With a session, disconnectAll handles the request. Without one, devices are told
                // to disconnect directly, and the single-device flag is passed on only when the
                // request carried it.
                if (mqttManager != null) {
                    disconnectAll();
                } else {

                    Intent v2_disconnect = new Intent("com.miverex.disconnect.device");

                    if (intent.hasExtra("com.miverex.disconnect.single.device")) {
                        v2_disconnect.putExtra("com.miverex.disconnect.single.device",
                            intent.getBooleanExtra("com.miverex.disconnect.single.device",
                                false));
                    }

                    sendBroadcast(v2_disconnect);

                    Logger.info(TAG, "MQTT Connection Clean Disconnect");
                }
                break;
            case "com.miverex.altairconnect.locationupdate":

                // A location update always clears the flag and resends locations. The stop action
                // below resends only when the flag actually changes.
                locationUpdating = false;
                resendDeviceStates();
                break;
            case "com.miverex.altairconnect.stopcloudlocationupdate":

                if (!locationUpdating) {
                    locationUpdating = true;
                    resendDeviceStates();
                }

                break;
        }
    }

    boolean isActive() {

        return active;
    }

    /**
     * Marker error. When the status callback delivers it outside a requested stop, devices are
     * told to disconnect.
     */
    public static class CleanDisconnectException extends Throwable {

    }
}
