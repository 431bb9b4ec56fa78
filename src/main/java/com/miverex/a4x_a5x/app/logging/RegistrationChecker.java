/*
 * Asks the server set in MqttPreferences whether a device is still registered, using one static
 * Volley queue. A good reply resets the shared retry counter, stores the status in a static field
 * and announces it through a local broadcast. A failed request, or a reply without the status key,
 * is logged to analytics. Unless the call was marked final, it is then retried after a delay that
 * grows by 3 s per attempt. isInactive reads the status from preferences, not from this class's
 * field.
 */
package com.miverex.a4x_a5x.app.logging;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.miverex.a4x_a5x.app.prefs.MqttPreferences;
import com.miverex.interop.networking.connection.Logger;
import com.splunk.mint.MintLogLevel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the current registration status of the phone.
 * <p/>
 * send GET /api/register/isactive/{device_id}
 * {
 * "registration_status": <status>
 * }
 * <p/>
 * The status is broadcast locally; failed requests are retried with a growing delay.
 */
public class RegistrationChecker {

    private static final String TAG = "com.miverex.a4x_a5x.app.h.m";

    /**
     * Built lazily from the first context passed in, then reused by every later check and by
     * cancelAll.
     */
    private static RequestQueue volleyQueue;

    /**
     * Shared by all checks for all devices, and reset to 0 only by a successful reply.
     */
    public static int retryCount = 0;
    public static String registrationStatus;

    public RegistrationChecker() {

    }

    static public void cancelAll() {
        if (volleyQueue != null) {
            // The filter accepts every request, so all pending checks in the queue are cancelled.
            volleyQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply( Request<?> request) {
                    return true;
                }
            });
        }
    }

    private static void scheduleRetry( final String deviceId, final Context context) {
        // The delay grows linearly: the first retry waits 3,000 ms, the second 6,000 ms and the
        // 100th 300,000 ms. A 101st failure schedules nothing.
        retryCount++;
        if (retryCount <= 100) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. Volley delivers its callbacks on the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Retries are never final, so each failed retry can schedule another until the
                    // count runs out.
                    checkRegistrationStatus(deviceId, context, false);
                }
            }, retryCount * 3000);
        }
    }

    static public void checkRegistrationStatus( final String deviceId, final Context context,
                                                final boolean isFinalAttempt) {
        // Returns before the queue is created or any request is made, and no retry is scheduled.
        if (deviceId == null)
            return;

        if (volleyQueue == null)
            volleyQueue = Volley.newRequestQueue(context);

        String srv = new MqttPreferences(context).getServerUrl();

        // An unset server URL ends the check silently, with no retry.
        if (srv == null || srv.length() <= 0)
            return;

        final String registration_status_url = srv + "/api/register/isactive/" + deviceId;

        AnalyticsLogger.logEvent("REGISTRATION_STATUS", "Process", "Requesting " + registration_status_url,
                MintLogLevel.Info);
        Logger.debug(TAG, "Registration status url: " + registration_status_url);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, registration_status_url, null,
        new Response.Listener<JSONObject>() {
            @Override
            public void onResponse( JSONObject response) {
                try {
                    // Reset first, so the next run of failures starts again at a 3 s delay.
                    retryCount = 0;
                    // Throws JSONException when the key is missing, which sends control to the
                    // retry path below.
                    registrationStatus = response.getString("registration_status");
                    Logger.debug(TAG, "Registration Status: " + response.toString());
                    AnalyticsLogger.logEvent("REGISTRATION_STATUS", "Success",
                            "Registration Status: " + response.toString(), MintLogLevel.Info);

                    // Only receivers registered with LocalBroadcastManager for this action get the
                    // status, which travels in the extra below.
                    Intent intent = new Intent("com.miverex.altair.registration.status.broadcast");
                    intent.putExtra("com.miverex.altair.registration.status", registrationStatus);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                } catch (JSONException e) {
                    Logger.error(TAG, e.getMessage());
                    AnalyticsLogger.logEvent("REGISTRATION_STATUS", "Error", e.getMessage(),
                            MintLogLevel.Error);
                    if (!isFinalAttempt)
                        scheduleRetry(deviceId, context);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error) {
                Logger.error(TAG, error.toString());
                AnalyticsLogger.logEvent("REGISTRATION_STATUS", "Error", error.toString(), MintLogLevel.Error);
                if (!isFinalAttempt)
                    scheduleRetry(deviceId, context);
            }
        });

        // The request runs asynchronously, so this method returns before either listener is
        // called.
        volleyQueue.add(jsonObjectRequest);
    }

    /* Returns true if the app is no longer registered.
     */
    public static boolean isInactive( Context context) {
        // Refreshes the preferences before reading, then compares the stored status exactly and
        // case-sensitively against "inactive".
        MqttPreferences prefs = new MqttPreferences(context);
        prefs.refresh();

        return prefs.getPhoneRegistrationStatus().equals(
                "inactive");
    }

}
