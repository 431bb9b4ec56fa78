/*
 * Keeps a server-corrected clock: now() returns device wall-clock time until a time reply has been
 * handled, then an epoch time rolled forward by SystemClock.elapsedRealtime() deltas. startSync
 * subscribes an MQTT topic whose callback times the round trip from pingTime, adds half of it to
 * the JSON mqtt.timestamp, stores the result and reports the jump to MqttMonitor.onTimeSynced.
 */
package com.miverex.a4x_a5x.app.telemetry;

import android.os.SystemClock;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.util.StringUtils;
import com.miverex.a4x_a5x.app.logging.AnalyticsLogger;
import com.miverex.a4x_a5x.app.monitors.MqttMonitor;
import com.miverex.interop.networking.connection.Logger;
import com.splunk.mint.MintLogLevel;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockOverride {
    /**
     * Created eagerly, so every caller of getInstance() reads and moves the same offset and sync
     * state.
     */
    private static final ClockOverride INSTANCE = new ClockOverride();
    private static final String TAG = MqttMonitor.class.getName();

    /**
     * Despite its name, holds an absolute epoch time in ms once the first timestamp arrives; now()
     * and the callback both roll it forward.
     */
    private long offsetMs = -1;//invalid
    private boolean synced = false;
    private long lastPongElapsed = -1;//invalid. Elapsed is guaranteed to never go backwards (unlike current clock elapsed)

    private ClockOverride(){

    }

    public static ClockOverride getInstance(){
        return INSTANCE;
    }

    /**
     * Synced example: offsetMs 50200 was stored when elapsed was 1400; a call at elapsed 1900
     * returns 50700 and stores 1900, so the next call adds only the time passed since this one.
     */
    public long now(){
        if (!isSynced()) {
            return new Date().getTime();
        } else {
            // advance the synced time by the elapsed time since the last update
            long nowElapsed = SystemClock.elapsedRealtime();

            offsetMs += (nowElapsed - lastPongElapsed);
            lastPongElapsed = nowElapsed;
            return offsetMs;
        }
    }

    public boolean isSynced(){
        return synced;
    }

    public void startSync(final MqttMonitor mqtt, String dtTopic, final long pingTime){
        Logger.info(TAG, "Subscribing to " + dtTopic);
        try {
            mqtt.subscribe(dtTopic, new AWSIotMqttNewMessageCallback() {

                @Override
                public void onMessageArrived(String topic, byte[] data) {
                    long pongElapsed = SystemClock.elapsedRealtime();
                    // On the first reply offsetMs is still -1, so only lastPongElapsed is taken.
                    if (offsetMs != -1) {
                        offsetMs += (pongElapsed - lastPongElapsed);
                    }
                    lastPongElapsed = pongElapsed;
                    // Assumes pingTime was read from SystemClock.elapsedRealtime(); for example,
                    // ping 1000 and pong 1400 give a 400 ms round trip.
                    long networkTraversalMs = lastPongElapsed - pingTime;
                    Logger.debug(TAG, String.format("Timestamp at ping %d", pingTime));
                    Logger.debug(TAG, String.format("Timestamp at pong %d", lastPongElapsed));

                    String message = new String(data, StringUtils.UTF8);
                    Logger.info(TAG, "Received message on " + topic + ": " + message);
                    AnalyticsLogger.logEvent("MQTT_DATA", "Received message on " + topic + ": ", message, MintLogLevel.Info);
                    try {
                        JSONObject root = new JSONObject(new String(data, StringUtils.UTF8));
                        if(root.has("mqtt") && root.getJSONObject("mqtt").has("timestamp")) {
                            long correctedTime = root.getJSONObject("mqtt").getLong("timestamp");
                            Logger.debug(TAG, String.format("Timestamp reported %d", correctedTime));

                            // Set before the now() call below so that call takes the synced
                            // branch; with lastPongElapsed just stored, it adds about zero and
                            // returns the previous estimate.
                            synced = true;

                            // half of the round trip is added as the one-way network delay
                            long trueTime = correctedTime + networkTraversalMs / 2;
                            long deltaOffsetMs = 0;
                            // deltaOffsetMs stays 0 on the first sync; later, a trueTime of 50200
                            // against an estimate of 50150 reports a 50 ms jump.
                            if (offsetMs != -1) {
                                deltaOffsetMs = trueTime - now();
                            }

                            offsetMs = trueTime;
                            Logger.debug(TAG, String.format("Correct time %d", offsetMs));

                            mqtt.onTimeSynced(deltaOffsetMs);
                        }
                    } catch (JSONException ex) {
                        Logger.error(TAG, "Error with time sync pong response " + ex.getMessage());
                        // A malformed reply makes now() fall back to wall-clock time until a later
                        // reply parses.
                        synced = false;
                    }
                }
            });
        } catch (Exception ex) {
            synced = false;
            Logger.error(TAG, "Could not subscribe to time synchronization", ex);
        }
    }

}
