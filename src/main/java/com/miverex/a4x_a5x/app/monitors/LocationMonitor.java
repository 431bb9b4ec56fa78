package com.miverex.a4x_a5x.app.monitors;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.miverex.a4x_a5x.app.logging.LocalBroadcastListener;
import com.miverex.a4x_a5x.app.prefs.MqttPreferences;
import com.miverex.interop.networking.connection.Logger;

/**
 * Process-wide singleton that watches the platform location providers and tells listeners, by
 * local broadcast, whether cloud location updates should run or stop. Callers pair each
 * setCriteria with a shutdown.
 */
public class LocationMonitor extends LocalBroadcastListener
{
    public class LocationState
    {
        public final boolean connected;
        public final int intervalMs;

        private LocationState(boolean connected, int intervalMs)
        {
            this.connected = connected;
            this.intervalMs = intervalMs;
        }
    }

    /**
     * The tag must stay a constant string, because log filters match on it.
     */
    private static final String TAG = "com.miverex.a4x_a5x.app.monitors.p";

    /**
     * Counts setCriteria calls that have not yet been matched by shutdown. It is static, so it is
     * shared with the single instance.
     */
    private static int refCount = 0;
    private static LocationMonitor instance = null;

    private boolean locationRequested;

    private final MqttPreferences settings;

    private final LocationListener locationListener;
    private final LocationManager locationManager;

    private Criteria criteria;
    private Location lastLocation = null;

    private Context context;

