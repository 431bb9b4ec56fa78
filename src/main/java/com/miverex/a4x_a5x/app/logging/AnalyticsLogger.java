/*
 * Sends analytics events to Splunk Mint, but only after init has run. init tags the build as
 * customer or developer from the app's version name, starts the Mint session and sets the
 * initialized flag; logEvent sends nothing before that. Each event carries the environment tag,
 * the connected instance when setConnectedInstance has set one, and one name/value pair, and it is
 * flushed at once. All state is static and shared by every caller.
 */
package com.miverex.a4x_a5x.app.logging;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.miverex.interop.networking.connection.Logger;
import com.splunk.mint.Mint;
import com.splunk.mint.MintLogLevel;

import java.util.HashMap;

/**
 * Currently uses: Splunk Mint
 */

public class AnalyticsLogger {

    private static final String TAG = "com.miverex.a4x_a5x.app.h.o";

    private static String          environment;
    /**
     * Stays false until init starts the Mint session, and logEvent drops every event while it is
     * false.
     */
    private static boolean         initialized = false;
    /**
     * Empty means no instance is known, and logEvent then leaves out the connected_instance key.
     */
    private static String connectedInstance = "";

    private AnalyticsLogger() {
    }

    public static void logEvent(String eventCode, String eventName, String eventValue, MintLogLevel level) {
        if(initialized){
            HashMap<String, Object> extraData = new HashMap<>();

            if(connectedInstance.length() > 0)
                extraData.put("connected_instance", connectedInstance);

            extraData.put("stream_environment", environment);
            // The event name becomes a map key. It is put last, so it replaces a fixed key if
            // eventName is connected_instance or stream_environment.
            extraData.put(eventName, eventValue);

            Mint.logEvent(eventCode, level, extraData);
            // Flushes after every event so each one is pushed straight away rather than left
            // queued.
            Mint.flush();
        }
    }

    public static void setConnectedInstance( String instance)
    {
        connectedInstance = instance;
    }

    public static boolean isCustomerBuild( Context context) 
    {
        // Starts as true, so a failed package lookup counts as a customer build.
        boolean customerBuild = true;
        try {
            PackageInfo PI = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = PI.versionName;
            // matches() needs the whole string to fit, so "1.7.0" gives a customer build while
            // "1.7.0-beta" or "1.7" give a developer build.
            if (version.matches("^[0-9]+\\.[0-9]+\\.[0-9]+"))
            {
                customerBuild = true;
            } else {
                customerBuild = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "Could not get the app version of the apk " + e.getMessage());
        }
        return customerBuild;
    }

    public static void init( Application application) {
        if(application.getApplicationContext() != null){
            environment = isCustomerBuild(application.getApplicationContext())?"customer":"developer";
            // The session starts only when the version string lacks "0-SNAPSHOT". "1.7.0" passes,
            // so this branch runs.
            if ("1.7.0".contains("0-SNAPSHOT") == false) {

                Mint.setApplicationEnvironment("Release");
                Mint.initAndStartSession(application, "YOUR_MINT_API_KEY");
                // It is set only once the session has started, so logEvent never reaches Mint
                // before init.
                initialized = true;
                Logger.info(TAG, "Splunk mint initialized");
            }
        }
    }
}
