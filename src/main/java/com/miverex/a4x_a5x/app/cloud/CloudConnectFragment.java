/*
 * Runs the cloud registration screen: it shows a blocked, unregistered or registered layout
 * depending on whether a certificate is stored, and drives registration from a scanned code. After
 * a phone-permission check, the barcode activity returns a URL, which is POSTed with device info
 * through Volley. The response body is saved as the certificate, and the response headers become
 * the endpoint, region, topic and device id in MqttPreferences. Two local-broadcast receivers keep
 * the view current: one listens for registration status from onCreate to onDestroy, and the other
 * listens for MQTT connection state from onResume to onPause. The resumed flag gates toasts and
 * dialogs.
 */
package com.miverex.a4x_a5x.app.cloud;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.miverex.a4x_a5x.app.AnimatedView;
import com.miverex.a4x_a5x.app.ButtonWithSwitch;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.barcode.BarcodeActivity;
import com.miverex.a4x_a5x.app.logging.AnalyticsLogger;
import com.miverex.a4x_a5x.app.logging.RegistrationChecker;
import com.miverex.a4x_a5x.app.logging.StatusUtils;

import com.miverex.a4x_a5x.app.logging.ViewUtils;
import com.miverex.a4x_a5x.app.monitors.LocationMonitor;
import com.miverex.a4x_a5x.app.monitors.MqttMonitor;
import com.miverex.a4x_a5x.app.monitors.PermissionHelper;
import com.miverex.a4x_a5x.app.prefs.MqttPreferences;
import com.miverex.a4x_a5x.app.telemetry.CertificateStore;
import com.miverex.a4x_a5x.app.telemetry.JsonPayloadBuilder;
import com.miverex.interop.networking.connection.Logger;
import com.splunk.mint.MintLogLevel;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Host-activity permission results come back through onPermissionResult, because the permission
 * requests here go through the activity rather than the fragment.
 */
public class CloudConnectFragment extends AnimatedView implements MainActivity.PermissionResultListener {
    private static final String TAG = "com.miverex.a4x_a5x.app.b.a";

    /**
     * These are sibling layouts; the show* methods make at most one of blocked, unregistered and
     * registered visible at a time, and loadingLayout covers an in-flight registration request.
     */
    private View unregisteredLayout, registeredLayout, connectionStatusLayout, loadingLayout, blockedLayout;
    private TextView statusText, serverText;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * cloudEnabled is computed once in onCreate and gates both the connection-status row and the
     * connect request after registration. resumed is true only between onResume and onPause.
     * mqttConnected holds the last state received from mqttReceiver.
     */
    private boolean cloudEnabled, resumed, mqttConnected;
    private MqttPreferences gridSettings;
    private View optimizeBatteryButton, optimizeText;
    private ButtonWithSwitch locationSwitch;
    private ViewGroup locationUpdateLayout;
    private Button enableLocationButton;
    private LocationMonitor locationService;
    private TextView blockedText;

