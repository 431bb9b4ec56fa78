/*
 * Walks a device from connection to a completed sampling run before handing it to the parent
 * fragment. Each status broadcast for this device calls updateStatus, which uses the step flags to
 * advance one step at a time. The steps are: request the device config, start sampling through
 * SamplingManager, then, once sampling has finished and a status carries instrument status and
 * config, call onDeviceReady. A system receiver watches Bluetooth bonding so a pairing prompt can
 * be shown and a failed bond closes the device. Cancel and back both stop sampling and close the
 * device through ComplianceListener.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.BaseFragment;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.logging.PairingPrompt;
import com.miverex.a4x_a5x.app.monitors.SamplingManager;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.AtmosphericSamplingResults;
import com.miverex.interop.networking.devicehandling.IBtDevice;
import com.miverex.interop.networking.devicehandling.IDevice;

public class ConnectingToDeviceFragment extends BaseFragment
    implements MainActivity.BackPressListener,
               SamplingManager.SamplingListener
{
    /**
     * Cast from the parent fragment in onCreate, so the parent must implement ComplianceListener.
     */
    private ComplianceListener listener;
    private IDevice device;
    private TextView statusText;
    private ImageView pairImage;
    /**
     * Set once a BOND_BONDING broadcast arrives. Afterwards, a not-connected status shows the
     * pairing prompt instead of the connecting text, and a later BOND_NONE for this device closes
     * it.
     */
    private boolean pendingBonding;
    /**
     * Step flags read by updateStatus. configReceived and samplingDone are never cleared in this
     * class, so each instance runs the sequence once.
     */
    private boolean monitorRequested;
    private boolean samplingDone;
    private boolean configRequested;
    private boolean configReceived;

    /**
     * Receives system bond broadcasts for every Bluetooth device; devices that are not IBtDevice
     * are skipped.
     */
    private BroadcastReceiver bondReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context,
                                      final Intent intent) {
                    if (intent == null)
                    {
                        return;
                    }

                    switch (intent.getAction())
                    {
                        case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                            if (!(device instanceof IBtDevice)) {
                                return;
                            }
                            final IBtDevice btDevice = (IBtDevice) device;

                            // Check if bonding with the device ended without a bond
                            final BluetoothDevice bluetoothDevice =
                                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            // A missing extra yields Integer.MIN_VALUE, which matches neither
                            // branch, so the broadcast is ignored.
                            int state =
                                    intent.getIntExtra(
                                            BluetoothDevice.EXTRA_BOND_STATE,
                                            Integer.MIN_VALUE
                                    );
                            // BOND_NONE is acted on only for this device's address, while the
                            // BOND_BONDING branch does not compare addresses.
                            if ((state == android.bluetooth.BluetoothDevice.BOND_NONE) &&
                                    (bluetoothDevice.getAddress()
                                            .equals(btDevice.getAddress()))) {
                                // A BOND_NONE without a preceding BOND_BONDING, such as for a
                                // device that was never bonding, is ignored.
                                if (!pendingBonding)
                                {
                                    return;
                                }

                                listener.closeDevice(device);
                                pairImage.setVisibility(View.GONE);
                            } else if (state == android.bluetooth.BluetoothDevice.BOND_BONDING) {
                                PairingPrompt.showPairingPrompt(
                                        device,
                                        getActivity(),
                                        statusText,
                                        pairImage
                                );
                                pendingBonding =
                                        true;
                            }
                            break;
                    }
                }
            };

    private BroadcastReceiver statusReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(@NonNull final Context context,
                                      @NonNull final Intent intent) {
                    final IDevice device =
                            intent.getParcelableExtra("com.miverex.altair.extra.device");
                    if (device == null)
                    {
                        return;
                    }
                    if (!device.equals(ConnectingToDeviceFragment.this.device))
                    {
                        return;
                    }

                    final String action = intent.getAction();
                    // Status broadcasts go to updateStatus. Config results either mark the config
                    // as received or, on failure, send another config request straight away, so
                    // requests repeat until one succeeds.
                    switch (action) {
                        case "com.miverex.altair.status": {
                            updateStatus(
                                    (A5xCurrentStatus)
                                            intent.getParcelableExtra(
                                                    "com.miverex.altair.extra.status"
                                            )
                            );
                            break;
                        }
                        case "com.miverex.altair.configGet.results":
                            final boolean success =
                                    intent.getBooleanExtra(
                                            "com.miverex.altair.extra.result",
                                            false
                                    );
                            // Setting configReceived does not start sampling by itself; the next
                            // connected status does.
                            if (success) {
                                configReceived =
                                        true;
                            }
                            else
                            {
                                Intent getConfigIntent =
                                        new Intent("com.miverex.altair.request.configGet")
                                                .putExtra("com.miverex.altair.extra.device",
                                                          ConnectingToDeviceFragment.this.device
                                                );
                                LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                                        .sendBroadcast(getConfigIntent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * Synchronized so the flag checks and updates for one status run together. In the usual path,
     * the first connected status sends the config request and sets configRequested, and connected
     * statuses before a successful result do nothing more. The first connected status after
     * configReceived starts sampling and sets monitorRequested. onSamplingCompleted then sets
     * samplingDone and requests status, and that status calls onDeviceReady if it carries
     * instrument status and config.
     */
    private synchronized void updateStatus(final A5xCurrentStatus currentStatus) {
        if (currentStatus.isConnected())
        {
            statusText.setText(R.string.loading_connected);
            pairImage.setVisibility(View.GONE);
            if (!configReceived)
            {
                if (!configRequested)
                {
                    Intent configIntent =
                            new Intent("com.miverex.altair.request.configGet")
                                    .putExtra("com.miverex.altair.extra.device",
                                              device
                                    );
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                            .sendBroadcast(configIntent);
                    configRequested = true;
                }
            }
            else if (!samplingDone)
            {
                if (!monitorRequested) {
                    // start sampling
                    SamplingManager samplingManager =
                            SamplingManager.getInstance(getActivity());
                    // Registering this fragment as the manager's listener routes
                    // onSamplingCompleted here; it is cleared again when sampling completes.
                    samplingManager.listener = this;
                    samplingManager.startSampling(
                            device,
                            2,
                            false
                    );
                    monitorRequested =
                            true;
                }
            } else {
                boolean resultsReady =
                        true;
                // Results need both instrument status and config; a status missing either keeps
                // waiting for another broadcast.
                if ((currentStatus.getInstrumentStatus() == null) ||
                        (currentStatus.getInstrumentConfig() == null))
                {
                    resultsReady =
                            false;
                }
                // No flag is set after onDeviceReady, so each later qualifying status calls it
                // again while this fragment still receives broadcasts.
                if ((getParentFragment() != null)
                    && resultsReady)
                {
                    listener.onDeviceReady(device,
                                                 true
                    );
                }
            }
        }
        else
        {
            // While bonding is pending, the pairing prompt stays up instead of the connecting
            // text.
            if (pendingBonding)
            {
                PairingPrompt.showPairingPrompt(
                        device,
                        getActivity(),
                        statusText,
                        pairImage
                );
            }
            else
            {
                statusText.setText(R.string.loading_connecting);
                pairImage.setVisibility(View.GONE);
            }
        }
    }

    public static ConnectingToDeviceFragment newInstance(@NonNull final IDevice device) {
        ConnectingToDeviceFragment retVal =
                new ConnectingToDeviceFragment();

        // supply parameters
        Bundle args =
                new Bundle();
        args.putParcelable("com.miverex.a5xApp.device",
                           device);
        retVal.setArguments(args);

        return retVal;
    }

    /**
     * Shared by the cancel button and the back press. It is synchronized like updateStatus, so
     * setting monitorRequested cannot interleave with a status step that starts sampling.
     */
    private synchronized void onCancelled()
    {
        // shut down any current sampling
        SamplingManager samplingManager =
                SamplingManager.getInstance(getActivity());
        samplingManager.cancelSampling(device);
        monitorRequested =
                true;                   // keeps sampling from being started again
        listener.closeDevice(device);
    }

    @Override
    public void onSamplingStarted(final IDevice device,
                                  final long sessionId) {
        // NOP
    }

    /**
     * The cancelled flag and the results are not read. Completion only advances the flags,
     * requests a fresh status so updateStatus can take the final step, and detaches this fragment
     * from the manager.
     */
    @Override
    public void onSamplingCompleted(final IDevice device,
                                    final boolean wasCancelled,
                                    final AtmosphericSamplingResults results) {
        // request the current status of the instrument
        monitorRequested =
                false;
        samplingDone =
                true;
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .sendBroadcast(new Intent("com.miverex.altair.request.status"));

        final SamplingManager samplingManager =
                SamplingManager.getInstance(getActivity());
        samplingManager.listener =
                null;
    }

    @Override
    public boolean onBackRequested(@NonNull final ComplianceAction action,
                                    final int sendSuccess) {
        return false;
    }

    /**
     * Always consumes back and cancels, whatever menuConsumedBack is.
     */
    @Override
    public boolean handleBackPress(final boolean menuConsumedBack) {
        onCancelled();
        return true;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = (ComplianceListener) getParentFragment();

        final Bundle args = getArguments();
        if (args != null) {
            device =
                    args.getParcelable("com.miverex.a5xApp.device");
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View retVal =
                inflater.inflate(
                        R.layout.fragment_connecting_to_device,
                        container,
                        false
                );

        statusText = (TextView) retVal.findViewById(R.id.text_connecting_status);
        pairImage = (ImageView) retVal.findViewById(R.id.image_confirm_pair);

        final View cancelButton = retVal.findViewById(R.id.button_cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Hides the cancel button and pair image before cancelling, so the button
                        // cannot trigger a second cancel.
                        cancelButton.setVisibility(View.GONE);
                        pairImage.setVisibility(View.GONE);
                        onCancelled();
                    }
                }
        );
        pairImage.setVisibility(View.GONE);

        return retVal;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears a config request whose reply never arrived, for example one answered while
        // statusReceiver was unregistered between onStop and onStart, so the next connected status
        // sends it again.
        if (configRequested &&
                (!configReceived))
        {
            configRequested =
                    false;
        }

        // check the status
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .sendBroadcast(new Intent("com.miverex.altair.request.status"));

        // Restores the pairing prompt after resume if bonding was under way; otherwise it shows
        // the connecting text until a status arrives.
        if (pendingBonding)
        {
            PairingPrompt.showPairingPrompt(
                    device,
                    getActivity(),
                    statusText,
                    pairImage
            );
        }
        else
        {
            statusText.setText(R.string.loading_connecting);
            pairImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // set up the intent filter
        IntentFilter intentFilter =
                new IntentFilter(
                        "com.miverex.altair.status"
                );
        intentFilter.addAction("com.miverex.altair.configGet.results");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .registerReceiver(statusReceiver,
                             intentFilter
                );

        intentFilter =
                new IntentFilter(
                        BluetoothDevice.ACTION_BOND_STATE_CHANGED
                );
        getActivity().registerReceiver(
                bondReceiver,
                intentFilter
        );
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregister ourselves
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .unregisterReceiver(statusReceiver);
        getActivity().unregisterReceiver(
                bondReceiver
        );
    }
}
