/*
 * Wraps a Paho MqttAsyncClient. connect builds the options and the client, and attemptConnect
 * starts an asynchronous connect whose listener either subscribes every stored topic again,
 * reports Connected and flushes the offline queue, or hands off to onConnectionLost.
 * onConnectionLost schedules another attemptConnect on the main-thread Handler with a doubling
 * delay until the attempt limit, unless disconnect has set userDisconnect; disconnect also cancels
 * pending retries. The subscriptions map and the offline queue are shared between caller threads
 * and Paho callback threads and are guarded by this object's monitor. Status changes go to the one
 * callback passed to connect.
 */
package com.amazonaws.mobileconnectors.iot;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.regions.Region;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's MQTT client for the cloud service, in the SDK's package for its TLS helper: a client
 * certificate from a key store, automatic reconnection with a growing delay, and an offline queue
 * of publishes. The broker is the registered endpoint: an address with a scheme
 * (ssl://host:port) is used as it is, a bare endpoint prefix names the service's host in the
 * region.
 */
public class AWSIotMqttManagerClone {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String clientId;
    private final String brokerUri;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Incoming messages are matched by exact topic string. The map is kept across reconnects so
     * that each new connection can subscribe again.
     */
    private final Map<String, AWSIotMqttNewMessageCallback> subscriptions = new HashMap<>();
    /**
     * Each entry is {message, topic, qos, callback, userData}, in the order in which drainQueue
     * casts them back.
     */
    private final ArrayDeque<Object[]> offlineQueue = new ArrayDeque<>();

    /**
     * Seconds; read only when connect builds the options, so a change takes effect on the next
     * connect.
     */
    private int keepAlive = 300;
    /**
     * A negative value means no limit (see onConnectionLost); 0 gives no retries even with
     * autoReconnect on.
     */
    private int maxAutoReconnectAttempts = 10;
    private boolean autoReconnect = true;
    private int minReconnectSeconds = 4;
    private int maxReconnectSeconds = 64;
    private boolean cleanSession = true;
    private boolean offlineQueueEnabled = true;
    private int offlineQueueBound = 100;
    /**
     * Consecutive failed attempts. It is reset to 0 on a successful connect and serves as the
     * exponent of the backoff.
     */
    private int reconnectAttempts;
    /**
     * Set by disconnect and cleared by connect; the connect-success, connection-loss and retry
     * paths check it so that nothing reconnects after disconnect.
     */
    private boolean userDisconnect;
    private AWSIotMqttLastWillAndTestament lastWill;
    private MqttAsyncClient client;
    private MqttConnectOptions options;
    private AWSIotMqttClientStatusCallback statusCallback;

    public AWSIotMqttManagerClone(String clientId, Region region, String endpoint, Context context) {
        this.clientId = clientId;
        this.brokerUri = endpoint.contains("://") ? endpoint
                : String.format("ssl://%s.iot.%s.%s:8883", endpoint, region.getName(), region.getDomain());
    }

    public void setKeepAlive(int seconds) {
        keepAlive = seconds;
    }

    /** -1 retries for ever. */
    public void setMaxAutoReconnectAttempts(int attempts) {
        maxAutoReconnectAttempts = attempts;
    }

    public void setAutoReconnect(boolean enabled) {
        autoReconnect = enabled;
    }

    /**
     * The retry delay starts at minSeconds, doubles with each attempt and is capped at maxSeconds;
     * see onConnectionLost.
     */
    public void setReconnectRetryLimits(int minSeconds, int maxSeconds) {
        minReconnectSeconds = minSeconds;
        maxReconnectSeconds = maxSeconds;
    }

    public void setCleanSession(boolean clean) {
        cleanSession = clean;
    }

    public void setOfflinePublishQueueEnabled(boolean enabled) {
        offlineQueueEnabled = enabled;
    }

    public void setOfflinePublishQueueBound(int bound) {
        offlineQueueBound = bound;
    }

    /**
     * Only restarts the backoff count; it does not start a connection.
     */
    public void resetReconnect() {
        reconnectAttempts = 0;
    }

    public int getReconnectAttempts() {
        return reconnectAttempts;
    }

    public void setMqttLastWillAndTestament(AWSIotMqttLastWillAndTestament lastWill) {
        this.lastWill = lastWill;
    }

    public synchronized void connect(KeyStore keyStore, AWSIotMqttClientStatusCallback callback) {
        statusCallback = callback;
        userDisconnect = false;
        try {
            options = new MqttConnectOptions();
            options.setKeepAliveInterval(keepAlive);
            options.setCleanSession(cleanSession);
            if (brokerUri.startsWith("ssl://"))
                options.setSocketFactory(AWSIotSslUtility.getSocketFactoryWithKeyStore(keyStore));
            if (lastWill != null)
                options.setWill(lastWill.getTopic(), lastWill.getMessage().getBytes(UTF8), lastWill.getQos().asInt(), false);
            // MemoryPersistence keeps in-flight QoS state only for the life of the process.
            client = new MqttAsyncClient(brokerUri, clientId, new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    // Drops after a successful connect go through the same retry logic as failed
                    // connects.
                    onConnectionLost(cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    AWSIotMqttNewMessageCallback subscriber;
                    // Only the lookup holds the lock; the subscriber runs outside it, so it can
                    // call back into this manager.
                    synchronized (AWSIotMqttManagerClone.this) {
                        subscriber = subscriptions.get(topic);
                    }
                    if (subscriber != null)
                        subscriber.onMessageArrived(topic, message.getPayload());
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting, null);
            attemptConnect();
        } catch (Exception e) {
            report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost, e);
        }
    }

    private synchronized void attemptConnect() throws MqttException {
        client.connect(options, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                // Locked because this runs on a Paho thread while disconnect may run on another
                // thread.
                synchronized (AWSIotMqttManagerClone.this) {
                    // disconnect was called while this connect was in flight, so the new
                    // connection is closed at once and not reported.
                    if (userDisconnect) {
                        try {
                            client.disconnect(0);
                        } catch (MqttException e) {
                            // Already closing.
                        }
                        return;
                    }
                    reconnectAttempts = 0;
                    // Every stored topic is subscribed again on each connection; with a clean
                    // session the broker keeps no earlier subscriptions.
                    for (Map.Entry<String, AWSIotMqttNewMessageCallback> subscription : subscriptions.entrySet())
                        subscribe(subscription.getKey());
                }
                // Reported outside the lock; the queued publishes are then sent in the order they
                // were queued.
                report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected, null);
                drainQueue();
            }

            @Override
            public void onFailure(IMqttToken token, Throwable error) {
                onConnectionLost(error);
            }
        });
    }

    private void onConnectionLost(Throwable cause) {
        synchronized (this) {
            if (userDisconnect)
                return;
            boolean retry = autoReconnect && (maxAutoReconnectAttempts < 0 || reconnectAttempts < maxAutoReconnectAttempts);
            if (retry) {
                // delay = min(max, min * 2^attempts), with the exponent capped at 16 so the shift
                // stays small. With the defaults 4 and 64 the waits are 4, 8, 16, 32, 64, 64 and
                // so on, in seconds.
                long delay = Math.min(maxReconnectSeconds, minReconnectSeconds * (1L << Math.min(reconnectAttempts, 16)));
                reconnectAttempts++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Checked again when the retry fires, because disconnect may have run
                            // in between; disconnect also removes pending runnables.
                            if (!userDisconnect)
                                attemptConnect();
                        } catch (MqttException e) {
                            // A synchronous failure to start the attempt counts as another lost
                            // connection, so the backoff goes on.
                            onConnectionLost(e);
                        }
                    }
                }, delay * 1000);
            }
            // Reconnecting when a retry was scheduled; ConnectionLost when autoReconnect is off or
            // the attempts have run out.
            report(retry ? AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Reconnecting
                    : AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost, cause);
        }
    }

    /**
     * Runs on whichever thread reported the change: the caller's thread, a Paho callback thread or
     * the main thread.
     */
    private void report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus status, Throwable error) {
        if (statusCallback != null)
            statusCallback.onStatusChanged(status, error);
    }

    /**
     * removeCallbacksAndMessages(null) clears everything posted to this private handler, that is,
     * all pending retries. The method returns false only if the client's disconnect throws.
     */
    public synchronized boolean disconnect() {
        userDisconnect = true;
        handler.removeCallbacksAndMessages(null);
        try {
            if (client != null && client.isConnected())
                client.disconnect(0);
            return true;
        } catch (MqttException e) {
            return false;
        }
    }

    public synchronized void subscribeToTopic(String topic, AWSIotMqttQos qos, AWSIotMqttNewMessageCallback callback) {
        // Stored first, so a topic given while offline is subscribed when the next connection
        // succeeds.
        subscriptions.put(topic, callback);
        subscribe(topic);
    }

    private void subscribe(String topic) {
        try {
            if (client != null && client.isConnected())
                client.subscribe(topic, 1);
        } catch (MqttException e) {
            // Subscribed again on the next connection.
        }
    }

    /**
     * When not connected, the message is queued if the queue is enabled and below its bound;
     * otherwise the callback gets Fail at once, so with bound 100 the 101st offline publish fails.
     * A connected publish reports Success or Fail from Paho's listener, and userData is handed
     * back unchanged.
     */
    public synchronized void publishString(String message, String topic, AWSIotMqttQos qos,
                                           final AWSIotMqttMessageDeliveryCallback callback, final Object userData) {
        if (client == null || !client.isConnected()) {
            if (offlineQueueEnabled && offlineQueue.size() < offlineQueueBound)
                offlineQueue.add(new Object[] { message, topic, qos, callback, userData });
            else if (callback != null)
                callback.statusChanged(AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Fail, userData);
            return;
        }
        try {
            client.publish(topic, message.getBytes(UTF8), qos.asInt(), false, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    if (callback != null)
                        callback.statusChanged(AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Success, userData);
                }

                @Override
                public void onFailure(IMqttToken token, Throwable error) {
                    if (callback != null)
                        callback.statusChanged(AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Fail, userData);
                }
            });
        } catch (MqttException e) {
            if (callback != null)
                callback.statusChanged(AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Fail, userData);
        }
    }

    private synchronized void drainQueue() {
        // Stops if the connection drops mid-drain, and the remaining entries stay queued;
        // publishString re-enters this monitor, which Java allows because monitors are reentrant.
        while (!offlineQueue.isEmpty() && client.isConnected()) {
            Object[] queued = offlineQueue.poll();
            publishString((String) queued[0], (String) queued[1], (AWSIotMqttQos) queued[2],
                    (AWSIotMqttMessageDeliveryCallback) queued[3], queued[4]);
        }
    }
}
