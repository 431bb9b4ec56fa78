package com.miverex.a4x_a5x.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.prefs.PasswordPreferences;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.devicehandling.IDevice;

public class ConnectingFragment extends BaseFragment2 {
    private TextView statusText;
    private boolean navigating;
    private boolean configRequested;
    private boolean configReceived;
    private PasswordPreferences policy;

    private BroadcastReceiver statusReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");
            if (device != null)
            {
                // Broadcasts carrying another device are dropped, and intents with no device extra
                // are ignored entirely.
                if (!device.equals(ConnectingFragment.this.device))
                    return;

                if (intent.getAction().equals("com.miverex.altair.status"))
                {
                    onStatusUpdate((A5xCurrentStatus)intent.getParcelableExtra("com.miverex.altair.extra.status"));
                }
                else if (intent.getAction().equals("com.miverex.altair.configGet.results"))
                {
                    // A false or missing result leaves configReceived unset and clears
                    // configRequested, so the next status update sends a new request.
                    boolean result = intent.getBooleanExtra("com.miverex.altair.extra.result", false);
                    if (result)
                    {
                        configReceived = true;
                    }
                    else
                    {
                        configRequested = false;
                    }
                }
            }
        }
    };

    /**
     * Returns a new fragment instance. It is used to pass the IDevice in as an argument.
     * @param device
     *      Can be null. If the passed in device doesn't match the expected then nothing happens.
     * @return
     *      New ConnectingFragment instance with device argument.
     */
    public static ConnectingFragment newInstance(IDevice device)
    {
        ConnectingFragment fragment = new ConnectingFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.miverex.a5xApp.device", device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPasswordSuccess()
    {
    }

    @Override
    protected void onPasswordFailure()
    {
    }

    protected synchronized void onStatusUpdate(final A5xCurrentStatus status)
    {
        // Once a password has been sent or the prompt shown, later status broadcasts are ignored,
        // so each connection makes at most one password attempt.
        if (navigating)
            return;

        if (status.isConnected())
        {
            statusText.setText(R.string.loading_connected);

            // Both the instrument's config and its status must be reported before any password is
            // chosen; until then each status update returns early and waits.
            boolean hasPasswords = status.getInstrumentConfig() != null && status.getInstrumentStatus() != null;
            // Password handling waits until a configuration read has succeeded. The request goes
            // out once, and again after a failed result; returning here means the next status
            // broadcast after a successful result continues past this point.
            if (!this.configReceived)
            {
                if (!this.configRequested)
                {
                    Intent requestIntent = new Intent("com.miverex.altair.request.configGet");
                    requestIntent.putExtra("com.miverex.altair.extra.device", device);
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(requestIntent);

                    this.configRequested = true;
                }

                return;
            }

            if (getParentFragment() == null || !hasPasswords)
                return;

            // The device is already unlocked and a password is saved for it, so none is sent.
            if (status.isAvailable() && policy.enabled && policy.hasDevicePassword(device))
            {
                onDeviceUnlocked();
                return;
            }

            // Set before choosing a password so the prompt or send below runs only once, even when
            // more status broadcasts follow.
            this.navigating = true;

            // Prefer the password saved for this device, then the last used one, else ask the user
            int password;
            if (policy.enabled && policy.hasDevicePassword(device))
            {
                password = policy.getDevicePassword(device);
            }
            else
            if (policy.enabled && policy.canReuseLastPassword())
            {
                password = policy.lastUsed;
            }
            else
            {
                promptForPassword();
                return;
            }

            sendPassword(password);
        }
        else
        {
            // A status that is not connected shows link loss and keeps waiting; the navigating
            // flag is left unchanged.
            statusText.setText(getString(R.string.notification_link_loss) + "\r\n" + getString(R.string.loading_connecting));
        }
    }

    private void onDeviceUnlocked()
    {
        if (listener != null)
            listener.onSelected();
    }

    private void promptForPassword()
    {
        if (listener != null)
            listener.onDeselected();
    }

    private void sendPassword(int password)
    {
        requestPasswordCheck(password);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null)
        {
            this.device = args.getParcelable("com.miverex.a5xApp.device");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_connecting_to_device, container, false);
        statusText = (TextView)view.findViewById(R.id.text_connecting_status);

        View btn = view.findViewById(R.id.button_cancel);
        // The cancel button is never shown on this screen.
        btn.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Asks for a fresh status so the flow starts without waiting for the next periodic
        // broadcast.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("com.miverex.altair.request.status"));
        statusText.setText(R.string.loading_connecting);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Created before the receiver is registered, so onStatusUpdate always sees a policy.
        policy = new PasswordPreferences(getActivity());

        IntentFilter filter = new IntentFilter("com.miverex.altair.status");
        filter.addAction("com.miverex.altair.configGet.results");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(statusReceiver, filter);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Paired with the registration in onStart, so no updates reach the fragment while it is
        // stopped.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(statusReceiver);
    }
}
