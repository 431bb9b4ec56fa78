/*
 * Publishes instrument connection state, config, status, location and shadow requests as JSON over
 * MQTT through the AWS IoT manager, and sends pings that start a ClockOverride sync. Device
 * publishes flush an in-memory queue first, but only when the monitor is active. A message is sent
 * only while publishing is enabled, registration is active and ClockOverride reports a synced
 * clock. Otherwise, or when publishing throws or delivery fails, the message is queued unless it
 * is a connection or config message. Delivery results reach statusChanged with a QueuedMessage
 * copy as user data, which lets failures be requeued and lets a delivered ping start a pong check.
 * Change-detection fields live in MqttMonitor.DeviceState, which the publish methods read and
 * update.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttLastWillAndTestament;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManagerClone;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a4x_a5x.app.logging.AnalyticsLogger;
import com.miverex.a4x_a5x.app.logging.CloudTopics;
import com.miverex.a4x_a5x.app.logging.RegistrationChecker;
import com.miverex.a4x_a5x.app.prefs.MqttPreferences;
import com.miverex.a4x_a5x.app.telemetry.ClockOverride;
import com.miverex.a4x_a5x.app.telemetry.InstrumentState;
import com.miverex.a4x_a5x.app.telemetry.JsonPayloadBuilder;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IDevice;
import com.splunk.mint.MintLogLevel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MqttPublisher implements AWSIotMqttMessageDeliveryCallback {
    private static final String TAG = MqttPublisher.class.getCanonicalName();

    private Context context;
    private MqttMonitor deviceMonitor;
    private AWSIotMqttManagerClone mqttManager;
    private String deviceId;
    /**
     * Incremented only by publishLastWill. It is embedded in the last-will and connection-state
     * payloads.
     */
    private int sequence;
    /**
     * Gates all sending, including queue flushes. publishRaw forces it false once
     * RegistrationChecker reports inactive, and only setEnabled can set it back to true.
     */
    private boolean enabled;
    /**
     * Identity from CloudTopics.getDefaultIdentity, used when building the ping, pong and device
     * topics.
     */
    private String thingName;

    /**
     * Each constant is passed to CloudTopics to pick a topic, and its topic string also tags log
     * and analytics entries.
     */
    public enum MessageType {
        Unknown("unknown"),
        Connection("connection_state"),
        Status("status"),
        Config("config"),
        Location("loc"),
        LWT("lwt"),
        Shadow("shadow"),

        /**
         * A message used to check that the connection is stable.
         */
        Ping("ping"),
        /**
         * Used only to build the topic handed to ClockOverride when a ping starts a sync.
         */
        Pong("pong");

        final String topic;

        MessageType(String topic) {
            this.topic = topic;
        }

        public String getTopic() {
            return topic;
        }

    }

    MqttPublisher(Context context, MqttMonitor deviceMonitor, AWSIotMqttManagerClone mqttManager) {
        this.context = context;
        this.deviceMonitor = deviceMonitor;
        this.mqttManager = mqttManager;

        thingName = CloudTopics.getDefaultIdentity(context);
    }

    /**
     * Elapsed realtime at which the last ping was sent
     */
    private long lastPingTime;
    /**
     * Created on the thread that constructs the publisher, so that thread must have a Looper. The
     * ping and pong-check runnables run there.
     */
    private Handler handler = new Handler();
    /**
     * True while a ping or a pong check is scheduled. schedulePingPong does not replace it unless
     * sendNow is true.
     */
    private boolean pongPending = false;

    /**
     * Sends a JSON object with an empty "message" field at QoS 0. The sync is started with the
     * pong topic and the send time before the publish call. This path bypasses publishRaw, so the
     * enabled and sync checks do not apply and nothing is queued.
     */
    private void sendPing() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", "");

            String payload = jsonObject.toString();
            String topic = CloudTopics.buildClientTopic(thingName, context, MessageType.Ping);

            Logger.info(TAG, "Publishing " + payload + " in " + topic);

            lastPingTime = SystemClock.elapsedRealtime();
            ClockOverride.getInstance().startSync(deviceMonitor,
                    CloudTopics.buildClientTopic(thingName, context, MessageType.Pong), lastPingTime);

            mqttManager.publishString(payload, topic, AWSIotMqttQos.QOS0,
                    this, new QueuedMessage(topic, payload, AWSIotMqttQos.QOS0, MessageType.Ping));
        } catch (JSONException e) {
            Logger.error(TAG, "Error sending ping message " + e.getMessage());
        }
    }

    /**
     * Queued messages are queued in memory. This prevents the number of queued messages from getting large.
     */
    private final static int MAX_QUEUE_SIZE = 60 * 60 * 2;
    private final ArrayList<QueuedMessage> messageQueue = new ArrayList<>();
    /**
     * The head is dropped only when the size already exceeds 7200 (60 * 60 * 2), so after the add
     * the queue holds at most 7201 messages, losing the oldest first.
     */
    private synchronized void enqueue(QueuedMessage message) {
        if (messageQueue.size() > MAX_QUEUE_SIZE) {
            // avoid adding too many messages so just drop the head
            messageQueue.remove(0);
        }
        Logger.debug(TAG, "Adding to the queue (" + message.messageType.topic + ") " + message.message);
        messageQueue.add(message);
    }

    /**
     * Device messages use QoS 0 by default. Only connection status asks for QoS 1.
     */
    private synchronized boolean publishDevice(MqttMonitor.DeviceState state, String message, MessageType messageType) {
        return publishDeviceWithQos(state, message, messageType, 0);
    }

    private synchronized boolean publishDeviceWithQos(MqttMonitor.DeviceState state, String message, MessageType messageType, int qos) {
        // While the monitor is inactive the message is neither sent nor queued, and the queue is
        // not flushed.
        if (!deviceMonitor.isActive()) {
            return false;
        }

        // Queued messages go out before the new one, keeping older data ahead of newer data.
        flushQueue();

        String topic = CloudTopics.topicFor(thingName, context, state, messageType);
        return publishRaw(message, topic, messageType, qos);
    }

    private synchronized boolean publishRaw(String message, String topic, MessageType messageType, int qos) {
        // Any qos other than 1, including 2, maps to QoS 0.
        AWSIotMqttQos  awsQos = (qos == 1 ? AWSIotMqttQos.QOS1 : AWSIotMqttQos.QOS0);

        // Once registration is reported inactive, enabled stays false here even if registration
        // later becomes active.
        enabled = !RegistrationChecker.isInactive(context) && enabled;
        boolean success = enabled;
        if (!success || !ClockOverride.getInstance().isSynced()) {
            success = false;
        } else {
            Logger.debug(TAG, "Publishing (" + messageType.topic + "): " + message);

            AnalyticsLogger.logEvent("MQTT_DATA", messageType.topic, "Publishing  " + message, MintLogLevel.Info);

            try {
                // A new QueuedMessage travels as user data so statusChanged can requeue it if
                // delivery fails.
                mqttManager.publishString(message, topic, awsQos, this,
                        new QueuedMessage(topic, message, awsQos, messageType));
            } catch (Exception e) {
                Logger.error(TAG, "Error publishing: " + e.getMessage());
                AnalyticsLogger.logEvent("MQTT_DATA", messageType.topic, "Error publishing: " + message + e.getMessage(), MintLogLevel.Error);
                success = false;
            }
        }

        // Failure covers being disabled, an unsynced clock or a thrown publish. Status, Location
        // and Shadow messages are queued in all three cases.
        if (!success && messageType != MessageType.Connection && messageType != MessageType.Config) {
            // connection and config messages are not queued
            enqueue(new QueuedMessage(topic, message, awsQos, messageType));
        }
        return success;
    }

    /**
     * Shift the timestamps of all queued non-shadow messages by adjustTime milliseconds and flush the queue
     * @param adjustTime amount of time to adjust the queued messages by
     */
    void shiftQueuedTimestamps(long adjustTime) {

        Logger.debug(TAG, "Sending queued messages with updated timestamp");
        for (QueuedMessage queuedMessage : messageQueue) {
            // Shadow requests have an empty payload without a timestamp.
            if (queuedMessage.messageType == MessageType.Shadow) continue;
            // For example, a queued payload with timestamp 1000 and adjustTime 250 becomes 1250.
            queuedMessage.shiftTimestamp(adjustTime);
        }

        // After shifting, the messages are sent if enabled and synced. Otherwise they stay queued
        // with their shifted timestamps.
        flushQueue();
    }

    void publishLastWill() {
        // Incremented even when there are no devices, so each call produces a new sequence number.
        sequence++;
        // Only the first device is used
        for (IDevice device : deviceMonitor.getDeviceStates().keySet()) {
            // Takes whichever key the map iteration yields first. With no devices, no last will is
            // set.
            MqttMonitor.DeviceState deviceState = deviceMonitor.getDeviceStates().get(device);

            String topic = CloudTopics.topicFor(thingName, context, deviceState, MqttPublisher.MessageType.LWT);

            String payload = JsonPayloadBuilder.connectionRefJson(deviceState.status, deviceId, sequence);
            Logger.info(TAG, "LWT Msg: " + payload);
            AnalyticsLogger.logEvent("MQTT_DATA", MqttPublisher.MessageType.LWT.getTopic(), payload, MintLogLevel.Info);
            AWSIotMqttLastWillAndTestament willAndTestament = new AWSIotMqttLastWillAndTestament(topic, payload, AWSIotMqttQos.QOS0);
            // The broker publishes this message on the client's behalf if the client disconnects
            // without a clean close.
            mqttManager.setMqttLastWillAndTestament(willAndTestament);
            break;
        }
    }

    synchronized void flushQueue() {
        Logger.debug(TAG, "---------- CHECKING QUEUED MESSAGES ----------");

        // make a copy of the queue and clear the master queue
        ArrayList<QueuedMessage> states = new ArrayList<>(messageQueue);
        // The queue is cleared first so that the enqueue calls below rebuild it only from messages
        // that could not be sent.
        messageQueue.clear();

        // If the connection is not enabled and verified, or a publish throws, the copied messages
        // are put back in the queue for a later flush.
        for (QueuedMessage message : states) {
            // Checked for each message, and messages that cannot be sent are put back in their
            // original order.
            if (enabled && ClockOverride.getInstance().isSynced()) {
                Logger.debug(TAG, "Publishing queued message: " + message.messageType.topic + " " + message.message);
                AnalyticsLogger.logEvent("MQTT_DATA", message.messageType.topic, "Publishing queued message:  " + message.message, MintLogLevel.Info);
                try {
                    mqttManager.publishString(message.message, message.topic, message.qos, this,
                            new QueuedMessage(message.topic, message.message, message.qos, message.messageType));
                } catch (Exception e) {
                    Logger.error(TAG, "Error publishing queued message: " + e.getMessage());
                    // Requeued through enqueue, so the 7201-message bound still applies.
                    enqueue(message);
                }
            } else {
                enqueue(message);
            }
        }

        if (enabled && ClockOverride.getInstance().isSynced()) {
            states.clear();
        }
    }

    void sendPingNow() {
        sendPing();
    }

    @Override
    public synchronized void statusChanged(MessageDeliveryStatus status, Object userData) {
        QueuedMessage queuedMessage = (QueuedMessage) userData;
        // The topic is upper-cased only for the log and analytics text.
        String msg = "Delivery: " + status + " topic: " + queuedMessage.messageType.topic.toUpperCase() +
                " msg: " + queuedMessage.message;
        Logger.debug(TAG, msg);

        AnalyticsLogger.logEvent("MQTT_DATA", "delivery_status", msg, MintLogLevel.Info);

        // A failed message is requeued unless a queued entry has an identical payload string or
        // its type is Connection or Config. For example, a failed Status whose JSON equals an
        // already queued entry is not added again.
        if (status == MessageDeliveryStatus.Fail) {
            boolean foundInQueue = false;
            for (QueuedMessage queuedItr : messageQueue) {
                if (queuedItr.message.equals(queuedMessage.message)) {
                    foundInQueue = true;
                }
            }

            // connection and config messages are not queued
            if (!foundInQueue &&
                    (queuedMessage.messageType != MessageType.Connection && queuedMessage.messageType != MessageType.Config))
            {
                enqueue(queuedMessage);
            }
        } else {
            // Any non-failure status for a ping starts a 5000 ms pong check. pongPending is set so
            // that schedulePingPong without sendNow leaves the check in place.
            if (queuedMessage.messageType == MessageType.Ping) {
                pongPending = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag first lets the schedulePingPong call below go ahead.
                        pongPending = false;
                        // check to see if a pong has already been received
                        if (!ClockOverride.getInstance().isSynced()) {
                            Logger.info(TAG, "No pong received until 5 seconds");
                            // schedule the ping in 5 seconds to test if we have a stable connection
                            schedulePingPong(5000, false);
                        }
                    }
                }, 5000);
            }
        }
    }

    synchronized void publishConnectionStatus(MqttMonitor.DeviceState state, InstrumentState connState, boolean force) {
        long now = ClockOverride.getInstance().now();
        // A message goes out when forced, when the state changed, or when more than 10000 has
        // passed on the ClockOverride clock. For example, with statusAt 1000 it sends at now 11001
        // but not at now 11000.
        if (force || now > state.statusAt + 10000 || state.state != connState) {
            // Stored before the JSON is built, so a null message still restarts the 10000 window.
            state.statusAt = now;
            state.state = connState;

            // sequence is the value left by the last publishLastWill call.
            String message = JsonPayloadBuilder.connectionStateJson(state.status, state.state, context, deviceId, now, sequence);
            if (message != null) {
                // The only publish in this class that uses QoS 1. It is not queued if sending
                // fails.
                publishDeviceWithQos(state, message, MqttPublisher.MessageType.Connection, 1);
            }
        }
    }

    synchronized void publishConfig(MqttMonitor.DeviceState state, boolean force) {

        A5xCurrentStatus a5xStatus = state.status;
        if (a5xStatus == null || a5xStatus.getInstrumentConfig() == null) {
            return;
        }

        byte[] configBytes = a5xStatus.getInstrumentConfig().toSerializedBytes();
        if (configBytes == null) {
            return;
        }

        // The serialized config, Base64 encoded without line breaks, serves as a label that is
        // compared with the last one sent.
        String label = Base64.encodeToString(configBytes, Base64.NO_WRAP);

        // if the label has changed then configuration has changed. Send an update.
        if (!label.equals(state.label) || force) {
            String message = JsonPayloadBuilder.configJson(a5xStatus, label, deviceId, ClockOverride.getInstance().now());
            if (message != null) {
                publishDevice(state, message, MessageType.Config);
                // Set after publishDevice whatever it returned. Because Config is never queued, an
                // unsent config is only retried when the label changes or force is set.
                state.label = label;
            } else {
                Logger.error(TAG, "Could not create json config");
            }
        }
    }

    synchronized boolean requestShadow(String deviceId) {
        // Unlike device publishes, this does not flush the queue first. A failed shadow request is
        // queued.
        if (!deviceMonitor.isActive()) {
            return false;
        }

        MqttPreferences mqttPrefs = new MqttPreferences(context);
        String topicFormat = "shadowUpdate/%s%s/%s";
        // For example, a preference topic "a/" and device id "d1" give "shadowUpdate/a/d1/get",
        // sent with an empty payload.
        return publishRaw("", String.format(topicFormat, mqttPrefs.getTopic(), deviceId, "get"), MessageType.Shadow, 0);
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    synchronized void publishStatus(MqttMonitor.DeviceState state, boolean force) {

        A5xCurrentStatus a5xStatus = state.status;
        // Requires a label, so a status is published only after publishConfig has set one.
        if (a5xStatus == null || a5xStatus.getInstrumentStatus() == null || state.label == null) {
            return;
        }

        byte[] status = a5xStatus.getInstrumentStatus().toBytes();
        if (status == null) {
            return;
        }

        // wrap the raw status bytes so they can be compared with the last published status
        com.google.protobuf.ByteString structure = com.google.protobuf.ByteString.copyFrom(status);

        long now = ClockOverride.getInstance().now();
        // if the payload has changed then instrument status has changed somehow. Send an update
        if (!structure.equals(state.payload) || now > state.connectedAt + 10000 || force) {
            // connectedAt records when the last status was published. The status is resent when
            // the bytes change, when forced, or when now exceeds it by more than 10000.
            state.payload = structure;
            state.connectedAt = now;

            // The status JSON carries the config label set by publishConfig.
            String message = JsonPayloadBuilder.statusJson(a5xStatus, state.label, deviceId, now);

            if (message != null) {
                publishDevice(state, message, MqttPublisher.MessageType.Status);
            } else {
                Logger.error(TAG, "Could not create json status");
            }
        }
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    synchronized void publishLocation(MqttMonitor.DeviceState state, boolean force) {

        LocationMonitor locationTracker = deviceMonitor.getLocationTracker();
        // Without a location tracker, nothing is published.
        if (locationTracker == null) {
            return;
        }

        // Send no location while a location update is in progress
        Location location = (deviceMonitor.isLocationUpdating() ? null : locationTracker.getBestLocation());

        // skip if the stored location is newer than the current one, unless forced
        if (state.location != null && location != null && state.location.getTime() > location.getTime() && !force) {
            return;
        }

        // location may be null here and is passed to the builder as is. The age check above is
        // skipped when either location is null.
        String message = JsonPayloadBuilder.locationJson(location, deviceId, locationTracker.getState(), ClockOverride.getInstance().now());
        if (message != null) {
            // Stored only when JSON was built, so the next call compares against the last sent
            // location.
            state.location = location;
            publishDevice(state, message, MessageType.Location);
        } else {
            Logger.error(TAG, "Could not create json location");
        }
    }

    public void destroy() {
        // Queued messages stay in memory. Flushes send nothing until setEnabled(true) is called.
        enabled = false;

        // Cancels any scheduled ping and any pending pong check.
        handler.removeCallbacksAndMessages(null);
    }

    synchronized void schedulePingPong(int timeout, boolean sendNow) {
        // For example, while a check is pending, schedulePingPong(5000, false) does nothing, but
        // schedulePingPong(0, true) replaces the pending check with an immediate ping.
        if (!pongPending || sendNow) {
            // Removing every callback also cancels a pending pong check, so at most one ping or
            // check is scheduled at a time.
            handler.removeCallbacksAndMessages(null);
            pongPending = true;

            Logger.info(TAG, "Scheduling Ping Pong to trigger after " + timeout + " ms");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pongPending = false;
                    sendPing();
                }
            }, timeout);
        }
    }

    static class QueuedMessage {
        String topic;
        String message;
        AWSIotMqttQos qos;
        MessageType messageType;

        QueuedMessage(String topic, String message, AWSIotMqttQos qos, MessageType messageType) {
            this.topic = topic;
            this.message = message;
            this.qos = qos;
            this.messageType = messageType;
        }

        void shiftTimestamp(long adjustTime){
            try {
                JSONObject jsonObject = new JSONObject(message);
                // The payload must have a top-level "timestamp". Bad JSON or a missing key is
                // logged and leaves the message unchanged.
                long oldTimestamp = (long) jsonObject.get("timestamp");
                jsonObject.put("timestamp", oldTimestamp + adjustTime);
                message = jsonObject.toString();
            } catch (JSONException e) {
                Logger.error(TAG, "Error parsing queued message json");
            }
        }
    }
}