    /**
     * Registered only while resumed, so status updates touch views that onCreateView has already
     * built.
     */
    private BroadcastReceiver mqttReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.miverex.altair.mqtt")) {
                // A missing status extra becomes fromNumber(0). Every state except NotActive
                // counts as connected, including Connecting and Reconnecting.
                MqttMonitor.ConnectionState cs = MqttMonitor.ConnectionState.fromNumber(intent.getIntExtra("com.miverex.altair.mqtt.status", 0));
                mqttConnected = cs != MqttMonitor.ConnectionState.NotActive;
                gridSettings.refresh();
                // The preferences are re-read first, so a device id saved elsewhere is seen.
                // updateConnectionStatus runs its own check whenever an id exists, so a
                // disconnected state can trigger two checks.
                if (gridSettings.getUuid().length() > 0 && !mqttConnected) {
                    RegistrationChecker.checkRegistrationStatus(gridSettings.getUuid(), getHostActivity(), false);
                }
                updateConnectionStatus(cs);
            }
        }
    };

    /**
     * This is an overridable hook for the receiver's filter; onResume adds the MQTT action to
     * whatever filter it returns.
     */
    protected IntentFilter createIntentFilter() {
        return new IntentFilter();
    }

    public CloudConnectFragment() {
    }

    public static CloudConnectFragment newInstance() {
        return new CloudConnectFragment();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it outlives pause and resume.
     * Status values other than "active" and "not_registered" leave the layouts unchanged.
     */
    private final BroadcastReceiver registrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.miverex.altair.registration.status.broadcast")) {
                switch (intent.getStringExtra("com.miverex.altair.registration.status")) {
                    case "active":
                        showRegistered();
                        break;
                    case "not_registered":
                        showRegistrationBlocked();
                        break;
                }
            }
        }
    };

    /**
     * Only a granted READ_PHONE_STATE leads anywhere, opening the scanner. A denial of any
     * permission shows a settings dialog, and any permission other than the phone one gets the
     * location title and text.
     */
    @Override
    public void onPermissionResult(boolean granted, String permission) {
        if (granted) {
            if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                Logger.debug(getHostActivity().toString(), "Phone permission granted - allow displaying phone information in grid");
                openBarcodeScanner();
            }
        } else {
            StatusUtils.showSettingsDialog(getContext(),
                    permission.equals(Manifest.permission.READ_PHONE_STATE) ? R.string.permission_phone_dialog_title : R.string.permission_location_dialog_title,
                    permission.equals(Manifest.permission.READ_PHONE_STATE) ? R.string.permission_phone_dialog_text : R.string.permission_location_dialog_text);
        }
    }

    /**
     * Shows an explanatory dialog before the system request. The scanner opens straight away only
     * when the permission is already held; otherwise it opens later from onPermissionResult once
     * the grant arrives.
     */
    private void requestPhonePermission() {
        if (!PermissionHelper.hasPermission(getHostActivity(), Manifest.permission.READ_PHONE_STATE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder
                    .setTitle(R.string.permission_phone_dialog_title)
                    .setMessage(R.string.snackbar_phone_text)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Request code 6 is passed through to the helper; the result comes
                            // back to onPermissionResult via the host activity.
                            PermissionHelper.requestPermissionsWithSnackbar(
                                    getHostActivity(), TAG, "Phone permission is not granted. Requesting permission", new String[]{Manifest.permission.READ_PHONE_STATE},
                                    6, R.string.snackbar_phone_text);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null).show();
        } else {
            openBarcodeScanner();
        }
    }

    /**
     * This is an immutable carrier that moves the certificate bytes and the header-derived values
     * from the Volley request to applyRegistration in one callback.
     */
    private static class RegistrationResult {
        final byte[] certificate;
        final String endpoint, region, topic, deviceId;

        RegistrationResult(byte[] certificate, String endpoint, String region, String topic, String deviceId) {
            this.certificate = certificate;
            this.endpoint = endpoint;
            this.region = region;
            this.topic = topic;
            this.deviceId = deviceId;
        }

    }

    /**
     * This is a Volley request that posts a JSON body and yields the raw response bytes. The
     * metadata from the response headers is held in instance fields between parsing and delivery.
     */
    private static class CloudRegistrationRequest extends Request<byte[]> {
        private static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
        private final Response.Listener<RegistrationResult> responseListener;
        private final String requestBody;
        /**
         * These defaults apply only until parseNetworkResponse overwrites them. Volley parses a
         * response before delivering it, so deliverBytes sees the parsed values.
         */
        private String iotEndpoint = "data.iot.us-east-1.amazonaws.com";
        private String awsRegion = "us-east-1";
        private String mqttTopic = "";
        private String deviceId = "";


        CloudRegistrationRequest(int method, String url, JSONObject jsonRequest, Response.Listener<RegistrationResult> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            // Caching is turned off so each scan performs a fresh registration POST.
            this.setShouldCache(false);
            this.requestBody = (jsonRequest != null) ? jsonRequest.toString() : null;
            this.responseListener = listener;
        }


        @Override
        protected void deliverResponse(byte[] response) {
            deliverBytes(response);
        }


        /**
         * The result is built from the certificate body plus the four fields written during
         * parsing. It then reaches the listener, which Volley calls on the main thread.
         */
        protected void deliverBytes(byte[] response) {
            RegistrationResult result = new RegistrationResult(response, iotEndpoint, awsRegion, mqttTopic, deviceId);
            responseListener.onResponse(result);
        }


        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            String tmpString = response.headers.get("X-MSA-IOT-ENDPOINT");
            Logger.info(TAG, "Iot Endpoint: " + tmpString);
            if (tmpString == null || tmpString.length() == 0) {
                tmpString = "data.iot.us-east-1.amazonaws.com";
            }
            // Keep only the part before the first dot
            if (tmpString.contains(".")) {
                // For example, "data.iot.us-east-1.amazonaws.com" becomes "data". A value without
                // a dot is stored whole.
                tmpString = tmpString.substring(0, tmpString.indexOf('.'));
            }
            iotEndpoint = tmpString;
            tmpString = response.headers.get("X-MSA-AWS-REGION");
            Logger.info(TAG, "AWS Region: " + tmpString);
            if (tmpString == null) {
                tmpString = "us-east-1";
            }

            awsRegion = tmpString;

            tmpString = response.headers.get("X-MSA-MQTT-TOPIC");
            Logger.info(TAG, "Topic: " + tmpString);

            if (tmpString == null) {
                tmpString = "";
            }

            mqttTopic = tmpString;

            tmpString = response.headers.get("X-MSA-DEVICE-ID");
            Logger.info(TAG, "Uuid: " + tmpString);

            if (tmpString == null) {
                tmpString = "";
            }

            deviceId = tmpString;

            // The body itself is the certificate; the cache headers are parsed even though caching
            // is off.
            return Response.success(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        }


        /**
         * These deprecated overrides delegate so older Volley paths still send the JSON body and
         * content type.
         */
        @Override
        @Deprecated
        public String getPostBodyContentType() {
            return getBodyContentType();
        }


        @Override
        @Deprecated
        public byte[] getPostBody() {
            return getBody();
        }


        @Override
        public String getBodyContentType() {
            return CONTENT_TYPE;
        }


        /**
         * The body is encoded as UTF-8 to match CONTENT_TYPE. A null JSON produces no body, and an
         * encoding failure sends an empty array.
         */
        @Override
        public byte[] getBody() {
            try {
                return (requestBody == null) ? null : requestBody.getBytes("utf-8");
            } catch (UnsupportedEncodingException uee) {
                VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s",
                        requestBody, "utf-8");
                return new byte[0];
            }
        }
    }

    /**
     * This runs before onCreateView. The location monitor, broadcast manager and gridSettings
     * created here are dereferenced later by the view setup and both receivers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationService = LocationMonitor.getInstance(getHostActivity());

        Logger.info(TAG, "Creating Cloud Connect Fragment");
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(getHostActivity());
        }
        // True only when the host is a ComplianceAction whose isDrawerOpen() returns true at
        // creation time; it is not re-evaluated afterwards.
        cloudEnabled = getHostActivity() instanceof ComplianceAction && ((ComplianceAction) getHostActivity()).isDrawerOpen();
        gridSettings = new MqttPreferences(getHostActivity());
        setHasOptionsMenu(false);

        IntentFilter filter = new IntentFilter("com.miverex.altair.registration.status.broadcast");
        // Listening starts here, before any view exists, and stops in onDestroy.
        localBroadcastManager.registerReceiver(registrationReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_connect, container, false);

        unregisteredLayout = view.findViewById(R.id.layoutCloudUnreigsitered);
        blockedLayout = view.findViewById(R.id.blockedRegistrationView);
        blockedText = (TextView) view.findViewById(R.id.blockedRegTextView);
        registeredLayout = view.findViewById(R.id.layoutCloudRegistered);
        connectionStatusLayout = view.findViewById(R.id.layoutConnectionStatus);
        loadingLayout = view.findViewById(R.id.layoutLoading);

        optimizeBatteryButton = (View) view.findViewById(R.id.button_optimizeBattery);
        optimizeBatteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestIgnoreBatteryOptimization();
            }
        });
        optimizeText = view.findViewById(R.id.text_optimize);

        optimizeBatteryButton.setVisibility(View.GONE);
        optimizeText.setVisibility(View.GONE);

        statusText = (TextView) view.findViewById(R.id.txtStatus);
        serverText = (TextView) view.findViewById(R.id.txtCloudServer);

        // The preferences are refreshed so the switch, seek bar and server text below reflect the
        // latest saved values.
        gridSettings.refresh();

        view.findViewById(R.id.layout_getCertificate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPhonePermission();
            }
        });

        enableLocationButton = (Button) view.findViewById(R.id.btnEnableLocationSystem);
        // The button starts disabled; showRegistered enables and shows it only when location is
        // unavailable.
        enableLocationButton.setEnabled(false);

        enableLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableLocation();
            }
        });

        locationSwitch = (ButtonWithSwitch) view.findViewById(R.id.switchLocationEnabledPreferences);

        locationSwitch.setChecked(gridSettings.isCloudConnectLocationEnabled());
        // Each toggle is saved immediately, and locationService.update() is called so the monitor
        // can act on the new flag. The rate controls are shown only while the switch is on.
        locationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                gridSettings.setCloudConnectLocationEnabled(isChecked);
                gridSettings.save();

                locationService.update();
                ViewUtils.setVisible(locationUpdateLayout, isChecked);
            }
        });

        // This must run before the show* calls below, because they toggle locationUpdateLayout,
        // which is assigned inside setupLocationUpdateRate.
        setupLocationUpdateRate(view);

        serverText.setText(gridSettings.getServerUrl());
        statusText.setText(R.string.cloud_connecting);

        // The same branch is repeated in onResume, so the layout also follows a certificate saved
        // or lost while the fragment was away.
        if (!CertificateStore.hasStoredCertificate(getHostActivity())) {
            showRegistrationBlocked();
        } else {
            showRegistered();
        }

        return view;
    }

    /**
     * The blocked view appears if there is no certificate and the host is locked, or if the host
     * reports canNavigateBack. The message names the lock when locked and otherwise uses the
     * multi-instance text. In every other case the unregistered layout with the scan button is
     * shown. Either way the registered controls and location options are hidden.
     */
    private void showRegistrationBlocked() {
        if ((!CertificateStore.hasStoredCertificate(getContext()) && getHostActivity() instanceof ComplianceAction && ((ComplianceAction) getHostActivity()).isLocked())
                || ((ComplianceAction)getHostActivity()).canNavigateBack()) {
            blockedText.setText(((ComplianceAction) getHostActivity()).isLocked() ? R.string.grid_registration_block_local_evac_ongoing : R.string.grid_registration_block_multi_inst);
            blockedLayout.setVisibility(View.VISIBLE);
            unregisteredLayout.setVisibility(View.GONE);
        } else {
            unregisteredLayout.setVisibility(View.VISIBLE);
            blockedLayout.setVisibility(View.GONE);
        }
        registeredLayout.setVisibility(View.GONE);

        ViewUtils.setVisible(locationUpdateLayout, false);
        ViewUtils.setVisible(locationSwitch, false);
    }

    /**
     * The location switch appears only when a provider is enabled and permission is held;
     * otherwise the enable button takes its place. The rate layout further requires the saved
     * location preference to be on.
     */
    private void showRegistered() {
        blockedLayout.setVisibility(View.GONE);
        unregisteredLayout.setVisibility(View.GONE);
        registeredLayout.setVisibility(View.VISIBLE);

        if (locationService.isAnyProviderEnabled() && locationService.hasLocationPermission(getContext())) {
            enableLocationButton.setVisibility(View.GONE);
            enableLocationButton.setEnabled(false);
            locationSwitch.setVisibility(View.VISIBLE);
        } else {
            enableLocationButton.setVisibility(View.VISIBLE);
            enableLocationButton.setEnabled(true);
            locationSwitch.setVisibility(View.GONE);
        }

        boolean locationEnabled = locationService.isAnyProviderEnabled() && locationService.hasLocationPermission(getContext()) && gridSettings.isCloudConnectLocationEnabled();
        ViewUtils.setVisible(locationUpdateLayout, locationEnabled);
        // ViewUtils.setVisible runs after the branch above and passes true, so it may override the
        // GONE set there.
        ViewUtils.setVisible(locationSwitch, true);

        if (cloudEnabled) {
            connectionStatusLayout.setVisibility(View.VISIBLE);
        } else {
            connectionStatusLayout.setVisibility(View.GONE);
        }

        if (isBatteryOptimizationEnabled()) {
            optimizeBatteryButton.setVisibility(View.VISIBLE);
            optimizeText.setVisibility(View.VISIBLE);
        } else {
            optimizeBatteryButton.setVisibility(View.GONE);
            optimizeText.setVisibility(View.GONE);
        }
    }

    private void requestIgnoreBatteryOptimization() {
        // The battery optimization settings screen exists from Android M onward; on older versions
        // a tap does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * This is false below M, and also when the fragment is detached (getContext() is null).
     * Otherwise it is true when the package is not exempt from battery optimization.
     */
    private boolean isBatteryOptimizationEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext() != null
                && !((PowerManager) getContext().getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(getHostActivity().getApplicationContext().getPackageName());
    }

    private void openBarcodeScanner() {
        if (StatusUtils.isEmulator()) {
            Toast.makeText(getHostActivity(), "Cannot work with the emulator until we have a static address we can reach", Toast.LENGTH_SHORT).show();
        } else {
            // Request code 42 is the only one onActivityResult acts on.
            startActivityForResult(new Intent(getHostActivity(), BarcodeActivity.class), 42);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flow continues only for an OK result whose URI extra contains the
        // registration-complete path; a cancelled scan or any other code is ignored.
        if (requestCode == 42) {
            String host = "";
            if (data != null) {
                host = data.getStringExtra("URI");
            }
            if (resultCode == Activity.RESULT_OK) {
                if (host.contains("/api/register/complete/")) {
                    requestRegistration(host);
                }
            }
        }
    }

    /**
     * Nothing is persisted unless the certificate is saved first. On success, the endpoint, server
     * base, region, topic and device id are stored together, with the id marked as server-issued.
     * On failure, the previous settings stay and the blocked or unregistered view returns.
     */
    private void applyRegistration(RegistrationResult result, String instance) {
        if (CertificateStore.saveCertificate(getHostActivity(), result.certificate)) {
            gridSettings.setEndpoint(result.endpoint);
            gridSettings.setServerUrl(instance);
            gridSettings.setRegionName(result.region);
            gridSettings.setTopic(result.topic);
            gridSettings.setUuid(result.deviceId);
            gridSettings.setUuidFromServer(true);
            gridSettings.save();

            serverText.setText(gridSettings.getServerUrl());

            if (cloudEnabled) {
                statusText.setText(R.string.cloud_connecting);
                Intent request = new Intent("com.miverex.altair.mqtt.requestConnect");
                // This asks for an MQTT connect over local broadcast, only when the screen was
                // opened with cloud enabled.
                localBroadcastManager.sendBroadcast(request);
            }

            // The id is re-read after saving, so the status check uses the value just stored. An
            // empty device id header skips the check.
            gridSettings.refresh();
            if (gridSettings.getUuid().length() > 0) {
                RegistrationChecker.checkRegistrationStatus(gridSettings.getUuid(), getHostActivity(), false);
            }

            showRegistered();

            AnalyticsLogger.logEvent("CLOUD_CONNECT", "Success", "Connected with ALTAIR GRID " + gridSettings.getServerUrl(), MintLogLevel.Info);

            // The battery prompt appears only while the fragment is in the foreground, because the
            // response can arrive after onPause.
            if (isBatteryOptimizationEnabled() && resumed) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder
                        .setTitle(R.string.optimizeBattery_title)
                        .setMessage(R.string.optimizeBatteryReason_dialog_text)
                        .setNegativeButton(R.string.optimizeBattery, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestIgnoreBatteryOptimization();
                            }
                        })
                        .setPositiveButton(R.string.cancel, null).show();
            }
        } else {
            if (resumed) {
                Toast.makeText(getHostActivity(), R.string.cloud_cert_save_error, Toast.LENGTH_SHORT).show();
            }
            AnalyticsLogger.logEvent("CLOUD_CONNECT", "Error", "Error Saving Certificate", MintLogLevel.Error);
            showRegistrationBlocked();
        }
    }

    /**
     * A new request queue is created for each registration. The loading overlay stays visible
     * until either callback hides it.
     */
    private void requestRegistration(final String host) {
        loadingLayout.setVisibility(View.VISIBLE);
        Logger.error(TAG, host);

        RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(getHostActivity());

        JSONObject request = JsonPayloadBuilder.buildDeviceInfo(getHostActivity());
        Logger.error(TAG, request.toString());

        // Server base: everything up to the first '/' after the scheme
        final String instance = host.substring(0, host.indexOf('/', 9));
        AnalyticsLogger.setConnectedInstance(instance);
        AnalyticsLogger.logEvent("CLOUD_CONNECT", "Process", "Requesting " + host + " " + request.toString(), MintLogLevel.Info);

        CloudRegistrationRequest req = new CloudRegistrationRequest(Request.Method.POST, host, request,
                new Response.Listener<RegistrationResult>() {

                    @Override
                    public void onResponse(RegistrationResult result) {
                        loadingLayout.setVisibility(View.GONE);
                        applyRegistration(result, instance);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingLayout.setVisibility(View.GONE);
                        logDownloadError(error);
                        // After a failed download, the view falls back to the blocked or
                        // unregistered layout so the user can scan again.
                        showRegistrationBlocked();
                    }
                });

        // This uses a 60-second timeout with zero retries and no backoff, so a slow server fails
        // after one attempt instead of a repeated POST.
        req.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60 * 1000, 0, 0f));

        queue.add(req);
    }

    /**
     * NotActive and any state not listed leave the "unregistered" text. An inactive registration
     * overrides every state with the certificate error text. The statusText null check skips
     * everything before the view exists.
     */
    private void updateConnectionStatus(MqttMonitor.ConnectionState connectionState) {
        if (statusText != null) {
            int resId = R.string.unregistered;
            switch (connectionState) {
                case NoInternet:
                case CannotReachIoT:
                    resId = R.string.cloud_error_no_network;
                    break;
                case CertificateError:
                    resId = R.string.cloud_cert_error;
                    break;
                case Connecting:
                case Reconnecting:
                    resId = R.string.cloud_connecting;
                    break;
                case Connected:
                    resId = R.string.cloud_connected;
                    break;
            }

            if (RegistrationChecker.isInactive(getContext())) {
                resId = R.string.cloud_cert_error;
            }
            statusText.setText(resId);
            gridSettings.refresh();
            // Any status update with a stored device id triggers another registration check, whose
            // answer arrives through registrationReceiver.
            if (gridSettings.getUuid().length() > 0) {
                RegistrationChecker.checkRegistrationStatus(gridSettings.getUuid(), getHostActivity(), false);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(registrationReceiver);
    }

    @Override
    public void onPause() {
        // mqttReceiver is unregistered here and registered again in onResume, so the two calls
        // stay balanced.
        super.onPause();
        resumed = false;
        localBroadcastManager.unregisterReceiver(mqttReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before anything else, so dialogs and toasts raised by callbacks during
        // this call are allowed.
        resumed = true;
        loadingLayout.setVisibility(View.GONE);

        if (getHostActivity() instanceof ComplianceAction) {
            ((ComplianceAction) getHostActivity()).setTitleRes(R.string.navigation_cloud_connect);
        }

        if (!CertificateStore.hasStoredCertificate(getHostActivity())) {
            showRegistrationBlocked();
        } else {
            showRegistered();
        }

        IntentFilter filter = createIntentFilter();
        filter.addAction("com.miverex.altair.mqtt");
        // The receiver is registered before the request broadcast below, so a status broadcast
        // that answers the request is not missed.
        localBroadcastManager.registerReceiver(mqttReceiver, filter);

        Intent request = new Intent("com.miverex.altair.mqtt.request");
        localBroadcastManager.sendBroadcast(request);

        gridSettings.refresh();
        if (gridSettings.getUuid().length() > 0 && !mqttConnected) {
            RegistrationChecker.checkRegistrationStatus(gridSettings.getUuid(), getHostActivity(), false);
        }

        // The button label matches what enableLocation will do. With no provider it offers system
        // settings; with a provider but no permission it offers the permission; with both it keeps
        // its current text, since the button is hidden.
        if (!locationService.isAnyProviderEnabled()) {
            enableLocationButton.setText(R.string.location_enable_system);
            return;
        }

        if (locationService.hasLocationPermission(getContext())) {
            return;
        }

        enableLocationButton.setText(R.string.location_enable_permission);
    }

    /**
     * Also assigns locationUpdateLayout, which the show* methods and the location switch listener
     * rely on.
     */
    private void setupLocationUpdateRate(View view) {
        final MqttPreferences.LocationUpdateRate rate = gridSettings.getLocationUpdateRate();
        final TextView locationRateLabel = (TextView) view.findViewById(R.id.txtLocRateLabel);
        locationUpdateLayout = (ViewGroup) view.findViewById(R.id.layout_locationUpdate);
        SeekBar locationUpdateRateSeekbar = (SeekBar) view.findViewById(R.id.seekbarLocUpdateRate);

        // With a max of 5, the bar has six positions, 0 through 5. Each position maps to a rate
        // through fromPosition, and the saved rate's position seeds the bar.
        locationUpdateRateSeekbar.setMax(5);
        locationUpdateRateSeekbar.setProgress(rate.position);

        locationUpdateRateSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the thumb while dragging, but the rate is saved only when the
                // touch ends, so intermediate positions are never persisted.
                locationRateLabel.setText(MqttPreferences.LocationUpdateRate.fromPosition(progress).labelResId);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                gridSettings.setLocationUpdateRate(MqttPreferences.LocationUpdateRate.fromPosition(seekBar.getProgress()));
                gridSettings.save();
                locationService.update();
            }
        });

        locationRateLabel.setText(rate.labelResId);
    }

    private void enableLocation() {
        if (!locationService.isAnyProviderEnabled()) {
            // The -1 request code is not handled by onActivityResult, which acts only on 42.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), -1);
            return;
        }

        if (!locationService.hasLocationPermission(getContext())) {
            // From M onward, a runtime request for fine and coarse location is made with code 7.
            // Earlier versions have no runtime prompt, so the user is sent to the app's details
            // settings instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionHelper.requestPermissionsWithSnackbar(getHostActivity(), TAG, "Location permission is not granted. Requesting permission",
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        7, R.string.snackbar_location_text);
                return;
            }

            Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appSettings.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            startActivity(appSettings);
        }
    }

    /**
     * Builds a single diagnostic string from Volley's error text, then the HTTP status, raw body
     * and message when a response exists, then the body's "error" JSON field if it parses. Any
     * parse or key failure appends a marker instead of throwing.
     */
    private void logDownloadError(VolleyError error) {
        Logger.error(TAG, "Some error downloading cert", error);
        String errorInfo = StatusUtils.volleyErrorText(error);

        if (error.networkResponse == null) {
            errorInfo = errorInfo + "[No network response!]";
        } else {
            errorInfo = errorInfo + "[Response code=" + error.networkResponse.statusCode + " data=" + new String(error.networkResponse.data) + " msg=" + error.getMessage() + "]";
            try {
                JSONObject errObj = new JSONObject(new String(error.networkResponse.data));
                String errMsg = errObj.getString("error");
                errorInfo = errorInfo + "[jsonerror=" + errMsg + "]";
            } catch (Exception jsonError) {
                errorInfo = errorInfo + "[Could not decode json?]";
                Logger.debug(TAG, jsonError.getMessage());
            }
        }

        Logger.error(TAG, "errinfo: " + errorInfo);

        // The toast appears only when the fragment is in the foreground; the analytics event is
        // logged either way.
        if (resumed) {
            Toast.makeText(getHostActivity(), R.string.cloud_cert_download_error, Toast.LENGTH_LONG).show();
        }
        AnalyticsLogger.logEvent("CLOUD_CONNECT", "Error", errorInfo, MintLogLevel.Error);
    }
}
