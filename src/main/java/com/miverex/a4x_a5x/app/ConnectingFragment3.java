/*
 * Shows progress while one device connects or disconnects and hands the screen over once the
 * device is loaded. The arguments set the device and whether this is a connect or a disconnect. A
 * local status receiver feeds updateStatus, which swaps the parent's container for the content
 * fragment when a connected status has both instrument config and status. While connecting, a
 * system bond-state receiver shows the pairing prompt and disconnects if a seen pairing is
 * removed. A delayed failure dialog is posted when the view is created and removed in onDestroy.
 */
package com.miverex.a4x_a5x.app;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miverex.a4x_a5x.app.logging.DeviceNames;
import com.miverex.a4x_a5x.app.logging.PairingPrompt;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xService;
import com.miverex.interop.networking.devicehandling.IBtDevice;
import com.miverex.interop.networking.devicehandling.IDevice;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ConnectingFragment3 extends Fragment {
    private TextView statusText;
    private ImageView confirmImage;
    /**
     * Fixed from the arguments, default true. It decides the texts, the cancel button and whether
     * the bond receiver is registered.
     */
    private boolean connecting;
    /**
     * Set once a BOND_BONDING broadcast arrives. From then on the pairing prompt takes priority
     * over the connecting text.
     */
    private boolean bonded;
    private IDevice device;
    private LocalBroadcastManager broadcastManager;
    /**
     * Created with the fragment, so its callbacks run on the main thread. onDestroy clears it so
     * the failure dialog cannot appear after the fragment is gone.
     */
    private Handler handler = new Handler();

    /**
     * The delay is 5 × 60 × 1000 = 300000 ms. The dialog cannot be cancelled, so OK is the only
     * way out, and it sends a disconnect broadcast and hides the confirm image.
     */
    private void scheduleFailureDialog() {
        // if this screen is still shown after five minutes, show a dialog saying the connection failed
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String deviceName = DeviceNames.getDeviceName(device);
                new AlertDialog.Builder(ConnectingFragment3.this.getActivity())
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent disconnect = new Intent("com.miverex.altair.mqtt.disconnect");
                                broadcastManager.sendBroadcast(disconnect);
                                confirmImage.setVisibility(View.GONE);
                            }
                        }).setTitle(R.string.connecting_failure_title).setMessage(String.format(getString(R.string.connecting_failure_desc), deviceName))
                        .setCancelable(false)
                        .show();
            }
        }, 5 * 60 * 1000);
    }

    /**
     * Bond changes are system broadcasts, so this receiver is registered on the activity rather
     * than the local manager, and only while connecting. Devices that are not IBtDevice are
     * ignored.
     */
    private BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null)
                return;

            switch(intent.getAction()) {
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    if(!(device instanceof IBtDevice))
                        return;

                    IBtDevice btDevice = (IBtDevice)device;

                    BluetoothDevice bondDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    @SuppressWarnings("unused")
                    int oldState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);

                    // Disconnects only when this device's address drops to BOND_NONE after bonding
                    // was seen.
                    if(bondState == BluetoothDevice.BOND_NONE && bondDevice.getAddress().equals(btDevice.getAddress())) {
                        if(!bonded)
                            return; // only react to unbonding once pairing was seen on this screen

                        Intent disconnect = A5xService.createDisconnectIntent(btDevice);
                        broadcastManager.sendBroadcast(disconnect);

                        confirmImage.setVisibility(View.GONE);
                    }
                    if(bondState == BluetoothDevice.BOND_BONDING) {
                        // show text if we are waiting for them to accept
                        PairingPrompt.showPairingPrompt(device, getActivity(), statusText, confirmImage);
                        bonded = true;
                    }
                    break;
            }
        }
    };

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @SuppressWarnings("PointlessBooleanExpression")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores status broadcasts with no device or for another device.
            IDevice d = intent.getParcelableExtra("com.miverex.altair.extra.device");
            if(d == null)
                return;
            if(d.equals(device) == false)
                return;

            A5xCurrentStatus status;
            switch(intent.getAction()) {
                case "com.miverex.altair.status":
                    status = intent.getParcelableExtra("com.miverex.altair.extra.status");
                    updateStatus(status);
                    break;
            }
        }
    };

    /**
     * When connecting, a connected status shows "connected" and may hand over. Without a connected
     * status, a seen bond keeps the pairing prompt, and otherwise "connecting" is shown. When
     * disconnecting, every status shows "disconnecting".
     */
    private synchronized void updateStatus(A5xCurrentStatus status) {
        if(this.connecting) {
            if(status.isConnected() == true) {
                statusText.setText(R.string.loading_connected);
                this.confirmImage.setVisibility(View.GONE);

                // the instrument could be loading (its just connected, but not loaded) or already loaded
                boolean deviceLoaded = status.getInstrumentStatus() != null && status.getInstrumentConfig() != null;

                // The parent must be a BaseDeviceFragment, or the cast below throws. Without both
                // instrument status and config, the screen waits for a later status.
                if(this.getParentFragment() != null && deviceLoaded) {
                    // hand the container over to the parent's content fragment for this status
                    BaseDeviceFragment fragment = (BaseDeviceFragment)this.getParentFragment();
                    fragment.getChildFragmentManager().beginTransaction().replace(R.id.container, fragment.createContentFragment(status)).commit();
                }
            }
            else if(bonded) {
                PairingPrompt.showPairingPrompt(device, getActivity(), statusText, confirmImage);
            }
            else {
                statusText.setText(R.string.loading_connecting);
                confirmImage.setVisibility(View.GONE);
            }
        }
        else {
            statusText.setText(R.string.loading_disconnecting);
            confirmImage.setVisibility(View.GONE);
        }
    }

    /**
     * The device key is the same one BaseFragment2 reads, so fragments created later can get the
     * device in the same way.
     */
    public static ConnectingFragment3 newInstance(IDevice device, boolean connecting) {
        ConnectingFragment3 f = new ConnectingFragment3();

        Bundle args = new Bundle();
        args.putParcelable("com.miverex.a5xApp.device", device);
        args.putBoolean("com.miverex.connecting", connecting);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context's manager is kept for the receivers, the cancel button and the
        // failure dialog, so onAttach has to run before any of them.
        this.broadcastManager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        if(args != null) {
            this.device = args.getParcelable("com.miverex.a5xApp.device");
            this.connecting = args.getBoolean("com.miverex.connecting", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_connecting_to_device, container, false);

        statusText = (TextView)v.findViewById(R.id.text_connecting_status);
        confirmImage = (ImageView) v.findViewById(R.id.image_confirm_pair);
        // The confirm image is hidden again further down, so the screen starts with it hidden
        // after the prompt call.
        PairingPrompt.showPairingPrompt(device, getActivity(), statusText, confirmImage);

        final View cancelButton = v.findViewById(R.id.button_cancel);
        // Only a connect can be cancelled. The button hides itself on tap, so one tap sends one
        // disconnect intent.
        if(this.connecting) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelButton.setVisibility(View.GONE);
                    broadcastManager.sendBroadcast(A5xService.createDisconnectIntent(device));

                    statusText.setText(R.string.loading_disconnecting);
                    confirmImage.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getString(R.string.cancelled_connecting), Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            cancelButton.setVisibility(View.GONE);
        }

        confirmImage.setVisibility(View.GONE);
        ProgressWheel wheel = (ProgressWheel)v.findViewById(R.id.progress_wheel);

        // The wheel stops when MainActivity.wheelSpinning is true and spins otherwise.
        if (MainActivity.wheelSpinning) {
            wheel.stopSpinning();
        } else {
            wheel.spin();
        }

        scheduleFailureDialog();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status request carries no device. The reply is filtered by device in statusReceiver.
        this.broadcastManager.sendBroadcast(new Intent("com.miverex.altair.request.status"));

        // Brings the texts back in line after the fragment resumes: the pairing prompt if bonding
        // was seen, otherwise the connect or disconnect text.
        if(bonded) {
            PairingPrompt.showPairingPrompt(device, this.getActivity(), statusText, confirmImage);
        }
        else {
            statusText.setText(this.connecting ? R.string.loading_connecting : R.string.loading_disconnecting);
            confirmImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter statusIntentFilter = new IntentFilter("com.miverex.altair.status");
        this.broadcastManager.registerReceiver(this.statusReceiver, statusIntentFilter);

        // connecting does not change after onCreate, so onStop unregisters exactly what was
        // registered here.
        if(connecting) {
            IntentFilter bondIntentFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            this.getActivity().registerReceiver(bondReceiver, bondIntentFilter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.broadcastManager.unregisterReceiver(statusReceiver);

        if(connecting)
            this.getActivity().unregisterReceiver(bondReceiver);
    }
}
