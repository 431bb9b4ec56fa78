/*
 * Shows or hides a one-line status banner from two triggers: refresh reads the connection monitor
 * and the navigation adapter's device list, and onDeviceDisconnected names an instrument that has
 * gone. Both post their work to the activity's UI thread, because the text and background views
 * may only be changed there. Both end in show, which sets the text and makes the background
 * visible. A disconnect message stays up until the next refresh replaces or hides it.
 */
package com.miverex.a4x_a5x.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.logging.DeviceNames;
import com.miverex.a4x_a5x.app.monitors.ConnectionStatusMonitor;
import com.miverex.interop.networking.devicehandling.IDevice;

/**
 * The banner under the toolbar: while instruments are connected it tells of a cloud connection
 * that is failing, and it tells when an instrument has gone.
 */
public class StatusBannerController {
    private final Context context;
    private final ConnectionStatusMonitor statusMonitor;
    private final NavigationAdapter navigationAdapter;
    private final TextView statusText;
    private final View statusBackground;
    private final MainActivity activity;

    public StatusBannerController(Context context, ConnectionStatusMonitor statusMonitor, NavigationAdapter navigationAdapter,
                                  TextView statusText, View statusBackground, MainActivity activity) {
        this.context = context;
        this.statusMonitor = statusMonitor;
        this.navigationAdapter = navigationAdapter;
        this.statusText = statusText;
        this.statusBackground = statusBackground;
        this.activity = activity;
    }

    public void refresh() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner is hidden, not just emptied, when no instrument is listed or the
                // monitor reports no error, so a cloud problem with zero devices shows nothing.
                if (navigationAdapter.getDevices().length == 0 || !statusMonitor.hasConnectionError()) {
                    statusBackground.setVisibility(View.GONE);
                    return;
                }
                // NoInternet and CannotReachIoT share one message, and any other state with an
                // error reported is shown as still connecting.
                switch (statusMonitor.getConnectionState()) {
                    case NoInternet:
                    case CannotReachIoT:
                        show(context.getString(R.string.cloud_error_no_network));
                        break;
                    case CertificateError:
                        show(context.getString(R.string.cloud_cert_error));
                        break;
                    default:
                        show(context.getString(R.string.cloud_connecting));
                        break;
                }
            }
        });
    }

    /**
     * Shown whatever the device count or cloud state, unlike refresh.
     */
    public void onDeviceDisconnected(final IDevice device) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(context.getString(R.string.device_disconnected, DeviceNames.getDeviceName(device)));
            }
        });
    }

    private void show(CharSequence text) {
        statusText.setText(text);
        statusBackground.setVisibility(View.VISIBLE);
    }
}
