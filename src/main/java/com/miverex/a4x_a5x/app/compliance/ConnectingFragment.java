/*
 * Extends the shared connecting screen with a cancel button and Bluetooth pairing handling, and
 * reports cancellations to the parent fragment through DeviceListener. Bond-state broadcasts set
 * bondPending once bonding starts. From then on, status updates show the pairing prompt while the
 * device is not connected, and a bond that falls back to none is reported as a cancel. The bond
 * receiver is registered only between onStart and onStop.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.logging.PairingPrompt;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.devicehandling.IDevice;

public class ConnectingFragment extends com.miverex.a4x_a5x.app.ConnectingFragment
        implements MainActivity.BackPressListener {

    private TextView statusText;
    private ImageView pairImage;
    private boolean bondPending;
    /**
     * Set only when the parent fragment implements DeviceListener; the back press, the cancel
     * button and the bond receiver all call it.
     */
    protected DeviceListener listener;

    public static ConnectingFragment newInstance(IDevice device) {
        final ConnectingFragment fragment = new ConnectingFragment();
        final Bundle args = new Bundle();
        args.putParcelable("com.miverex.a5xApp.device", device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackRequested(ComplianceAction container, int navId) {
        return false;
    }

    @Override
    public boolean handleBackPress(boolean animate) {
        // Back is treated as a cancel, and returning true consumes the press.
        listener.onDeviceCancelled(device);
        return true;
    }

    @Override
    protected synchronized void onStatusUpdate(A5xCurrentStatus status) {
        super.onStatusUpdate(status);
        // While bonding is pending and the device is not connected, every status update shows the
        // pairing prompt again; any other status hides the pairing image.
        if (!status.isConnected() && bondPending) {
            PairingPrompt.showPairingPrompt(device, getActivity(), statusText, pairImage);
        } else {
            pairImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getParentFragment() instanceof DeviceListener) {
            listener = (DeviceListener) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may return no view, and then none of the cancel or pairing views are
        // wired.
        if (v == null) {
            return null;
        }
        statusText = ((TextView) v.findViewById(R.id.text_connecting_status));
        pairImage = (ImageView) v.findViewById(R.id.image_confirm_pair);
        pairImage.setVisibility(View.GONE);

        final View cancelButton = v.findViewById(R.id.button_cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the cancel is reported, the button and the pairing image are hidden, so
                // this button cannot send it a second time.
                listener.onDeviceCancelled(device);
                cancelButton.setVisibility(View.GONE);
                pairImage.setVisibility(View.GONE);
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered with the activity and matched by the unregister in onStop.
        getActivity().registerReceiver(bondReceiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"));
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(bondReceiver);
    }


    private BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    final BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // A missing bond-state extra yields ERROR, which matches neither branch below.
                    final int bondState =
                            intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    // Loss of the bond for this device's address counts as a cancel only after
                    // bonding was seen; before that it is ignored.
                    if (bondState == BluetoothDevice.BOND_NONE && btDevice.getAddress()
                            .equals(device.getAddress())) {
                        if (!bondPending) {
                            return;
                        }
                        listener.onDeviceCancelled(device);
                        pairImage.setVisibility(View.GONE);
                    } else if (bondState == BluetoothDevice.BOND_BONDING) {
                        PairingPrompt.showPairingPrompt(device, getActivity(), statusText, pairImage);
                        bondPending = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
