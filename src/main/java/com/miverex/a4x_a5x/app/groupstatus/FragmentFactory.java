/*
 * One fragment class draws one of two screens, chosen by whether its arguments hold a device.
 * Without a device it hosts a pairing screen in a child container. With one it shows a note that
 * the instrument was added, and its Done button resets the activity's navigation through
 * ComplianceAction. The two factory methods set up these two cases.
 */
package com.miverex.a4x_a5x.app.groupstatus;

import android.content.Context;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.BaseFragment;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.PairingContainerFragment;
import com.miverex.a4x_a5x.app.PairingNoNfcFragment;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.logging.StatusUtils;
import com.miverex.interop.networking.devicehandling.IDevice;

/**
 * The group screens shown over the content (MainActivity.showFragment): pairing one more
 * instrument, or the note that an instrument was added.
 */
public class FragmentFactory extends BaseFragment {

    public static FragmentFactory newConnectNewDeviceFragment() {
        return new FragmentFactory();
    }

    public static FragmentFactory newDeviceAddedFragment(IDevice device) {
        FragmentFactory fragment = new FragmentFactory();
        Bundle args = new Bundle();
        args.putParcelable("com.miverex.a5xApp.device", device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // newConnectNewDeviceFragment sets no arguments at all, which also counts as no device.
        IDevice device = getArguments() == null ? null : (IDevice) getArguments().getParcelable("com.miverex.a5xApp.device");
        if (device == null) {
            // The same pairing screen as the drawer's Add device, by the same NFC rule.
            View view = inflater.inflate(R.layout.fragment_container, container, false);
            // Only on first creation; after recreation the child manager restores the pairing
            // fragment itself, and replacing it would lose its state.
            if (savedInstanceState == null) {
                NfcManager nfcManager = (NfcManager) getActivity().getSystemService(Context.NFC_SERVICE);
                // NFC pairing is chosen only when the system has an NFC service and a default
                // adapter; otherwise the no-NFC pairing screen is used.
                getChildFragmentManager().beginTransaction().replace(R.id.container,
                        nfcManager != null && nfcManager.getDefaultAdapter() != null
                                ? new PairingContainerFragment() : new PairingNoNfcFragment()).commit();
            }
            return view;
        }
        View view = inflater.inflate(R.layout.fragment_device_added, container, false);
        ((TextView) view.findViewById(R.id.text_device_name)).setText(getString(R.string.device_added,
                StatusUtils.deviceDisplayName(device, null)));
        view.findViewById(R.id.button_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ComplianceAction) getActivity()).resetNavigation();
            }
        });
        return view;
    }
}