    /**
     * Lazily creates the one instance. This is not synchronized, so it is meant to be called from
     * one thread. Only the context from the first call is kept.
     */
    public static LocationMonitor getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new LocationMonitor(context);
        }

        return instance;
    }

    private LocationMonitor(Context context)
    {
        super(context);

        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener()
        {
            public void onLocationChanged(Location location)
            {
                Logger.debug(TAG, "Got location update: " + location);
                // Only the latest fix is kept. restartLocationUpdates and shutdown clear it, so a
                // fix from an older request is never offered as the best location.
                lastLocation = location;
                broadcastState();
            }

            public void onStatusChanged(String provider, int status, Bundle extras)
            {
            }

            public void onProviderEnabled(String provider)
            {
                broadcastState();
            }

            public void onProviderDisabled(String provider)
            {
                broadcastState();
            }
        };

        settings = new MqttPreferences(this.context);
    }

    /**
     * Reads fresh preferences each time, so the broadcast always reflects the current
     * cloud-location setting rather than the one cached at start-up.
     */
    private void broadcastState()
    {
        settings.refresh();
        sendBroadcast(settings.isCloudConnectLocationEnabled()
                ? new Intent("com.miverex.altairconnect.locationupdate") : new Intent("com.miverex.altairconnect.stopcloudlocationupdate"));
    }

    /**
     * Returns true when newLocation should replace prevLocation. A null previous fix always loses,
     * even when the new one is also null. Past that point a null new fix always loses.
     */
    private boolean isBetterLocation(Location newLocation, Location prevLocation)
    {
        // Check whether the new location is better than the previous one
        // based on whether it is more or less accurate, how recent
        // of an update it is and what provider it comes from.

        if (prevLocation == null)
        {
            // Always return "true" if the user doesn't have a previous location.
            return true;
        }
        else if (newLocation == null)
        {
            // Otherwise, return "false" if this location is bad.
            return false;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = newLocation.getTime() - prevLocation.getTime();
        // Two minutes is 120000 ms. A fix that is newer by more than this wins regardless of
        // accuracy, and one older by more than this always loses.
        boolean isSignificantlyNewer = timeDelta > 120000L;
        boolean isSignificantlyOlder = timeDelta < -120000L;
        boolean isNewer = timeDelta > 0;

        // If it's a significantly newer update from the user, don't check anything
        // else; assume this location is the better of the two.
        // If it's a significantly older update than the one the user already has, stay
        // with the old location.
        if (isSignificantlyNewer)
        {
            return true;
        }
        else if (isSignificantlyOlder)
        {
            return false;
        }

        // Check whether the new location is more or less accurate than the current one
        int accuracyDelta = (int) (newLocation.getAccuracy() - prevLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // A fix that is worse by more than 200 m can still win only through the same-provider rule
        // below, and this limit blocks even that.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = equalProviders(newLocation.getProvider(), prevLocation.getProvider());

        // Prefer a more accurate fix; otherwise prefer a newer fix that is not less
        // accurate, or a newer one from the same provider that is not significantly
        // less accurate.
        if (isMoreAccurate)
        {
            return true;
        }
        else if (isNewer && !isLessAccurate)
        {
            return true;
        }
        else return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
    }

    /**
     * Checks whether two providers are the same
     */
    private boolean equalProviders(String provider1, String provider2)
    {
        // Two null providers count as equal.
        if (provider1 == null)
        {
            return provider2 == null;
        }

        return provider1.equals(provider2);
    }

    /**
     * Does nothing until setCriteria has run at least once. This means preference changes never
     * start updates on their own.
     */
    public void update()
    {
        settings.refresh();
        if (criteria != null)
        {
            broadcastState();
            restartLocationUpdates();
        }
    }

    /**
     * intervalMs is filled with the update rate in seconds, not milliseconds.
     */
    LocationState getState()
    {
        settings.refresh();
        return new LocationState(settings.isCloudConnectLocationEnabled(), settings.getLocationUpdateRate().durationSeconds);
    }

    /**
     * Returns null when no provider is enabled, when location is turned off in settings, or when
     * permission is missing on Android M or later. Otherwise it picks the best of the network, GPS
     * and last-update fixes, and any of them may be null.
     */
    Location getBestLocation()
    {
        settings.refresh();
        Location bestLocation = null;
        if (isAnyProviderEnabled())
        {
            if (settings.isLocationEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasLocationPermission(context)))
            {
                Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                // Use the GPS fix if it's better than the network fix.
                bestLocation = isBetterLocation(gpsLocation, networkLocation) ? gpsLocation : networkLocation;

                // Use the last received update if it's better than that fix.
                bestLocation = isBetterLocation(lastLocation, bestLocation) ? lastLocation : bestLocation;
            }
        }

        return bestLocation;
    }

    public boolean isAnyProviderEnabled()
    {
        boolean gpsProviderEnabled;

        // isProviderEnabled can throw on some devices. Any failure is treated as the provider
        // being disabled.
        try
        {
            gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch (Exception e)
        {
            gpsProviderEnabled = false;
        }

        boolean wifiProviderEnabled;

        try
        {
            wifiProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        catch (Exception e)
        {
            wifiProviderEnabled = false;
        }

        return gpsProviderEnabled || wifiProviderEnabled;
    }

    /**
     * Either fine or coarse permission is enough. A null context always yields false.
     */
    public boolean hasLocationPermission(Context context)
    {
        if (context != null)
        {
            int fineLocationPermissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocationPermissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            return fineLocationPermissionCheck == PackageManager.PERMISSION_GRANTED
                    || coarseLocationPermissionCheck == PackageManager.PERMISSION_GRANTED;
        }

        return false;
    }

    @Override
    protected void configureFilter(IntentFilter intentFilter)
    {

    }

    @Override
    protected void onBroadcast(Intent intent)
    {

    }

    public void setCriteria(Criteria criteria)
    {
        settings.refresh();

        // The count goes up even when the new criteria is rejected below, so every call still
        // needs its own shutdown.
        refCount++;

        // Keep the current criteria unless the new one asks for a higher accuracy
        if (this.criteria != null && this.criteria.getHorizontalAccuracy() >= criteria.getHorizontalAccuracy())
        {
            return;
        }

        this.criteria = criteria;
        restartLocationUpdates();
    }

    private void restartLocationUpdates()
    {
        // Stale listeners are removed first so that the same listener is never registered twice
        // with different rates.
        if (locationRequested)
        {
            locationManager.removeUpdates(locationListener);
            locationRequested = false;
            lastLocation = null;
        }

        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasLocationPermission(context)) &&
                settings.isLocationEnabled())
        {
            register();
            try
            {
                // The network provider is requested for medium and above. GPS is added only for
                // high. A lower setting registers the broadcast listener but requests no provider.
                if (criteria.getHorizontalAccuracy() >= Criteria.ACCURACY_MEDIUM)
                {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            settings.getLocationUpdateRate().durationSeconds * 1000, 0, locationListener);
                    locationRequested = true;
                }

                if (criteria.getHorizontalAccuracy() >= Criteria.ACCURACY_HIGH)
                {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            settings.getLocationUpdateRate().durationSeconds * 1000, 0, locationListener);
                }

                locationRequested = true;
            }
            catch (Exception e)
            {
                // The exception is logged and not rethrown. locationRequested is true only if the
                // network request succeeded, so the next restart or shutdown removes that listener.
                Logger.error(TAG, "Failed calling 'requestLocationUpdates'", e);
            }
        }
    }

    public void shutdown()
    {
        // Updates stop only when the last user releases them. The count is clamped back to 0 in
        // case there are extra shutdown calls. If updates were never requested, the count can go
        // negative.
        if (--refCount <= 0 && locationRequested)
        {
            locationManager.removeUpdates(locationListener);
            unregister();
            locationRequested = false;
            refCount = 0;
            criteria = null;
            lastLocation = null;
        }
    }
}
