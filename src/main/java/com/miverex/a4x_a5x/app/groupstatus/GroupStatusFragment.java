/*
 * Lists connected devices and keeps the list in sync through local broadcasts. On resume it
 * registers a receiver and requests the instrument list; each list reply reconciles the adapter
 * rows and then requests statuses, and each status reply updates one row's name, colour state,
 * icon and alarm text. The evacuation alarm of each device is kept in a map, and the highest value
 * in it sets the icon of the local evacuation menu item. Adapter row actions resolve to devices: a
 * click selects the instrument, ping broadcasts a pairing indication, and disconnect removes the
 * row, switches screens and broadcasts the disconnect two seconds later.
 */
package com.miverex.a4x_a5x.app.groupstatus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.miverex.a4x_a5x.app.ColorSpanHelper;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.AnimatedView;
import com.miverex.a4x_a5x.app.ConnectingFragment2;
import com.miverex.a4x_a5x.app.ConnectingFragment3;
import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.logging.AnalyticsLogger;
import com.miverex.a4x_a5x.app.logging.DeviceNames;
import com.miverex.a4x_a5x.app.logging.StatusUtils;
import com.miverex.a4x_a5x.app.monitors.AlarmMonitor;
import com.miverex.a4x_a5x.app.monitors.AlarmType;
import com.miverex.a4x_a5x.app.monitors.ConnectionStatusMonitor;
import com.miverex.a4x_a5x.app.monitors.SensorAlarmMonitor;
import com.miverex.a4x_a5x.app.prefs.SettingsPreferences;
import com.miverex.a4x_a5x.app.telemetry.CertificateStore;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xService;
import com.miverex.a5x.library.IntentHelper;
import com.miverex.interop.networking.devicehandling.IDevice;
import com.splunk.mint.MintLogLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GroupStatusFragment extends AnimatedView implements GroupStatusAdapter.RowActionListener {
    private static final String TAG = "com.miverex.a4x_a5x.app.e.b";

    // keeps track of the evacuation alarm of each individual device
    private HashMap<String, AlarmType> alarmsByDevice = new HashMap<>();

    /**
     * Receives the adapter's current device array on every list reply and on every status update.
     */
    public interface InstrumentListListener {
        void onInstrumentsChanged(IDevice[] instrumentList);
    }

    private InstrumentListListener instrumentListener;
    /**
     * Last reported device count. Starting from 0, an analytics event is logged only when a list
     * reply changes the count.
     */
    private int instrumentCount = 0;
    private RecyclerView recyclerView;
    private GroupStatusAdapter adapter;
    private MenuItem connectNewItem;
    private MenuItem localEvacItem;
    private FloatingActionButton addInstrumentButton;

    public static GroupStatusFragment newInstance() {
        return new GroupStatusFragment();
    }

    /**
     * The add button is hidden once there are six or more rows: with five rows it shows, with six
     * it does not. INVISIBLE keeps its layout space.
     */
    private void updateFabVisibility() {
        addInstrumentButton.setVisibility(adapter.getItemCount() >= 6 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Returns the "connected" text when nothing is alarming. Otherwise it collects the
     * instrument's highest alarm and each alarming sensor's highest alarm, then picks the overall
     * highest with StatusUtils.highestOf. An instrument alarm yields the instrument label; a
     * sensor alarm yields the sensor's gas name followed by its alarm label.
     */
    private String buildStatusText(A5xCurrentStatus status, AlarmMonitor monitor) {
        String statusText = getString(R.string.instrument_connected);
        ArrayList<AlarmType> alarms = new ArrayList<>();

        if (monitor.instrumentAlarms.getHighestActiveAlarm() != AlarmType.ALARM_NONE) {
            alarms.add(monitor.instrumentAlarms.getHighestActiveAlarm());
        }

        HashMap<SensorAlarmMonitor, AlarmType> sensorAlarms = new HashMap<>();
        for (SensorAlarmMonitor sensorAlarmMonitor : monitor.sensorAlarms) {
            if (sensorAlarmMonitor.hasActiveAlarm()) {
                sensorAlarms.put(sensorAlarmMonitor, sensorAlarmMonitor.getHighestActiveAlarm());
            }
        }

        if (sensorAlarms.size() > 0) {
            alarms.addAll(sensorAlarms.values());
        }

        if (alarms.size() > 0) {
            CharSequence alarmText = "";
            AlarmType highest = StatusUtils.highestOf(alarms);
            // When the instrument alarms contain the overall highest, the label shown is for the
            // instrument's own highest active alarm.
            if (monitor.instrumentAlarms.containsAlarm(highest)) {
                alarmText = ConnectionStatusMonitor.getAlarmLabel(monitor.instrumentAlarms.getHighestActiveAlarm(), getContext());
            } else {
                SensorAlarmMonitor alarms_ = null;
                // HashMap order is unspecified, so when two sensors share the same highest alarm,
                // either of them may be named.
                for (SensorAlarmMonitor m : sensorAlarms.keySet()) {
                    if (sensorAlarms.get(m) == highest) {
                        alarms_ = m;
                        break;
                    }
                }

                A5xSensorConfig channelConfig;
                // The config is read inside the condition, so the else branch covers both "no
                // sensor matched" and "sensor has no config" and falls back to the connected text.
                if (alarms_ != null && (channelConfig = status.getInstrumentStatus().findSensorStatusById(alarms_.sensorId).getSensorConfig()) != null) {
                    Spanned signalName = ColorSpanHelper.formatGasName(channelConfig);
                    // The plain text of the formatted gas name is compared to "COMB" to choose the
                    // combustible variant of the alarm label.
                    boolean gasIsCombustible = signalName.toString().equals("COMB");
                    alarmText = TextUtils.concat(signalName, " | ", ConnectionStatusMonitor.getAlarmLabelWithLock(highest, getContext(), gasIsCombustible));
                } else {
                    return statusText;
                }
            }

            statusText = alarmText.toString();
        }

        return statusText;
    }

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.miverex.altair.instrument_list":
                    // A reply without the array ends handling and leaves the rows unchanged.
                    IDevice[] devices = (IDevice[]) intent.getParcelableArrayExtra("com.miverex.altair.extra.instrument_list");

                    if (null == devices) {
                        return;
                    }

                    if (instrumentCount != devices.length) {
                        instrumentCount = devices.length;

                        AnalyticsLogger.logEvent("FEATURE/MULTI_INST", "NUM_INST", String.valueOf(instrumentCount),
                                MintLogLevel.Info);
                    }

                    // Rows are reconciled before the listener is told, so it sees the updated
                    // device list.
                    syncDevices(devices);

                    if (instrumentListener != null) {
                        instrumentListener.onInstrumentsChanged(adapter.getDevices());
                    }

                    updateFabVisibility();

                    // Rows added by the sync start in the connecting state, so statuses are
                    // requested after every list to fill them in.
                    final Intent statusIntent = IntentHelper.createIntent("com.miverex.altair.request.status");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(statusIntent);
                    break;
                case "com.miverex.altair.status":
                    IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");
                    A5xCurrentStatus status = intent.getParcelableExtra("com.miverex.altair.extra.status");

                    updateDeviceStatus(device, status);
                    break;
            }
        }
    };

    /**
     * Two passes. The first adds every device in the reply; the adapter skips devices it already
     * has. The second removes rows whose device is missing from the reply, walking a snapshot
     * array so that removal is allowed. Example: rows A,B and reply B,C become A,B,C, then B,C.
     */
    private void syncDevices(IDevice[] newDevices) {
        for (IDevice device : newDevices) {
            adapter.addDevice(device);
        }

        for (IDevice device : adapter.getDevices()) {
            boolean exists = false;
            for (IDevice newDevice : newDevices) {
                if (newDevice.equals(device)) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                adapter.removeDevice(device);
            }
        }
    }

    private void updateDeviceStatus(IDevice device, A5xCurrentStatus status) {
        // Updates are skipped while detached, because getString and getContext need an attached
        // fragment.
        if (getActivity() != null && isAdded()) {
            // The listener is told on every status update, even when the device has no row.
            if (instrumentListener != null) {
                instrumentListener.onInstrumentsChanged(adapter.getDevices());
            }

            DeviceRow row = adapter.findItem(device);
            if (row != null) {
                // A null, empty or whitespace-only display name falls back to "-", the same
                // placeholder a new row has.
                row.setName((status.getDisplayName() != null && status.getDisplayName().trim().length() > 0) ?
                        status.getDisplayName() : "-");

                // Unless both instrument status and instrument config are present, the row goes
                // back to disconnected and connecting.
                if (status.getInstrumentStatus() != null && status.getInstrumentConfig() != null) {
                    AlarmMonitor monitor = AlarmMonitor.of(status);
                    String statusText = buildStatusText(status, monitor);
                    boolean anyAlarms = monitor.hasActiveAlarm();
                    boolean linkLoss = anyAlarms && monitor.instrumentAlarms.getHighestActiveAlarm() == AlarmType.ALARM_LINK_LOSS;

                    // Link loss outranks everything and shows as disconnected. Other alarms show
                    // as alarm when needsAttention() is true and as warning otherwise; no alarm
                    // shows as safe.
                    DeviceRow.StatusState statusState = linkLoss ?
                            DeviceRow.StatusState.DisconnectedState :
                            anyAlarms ? (monitor.needsAttention() ? DeviceRow.StatusState.AlarmState : DeviceRow.StatusState.WarningState) : DeviceRow.StatusState.SafeState;
                    row.setState(statusState);

                    /*EVACUATION SWITCH*/
                    if (status.getInstrumentStatus() != null) {
                        // Evacuation status overrides the alarm-derived state: acknowledged shows
                        // as warning, cleared as safe and set as alarm, each with the evacuation
                        // icon. Idle and remote clear keep the alarm-derived state and restore the
                        // normal icon. Each handled case records the device's evacuation alarm
                        // under its device name; any other value leaves the map and the icon as
                        // they are.
                        switch (status.getInstrumentStatus().getEvacStatus()) {
                            case IS_EVAC_STATUS_USER_ACK:
                                alarmsByDevice.put(DeviceNames.getDeviceName(device), AlarmType.ALARM_EVACUATE_RECEIVED);
                                statusState = DeviceRow.StatusState.WarningState;
                                row.setState(statusState);
                                row.setIconRes(R.drawable.evac_white_2);
                                break;
                            case IS_EVAC_STATUS_USER_CLEAR:
                                alarmsByDevice.put(DeviceNames.getDeviceName(device), AlarmType.ALARM_EVACUATE_CONFIRMED);
                                statusState = DeviceRow.StatusState.SafeState;
                                row.setState(statusState);
                                row.setIconRes(R.drawable.evac_white_2);
                                break;
                            case IS_EVAC_STATUS_SET:
                                alarmsByDevice.put(DeviceNames.getDeviceName(device), AlarmType.ALARM_EVACUATE_SENT);
                                statusState = DeviceRow.StatusState.AlarmState;
                                row.setState(statusState);
                                row.setIconRes(R.drawable.evac_white_2);
                                break;
                            case IS_EVAC_STATUS_IDLE:
                            case IS_EVAC_STATUS_REMOTE_CLEAR:
                                alarmsByDevice.put(DeviceNames.getDeviceName(device), AlarmType.ALARM_NONE);
                                // remove the evac icon if set
                                final int alertImage = DeviceNames.isA4xName(DeviceNames.getDeviceName(device)) ? R.drawable.a4xr_light : R.drawable.a5x_light;
                                row.setIconRes(alertImage);
                                break;
                        }
                    }

                    row.setStatusText(statusText);
                } else {
                    row.setState(DeviceRow.StatusState.DisconnectedState);
                    row.setStatusText(getString(R.string.notification_connecting));
                }

                ArrayList<IDevice> currentDevices = new ArrayList<>(Arrays.asList(adapter.getDevices()));
                // The row was found by findItem, so the device is in the adapter's list and its
                // index is the row position.
                int position = currentDevices.indexOf(device);
                adapter.notifyItemChanged(position);
            }

            // update the menu's local evacuation button with a global alarm state
            if (localEvacItem != null) {
                // The highest evacuation alarm across all devices wins, so one device still set
                // keeps that icon even after others clear.
                final List<AlarmType> alarmTypesList = new ArrayList<>(alarmsByDevice.values());
                final AlarmType activeAlarm = StatusUtils.highestOf(alarmTypesList);
                localEvacItem.setIcon(StatusUtils.alarmDrawable(activeAlarm));
            }
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        setHasOptionsMenu(true);

        // Only a MainActivity host becomes the listener; with any other host it stays null and
        // notifications are skipped.
        if (getActivity() instanceof MainActivity) {
            instrumentListener = (MainActivity) getActivity();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.connected_device, menu);

        final boolean localEvacEnabled = SettingsPreferences.getBoolean(
                getContext(), "settings.preferences.local.evacuation.switch.enabled", false);

        // The local evacuation item is added only when the setting is on (it defaults to false),
        // no certificate is stored, and the item is not already in the menu, so re-creating the
        // menu never adds it twice.
        if (localEvacEnabled && !CertificateStore.hasStoredCertificate(getContext())
                && menu.findItem(R.id.local_evac_btn) == null) {
            inflater.inflate(R.menu.action_bar_local_evac, menu);

            localEvacItem = menu.findItem(R.id.local_evac_btn);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_multi_inst_group_status, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutMgr);

        // The adapter exists only from this point on, which is why onPrepareOptionsMenu checks it
        // for null.
        adapter = new GroupStatusAdapter(getContext(), this);

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null); // disables default row animator

        addInstrumentButton = (FloatingActionButton) rootView.findViewById(R.id.add_instrument_btn);
        addInstrumentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button forwards to the activity's menu handler with connectNewItem, which is
                // assigned in onPrepareOptionsMenu.
                getActivity().onOptionsItemSelected(connectNewItem);
            }
        });

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Disconnect-all is handled here only when at least one row exists; otherwise the item
        // goes to super.
        if (item.getItemId() == R.id.menu_disconnect && adapter.getItemCount() > 0) {
            AlertDialog.Builder disconnectAlert = new AlertDialog.Builder(getContext());
            disconnectAlert
                    .setTitle(getString(R.string.menu_disconnect_multi) + "?")
                    .setMessage(R.string.disconnect_service_body)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.menu_disconnect_single, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.i(TAG, "----- DISCONNECTING FROM ALL THE CONNECTED INSTRUMENTS ----");

                            // This screen is replaced by ConnectingFragment2 before the
                            // disconnect-all broadcast is sent.
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container, new ConnectingFragment2())
                                    .commit();

                            Intent disconnectIntent = new Intent("com.miverex.altair.mqtt.disconnect");
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(disconnectIntent);
                        }
                    })
                    .show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so status broadcasts reach this fragment only
        // while it is resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem disconnectItem = menu.findItem(R.id.menu_disconnect);
        disconnectItem.setTitle(R.string.menu_disconnect_multi);

        connectNewItem = menu.findItem(R.id.menu_connect_new);
        connectNewItem.setVisible(!CertificateStore.hasStoredCertificate(getContext()));
        // Connect-new is hidden when a certificate is stored, and enabled according to the
        // activity's isExporting().
        connectNewItem.setEnabled(((ComplianceAction) getActivity()).isExporting());

        MenuItem pingItem = menu.findItem(R.id.menu_ping);
        // Ping is offered only when exactly one device is listed. The null checks cover a menu
        // without the ping item and an adapter not yet created.
        if (null != pingItem && null != adapter) {
            pingItem.setVisible(adapter.getItemCount() == 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof ComplianceAction) {
            ((ComplianceAction) getActivity()).setTitleRes(R.string.multi_instrument_group_status);
        }

        // The receiver is registered before the list request is sent, so the reply has a receiver
        // to reach.
        IntentFilter filter = IntentHelper.createIntentFilter();
        filter.addAction("com.miverex.altair.instrument_list");
        filter.addAction("com.miverex.altair.status");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver, filter);

        final Intent request = IntentHelper.createIntent("com.miverex.altair.request.instrument_list");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(request);
    }

    @Override
    public void onRowClick(View view) {
        // A view that is no longer in the adapter gives -1, for which getDeviceAt returns null,
        // and that null is passed to selectInstrument.
        final int index = recyclerView.getChildAdapterPosition(view);
        IDevice device = adapter.getDeviceAt(index);
        ((MainActivity) getActivity()).selectInstrument(device);
    }

    @Override
    public void onPingRequested(int index) {
        // Only the upper bound is checked here; for a negative index getDeviceAt returns null.
        if (adapter.getItemCount() > index) {
            final Intent pairingIntent = new Intent("com.miverex.altair.request.pairingIndication");
            pairingIntent.putExtra("com.miverex.altair.extra.device", adapter.getDeviceAt(index));
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(pairingIntent);
        }
    }

    @Override
    public void onDisconnectRequested(final int index) {
        // Null when the position no longer matches a row, in which case nothing happens.
        final IDevice device = adapter.getDeviceAt(index);

        if (null != device) {
            // The row is removed at once rather than waiting for the next instrument-list reply.
            adapter.removeDevice(device);

            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ConnectingFragment3.newInstance(device, false))
                    .commit();

            // send the disconnect request after a short delay
            final Context appContext = getActivity().getApplicationContext();
            // The application context is captured beforehand because this fragment is replaced
            // right away and may be detached when the runnable runs two seconds later.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Intent disconnectIntent = A5xService.createDisconnectIntent(device);
                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(disconnectIntent);
                        }
                    }, 2000);
        }
    }
}
