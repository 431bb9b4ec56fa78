/*
 * Runs a profile write to instruments inside one child container. It moves from connect
 * instructions (an NFC or non-NFC variant) to a connecting screen, then to a password or writing
 * screen, swapping child fragments as callbacks arrive from those children and from local service
 * broadcasts. All callbacks share the fields currentDevice, transitioning and bulkMode.
 * currentDevice is set on connect and cleared when a device leaves, and clearing it returns the
 * view to the instructions. Outside bulk mode, a cancel or dismissal resets the activity's
 * navigation instead.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miverex.a4x_a5x.app.AnimatedView;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.SelectionListener;
import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;
import com.miverex.a4x_a5x.app.data.ConfigDatabase;
import com.miverex.a4x_a5x.app.reconnecting.ReconnectFactory;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xService;
import com.miverex.interop.networking.devicehandling.IDevice;

public class BulkWriteFragment extends AnimatedView
        implements MainActivity.BackPressHandler, DeviceListener, SelectionListener, ConfigWriteHandler {

    /**
     * Id of the profile to write, read from the arguments and handed to the writing screen.
     */
    private String configKey;
    private Toolbar toolbar;
    /**
     * Device passed in through newInstance, possibly null; cancel and dismiss compare against it
     * to choose between returning to the instructions and sending a disconnect.
     */
    private IDevice pendingDevice;
    /**
     * Device that is connecting or connected; null while the instructions are shown, which is also
     * the only state in which the toolbar close action leaves.
     */
    private IDevice currentDevice;
    /**
     * Set by onSelected so that repeated selections don't stack transactions; cleared again when a
     * device connects or the selection changes.
     */
    private boolean transitioning;
    private boolean bulkMode;

    /**
     * Loaded once in onCreate; stays null when no record matches configKey, and titles then fall
     * back to a placeholder string resource.
     */
    private ComplianceConfigRecord profile;

    /**
     * config must not be null, since only its id is stored; the record itself is read again from
     * the database in onCreate.
     */
    public static BulkWriteFragment newInstance(final IDevice device, final ComplianceConfigRecord config,
                                                boolean bulkMode) {
        final BulkWriteFragment fragment = new BulkWriteFragment();
        final Bundle args = new Bundle();
        args.putParcelable("com.miverex.altair.extra.device", device);
        args.putBoolean("BULK", bulkMode);
        args.putString("CONFIG_KEY", config.getId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chooses the instruction screen by whether the device has an NFC adapter at all: a null
     * default adapter selects the unavailable variant. The close icon comes back because no device
     * is active here, and animate is false only for the first display from onCreateView.
     */
    private void showInstructions(boolean animate) {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
        final NfcManager nfcManager = (NfcManager) getActivity().getSystemService(Context.NFC_SERVICE);
        final NfcAdapter adapter = nfcManager.getDefaultAdapter();
        final String instructions = String.format(getString(R.string.compliance_write_connect_details),
                profile != null ? profile.getName() : getString(R.string.unknown_due_date));
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        }
        transaction
                .replace(R.id.container,
                        adapter == null
                                ? NfcUnavailableFragment.newInstance(instructions)
                                : NfcAvailableFragment.newInstance(instructions))
                .commit();
    }

    /**
     * The guard stops a second selection from replacing the writing screen again before a device
     * callback clears transitioning.
     */
    @Override
    public void onSelected() {
        if (transitioning) {
            return;
        }
        transitioning = true;
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)

                .replace(R.id.container,
                        ComplianceSettingsWritingFragment.newInstanceWithoutCheck(currentDevice, configKey))
                .commit();
    }

    @Override
    public void onDeselected() {
        // Skipped when the password screen is already in the container, so repeated deselection
        // doesn't replay the transition.
        if (!(getChildFragmentManager().findFragmentById(R.id.container) instanceof EnterPasswordFragment)) {
            getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                    .replace(R.id.container, EnterPasswordFragment.newInstance(currentDevice))
                    .commit();
        }
    }

    /**
     * Only a non-null device arriving while none is active starts a connection; others are
     * ignored, yet true is returned for every input, including null.
     */
    @Override
    public boolean handleDevice(IDevice device) {
        if (currentDevice == null && device != null) {
            onDeviceConnect(device, true);
        }
        return true;
    }

    /**
     * Clearing the navigation icon hides close while a device is active. The service is started
     * for the device with a reconnect factory, then the connecting screen replaces whatever is
     * shown; commitAllowingStateLoss lets this commit even after the state has been saved.
     * Clearing transitioning re-arms onSelected.
     */
    @Override
    public void onDeviceConnect(IDevice device, boolean fromSelection) {
        currentDevice = device;

        toolbar.setNavigationIcon(null);
        getActivity().startService(A5xService.createStartIntent(getActivity(), currentDevice, null, new ReconnectFactory()));
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fromSelection) {
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        }
        transaction
                .replace(R.id.container, ConnectingFragment.newInstance(currentDevice))
                .commitAllowingStateLoss();
        transitioning = false;
    }

    /**
     * Performs the same steps as onDeviceConnect, for the newly selected device.
     */
    @Override
    public void onDeviceSelectionChanged(IDevice device, boolean fromSelection) {
        currentDevice = device;

        toolbar.setNavigationIcon(null);
        getActivity().startService(A5xService.createStartIntent(getActivity(), currentDevice, null, new ReconnectFactory()));
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fromSelection) {
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        }
        transaction
                .replace(R.id.container, ConnectingFragment.newInstance(currentDevice))
                .commitAllowingStateLoss();
        transitioning = false;
    }

    /**
     * Outside bulk mode, every cancel leaves through resetNavigation. In bulk mode, a device other
     * than pendingDevice does not go back to the instructions; a local broadcast asks the service
     * to disconnect currentDevice instead. device must be non-null, since equals is called on it.
     */
    @Override
    public void onDeviceCancelled(IDevice device) {
        if (!bulkMode) {
            ((ComplianceAction) getActivity()).resetNavigation();
            return;
        }
        if (!device.equals(pendingDevice)) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                    .sendBroadcast(A5xService.createDisconnectIntent(currentDevice));
            return;
        }
        currentDevice = null;
        showInstructions(true);
    }

    /** Profiles written here are not checked afterwards; the write ends like a dismissal. */
    @Override
    public void startComplianceCheck(IDevice device, boolean afterWrite) {
        onDeviceDismissed(device);
    }

    /**
     * Like startComplianceCheck, this and closeConfig end the same way as a dismissal.
     */
    @Override
    public void showConfigResult(IDevice device) {
        onDeviceDismissed(device);
    }

    @Override
    public void closeConfig(IDevice device) {
        onDeviceDismissed(device);
    }

    /**
     * Uses the same branching as onDeviceCancelled, so dismissal and cancellation lead to
     * identical screens.
     */
    @Override
    public void onDeviceDismissed(IDevice device) {
        if (!bulkMode) {
            ((ComplianceAction) getActivity()).resetNavigation();
            return;
        }
        if (!device.equals(pendingDevice)) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                    .sendBroadcast(A5xService.createDisconnectIntent(currentDevice));
            return;
        }
        currentDevice = null;
        showInstructions(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigDatabase db = null;
        if (getArguments() != null) {
            pendingDevice = getArguments().getParcelable("com.miverex.altair.extra.device");
            bulkMode = getArguments().getBoolean("BULK");
            configKey = getArguments().getString("CONFIG_KEY");

            // The database is opened only for this lookup and is closed in finally even if the
            // query throws.
            try {
                db = ConfigDatabase.create(getActivity());
                profile = db.query(ComplianceConfigRecord.class).equalTo("id", configKey)
                        .findFirst();
            } finally {
                if (db != null) {
                    db.close();
                }
            }

        }
        // Registered here and unregistered in onDetach, so broadcasts are handled for as long as
        // the fragment is attached.
        final IntentFilter intent = new IntentFilter();
        intent.addAction("com.miverex.altair.service.deviceRemoved");
        intent.addAction("com.miverex.altair.status");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(deviceReceiver, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_container_with_toolbar, container, false);

        toolbar = (Toolbar) v.findViewById(R.id.tool_bar);
        toolbar.setTitle(String.format(getString(R.string.compliance_mode_bulk_writing_title),
                profile != null ? profile.getName() : getString(R.string.unknown_due_date)));
        // Close only leaves the screen when no device is active; while connecting, the icon has
        // been cleared as well.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentDevice == null) {
                    ((ComplianceAction) getActivity()).resetNavigation();
                }
            }
        });

        // Child content is created only on a fresh start with an empty container, because after
        // recreation the child fragment manager restores the previous child. Bulk mode or a
        // missing device starts from the instructions; otherwise the fragment connects straight to
        // pendingDevice with no animation.
        if ((savedInstanceState == null) && getChildFragmentManager().getFragments().isEmpty()) {
            if (bulkMode || pendingDevice == null) {
                showInstructions(false);
            } else {
                onDeviceConnect(pendingDevice, false);
            }
        }
        return v;
    }

    @Override
    public void onDetach() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(deviceReceiver);
        super.onDetach();
    }

    @Override
    public void onStart() {
        // The drawer is enabled only between onStart and onStop.
        super.onStart();
        ((ComplianceAction) getActivity()).setDrawerEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((ComplianceAction) getActivity()).setDrawerEnabled(false);
    }

    private BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");
            switch (intent.getAction()) {
                // Removal of the active device clears it and returns to the instructions; removal
                // of any other device, or a missing extra, is ignored.
                case "com.miverex.altair.service.deviceRemoved":
                    if (device != null && device.equals(currentDevice)) {
                        currentDevice = null;
                        showInstructions(true);
                    }
                    break;
                case "com.miverex.altair.status":
                    final A5xCurrentStatus status = intent.getParcelableExtra("com.miverex.altair.extra.status");
                    // Each connecting status starts Bluetooth discovery and cancels it 1000 ms
                    // later through a Handler on the receiving thread's looper.
                    if (status != null && status.isConnecting()) {
                        try {
                            BluetoothAdapter.getDefaultAdapter().startDiscovery();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                                    } catch (Exception e) {
                                        // Bluetooth may be off or unavailable.
                                    }
                                }
                            }, 1000);
                        } catch (Exception e) {
                            // Bluetooth may be off or unavailable.
                        }
                    }
                    break;
            }
        }
    };
}
