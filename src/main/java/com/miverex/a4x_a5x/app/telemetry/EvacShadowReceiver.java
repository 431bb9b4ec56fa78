/*
 * Mirrors an "evacRequested" flag from a device shadow onto every device it has heard about over
 * local broadcasts. The constructor registers for status and MQTT-state broadcasts, then asks for
 * both, so current values arrive through onBroadcast. When MQTT reports Connected, it subscribes
 * once to the shadow topics. Each shadow message replaces shadowState, and each status broadcast
 * replaces currentStatus. Both paths call applyShadowState, which combines them to update
 * evacEnabled, broadcast flag changes, and send evacuate requests that push each instrument toward
 * the desired state.
 */
package com.miverex.a4x_a5x.app.telemetry;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.util.StringUtils;
import com.miverex.a4x_a5x.app.logging.LocalBroadcastListener;
import com.miverex.a4x_a5x.app.monitors.MqttMonitor;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EvacShadowReceiver extends LocalBroadcastListener {
    private static final String TAG = "com.miverex.a4x_a5x.app.d.a";
    /**
     * 60000 ms, so a connected instrument is re-checked once a minute.
     */
    public final int retryDelayMs = 1000 * 60;
    public final String evacRequestedKey = "evacRequested";

    private final String thingName;
    private final MqttMonitor mqttManager;
    private Handler handler;
    private Runnable pollTask;
    /**
     * Holds the "state" object of the latest shadow document; only its "desired" section is read.
     */
    private JSONObject shadowState;
    private A5xCurrentStatus currentStatus;
    private boolean evacEnabled;
    /**
     * Guards against a second subscription; it is reset when MQTT leaves Connected, so the next
     * Connected subscribes again.
     */
    private boolean subscribed = false;

    /**
     * Filled from status broadcasts, without duplicates as judged by IDevice equality; every
     * broadcast and request below goes once per entry.
     */
    private final ArrayList<IDevice> devices = new ArrayList<>();

    public EvacShadowReceiver(String thingName, MqttMonitor mqttManager, Context context) {
        super(context);
        this.thingName = thingName;
        this.mqttManager = mqttManager;

        // Bound to the main looper, so pollTask always runs on the main thread.
        handler = new Handler(Looper.getMainLooper());

        pollTask = new Runnable() {
            @Override
            public void run() {
                waitForMqtt();
            }
        };

        // The listener is registered before the two requests below go out, so their answers can
        // reach onBroadcast.
        register();

        sendBroadcast(new Intent("com.miverex.altair.mqtt.request"));
        sendBroadcast(new Intent("com.miverex.altair.request.status"));
    }


    /**
     * Broadcasts the evacuation shadow state for every known device
     */
    private void broadcastDeviceStatus() {
        // One intent is sent per device, each with the same status and flag; with no devices,
        // nothing is sent.
        for (IDevice device : devices) {
            Intent intent = new Intent("com.miverex.a5x.evacShadowUpdated");
            intent.putExtra("com.miverex.altair.extra.device", device);
            intent.putExtra("com.miverex.altair.extra.status", currentStatus);
            intent.putExtra("com.miverex.altair.extra.enabled", evacEnabled);
            sendBroadcast(intent);
        }
    }


    /**
     * pollTask only reposts itself while the instrument is reported connected; otherwise every
     * pending post on this handler is dropped.
     */
    private void waitForMqtt() {
        if (mqttManager.isInstrumentConnected(thingName)) {
            handler.postDelayed(pollTask, retryDelayMs);
        } else {
            cancelPolling();
        }
    }


    private void subscribeToShadow() {
        if (!subscribed) {
            try {
                // Messages on topics other than the three handled below are only logged.
                mqttManager.subscribeShadow(thingName, new AWSIotMqttNewMessageCallback() {
                    @Override
                    public synchronized void onMessageArrived(String topic, byte[] data) {
                        Logger.info(TAG, "Received message on " + topic + ": " + new String(data, StringUtils.UTF8));

                        // A get reply carries the shadow under a top-level "state" key; malformed
                        // JSON is printed and ignored, leaving the old state.
                        if (topic.endsWith("/get/accepted")) {
                            try {
                                JSONObject message = new JSONObject(new String(data, StringUtils.UTF8));
                                shadowState = message.getJSONObject("state");
                                applyShadowState();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (topic.endsWith("/get/rejected")) {
                            try {
                                Logger.error(TAG, "Get rejected");

                                // treat a rejected get as a shadow without a requested evacuation
                                JSONObject message = new JSONObject();
                                message.put("desired", new JSONObject());
                                message.getJSONObject("desired").put(evacRequestedKey, false);
                                shadowState = message;
                                applyShadowState();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (topic.contains("/update/")) {
                            Logger.info(TAG, new String(data, StringUtils.UTF8));

                            try {
                                JSONObject message = new JSONObject(new String(data, StringUtils.UTF8));
                                // Update messages nest the new state under "current" then "state";
                                // one lacking them throws, which is printed and ignored.
                                shadowState = message.getJSONObject("current").getJSONObject("state");
                                applyShadowState();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // Set only after subscribeShadow returns; if it throws, the flag stays false and
                // the next Connected broadcast retries.
                subscribed = true;
            } catch (Exception e) {
                Logger.error(TAG, "Could not subscribe to device shadow", e);
            }
        }
    }


    /**
     * Takes values from the shadow and applies them to the current state
     */
    private synchronized void applyShadowState() {
        // Nothing happens until both a shadow and a status have arrived; each arrival calls this
        // again, so whichever comes last applies them.
        if (shadowState == null || currentStatus == null) {
            return;
        }

        try {
            JSONObject desired = shadowState.has("desired") ? shadowState.getJSONObject("desired") : null;

            // optBoolean treats a desired section that lacks the key as no evacuation.
            if (desired != null && desired.optBoolean(evacRequestedKey)) {
                if (!evacEnabled) {
                    evacEnabled = true;
                    broadcastDeviceStatus();
                }
            } else if (evacEnabled) {
                evacEnabled = false;
                broadcastDeviceStatus();
            }


            // Requests go out on every call, even without a flag change, so each new status
            // broadcast resends them until the instrument matches.
            if (currentStatus.isConnected() && currentStatus.getInstrumentStatus() != null) {
                sendEvacuateRequests();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void sendEvacuateRequests() {
        // Idle or remote-clear instruments are asked to start evacuating when the flag is on.
        // Acknowledged, user-cleared or set instruments are asked to stop when it is off. For
        // example, status SET with the flag false sends enabled=false to each device. Other
        // statuses send nothing.
        switch (currentStatus.getInstrumentStatus().getEvacStatus()) {
            case IS_EVAC_STATUS_IDLE:
            case IS_EVAC_STATUS_REMOTE_CLEAR:
                if (evacEnabled) {
                    for (IDevice device : devices) {
                        Intent intent = new Intent("com.miverex.altair.request.evacuate");
                        intent.putExtra("com.miverex.altair.extra.device", device);
                        intent.putExtra("com.miverex.altair.extra.enabled", true);
                        sendBroadcast(intent);
                    }
                }
                break;

            case IS_EVAC_STATUS_USER_ACK:
            case IS_EVAC_STATUS_USER_CLEAR:
            case IS_EVAC_STATUS_SET:
                if (!evacEnabled) {
                    for (IDevice device : devices) {
                        Intent intent = new Intent("com.miverex.altair.request.evacuate");
                        intent.putExtra("com.miverex.altair.extra.device", device);
                        intent.putExtra("com.miverex.altair.extra.enabled", false);
                        sendBroadcast(intent);
                    }
                }
                break;
        }
    }


    public synchronized void cancelPolling() {
        // Passing null removes every pending pollTask on this handler; the one-off check posted in
        // onBroadcast uses its own Handler and is not removed here.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void configureFilter(IntentFilter filter) {
        filter.addAction("com.miverex.altair.status");
        filter.addAction("com.miverex.altair.mqtt");
    }


    @Override
    protected void onBroadcast(Intent intent) {
        switch (intent.getAction()) {
            case "com.miverex.altair.status":
                IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");
                if (device == null) {
                    return;
                }
                // The device is kept even when its status extra is missing; a null status then
                // just makes applyShadowState return early.
                if (!devices.contains(device)) {
                    devices.add(device);
                }

                currentStatus = intent.getParcelableExtra("com.miverex.altair.extra.status");
                applyShadowState();
                break;

            case "com.miverex.altair.mqtt":
                // A missing state extra defaults to 0 before being mapped.
                MqttMonitor.ConnectionState state = MqttMonitor.ConnectionState.fromNumber(
                        intent.getIntExtra("com.miverex.altair.mqtt.status", 0));

                if (state == MqttMonitor.ConnectionState.Connected) {
                    Logger.info(TAG, "Setting up device shadow");
                    subscribeToShadow();

                    // check the connection again shortly after subscribing
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            waitForMqtt();
                        }
                    }, 500);
                } else {
                    // Any state other than Connected clears the subscription flag and stops
                    // polling.
                    subscribed = false;
                    cancelPolling();
                }
                break;
        }
    }
}
