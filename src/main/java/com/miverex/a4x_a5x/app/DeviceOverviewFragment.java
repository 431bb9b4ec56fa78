/*
 * Shows one instrument's status: up to six sensor panels with reading, peak or minimum, alarm and
 * life-and-health state, plus the calibration and bump due dates or, when the instrument is
 * disconnected, the time the link was lost. The status passed at creation is drawn in
 * onViewCreated. Newer statuses arrive through a local broadcast receiver that is registered only
 * between onResume and onPause and that keeps only broadcasts for this fragment's device. Every
 * status goes through updateStatus, which binds each SensorPanel and then either lays out the due
 * dates or shows the link-loss block. Clicking a panel opens SensorPagerFragment in the parent's
 * child fragment manager. On Lollipop and later, transition names saved in the arguments and the
 * shared-element callback let the same views pair up again on the way back.
 */
package com.miverex.a4x_a5x.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.instrument.InstrumentProto;

import com.miverex.a4x_a5x.app.logging.DateUtils;
import com.miverex.a4x_a5x.app.logging.UiCompat;
import com.miverex.a4x_a5x.app.monitors.AlarmMonitor;
import com.miverex.a4x_a5x.app.monitors.ConnectionStatusMonitor;
import com.miverex.a4x_a5x.app.prefs.MultiInstPrefs;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentConfig;
import com.miverex.a5x.library.A5xInstrumentStatus;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorStatus;
import com.miverex.a5x.library.support.CalibrationChecks;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DeviceOverviewFragment extends BaseFragment {
    private static final String TAG = "com.miverex.a4x_a5x.app.t";
    /**
     * The instrument this fragment shows. It is read from the arguments in onCreate, used to
     * filter status broadcasts and passed to the detail fragment when a panel is clicked.
     */
    private IDevice device;
    /**
     * Fetched on the first call to updateStatus and reused after that; it supplies the last update
     * time shown when the link is lost.
     */
    private ConnectionStatusMonitor monitorStore;

    private TextView calDueDate;
    private TextView bumpDueDate;
    private TextView calDueLabel;
    private TextView bumpDueLabel;
    private View calDueLayout;
    private View bumpDueLayout;
    private TextView linkLostTime;
    private View separator;
    private View linkLossLayout;
    /**
     * Zero-based index of the panel whose views should take part in the next shared-element
     * mapping, with -1 meaning no remapping. sharedElementCallback consumes it and resets it to -1
     * after one use.
     */
    int pendingSensorIndex = -1;
    /**
     * Medium date with short time, shared by both due dates and the link-lost time.
     */
    private static final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    /**
     * Obtained in onAttach, so it is set before onResume and onPause use it.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Used as this fragment's exit callback. It rebinds the shared elements to the four views of
     * the panel at pendingSensorIndex, under names rebuilt from the ones the framework passes in,
     * so the panel's views pair up with the detail fragment's views.
     */
    private final SharedElementCallback sharedElementCallback = new SharedElementCallback() {
        // Drops the last character of baseName, appends the index, records the new name in names
        // and returns it. For example, base "abcReading3" with index 1 gives "abcReading1". Only
        // one character is replaced, which fits the single-digit suffixes 0 to 5 that the panels
        // use.
        private String addIndexedName(List<String> names, int index, String baseName) {
            String indexedName = baseName.substring(0, baseName.length() - 1) + index;
            names.add(indexedName);
            return indexedName;
        }

        // Pairs the incoming names, by position, with the panel's reading text, name text, header
        // background and reading layout. This is the order used by setTransitionNames and by the
        // click handler's addSharedElement calls. The array must hold at least four names or the
        // indexing throws.
        private void putViews(String[] originalSharedElementNames, List<String> names, Map<String, View> sharedElements, int index) {
            sharedElements.put(addIndexedName(names, index, originalSharedElementNames[0]), sensorPanels[index].readingText);
            sharedElements.put(addIndexedName(names, index, originalSharedElementNames[1]), sensorPanels[index].nameText);
            sharedElements.put(addIndexedName(names, index, originalSharedElementNames[2]), sensorPanels[index].headerBackground);
            sharedElements.put(addIndexedName(names, index, originalSharedElementNames[3]), sensorPanels[index].readingLayout);
        }

        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // With no pending index, the framework's own mapping is left unchanged.
            if (pendingSensorIndex == -1) return;

            // The names are copied before both collections are cleared, because putViews builds
            // the new names from these copies.
            String[] originalSharedElementNames = names.toArray(new String[names.size()]);

            names.clear();
            sharedElements.clear();
            // Only indices 0 to 5 add views. Any other value leaves both collections empty, so no
            // shared element is mapped.
            switch (pendingSensorIndex) {
                case 0:
                    putViews(originalSharedElementNames, names, sharedElements, 0);
                    break;
                case 1:
                    putViews(originalSharedElementNames, names, sharedElements, 1);
                    break;
                case 2:
                    putViews(originalSharedElementNames, names, sharedElements, 2);
                    break;
                case 3:
                    putViews(originalSharedElementNames, names, sharedElements, 3);
                    break;
                case 4:
                    putViews(originalSharedElementNames, names, sharedElements, 4);
                    break;
                case 5:
                    putViews(originalSharedElementNames, names, sharedElements, 5);
                    break;
            }

            // Reset so that later transitions without a new index keep the default mapping.
            pendingSensorIndex = -1;
        }
    };

    /**
     * One panel per layout slot, sensor_1 to sensor_6, created in onCreateView. updateStatus
     * indexes this array by sensor position, so at most six sensors can be shown.
     */
    private SensorPanel[] sensorPanels= new SensorPanel[6];
    /**
     * Loaded from MultiInstPrefs in onCreate and used once in onViewCreated to open a sensor's
     * detail view automatically.
     */
    private boolean navFromList = false;
    private int selectedSensorIndex = -1;

    /**
     * Acts only on the status action, and only when the device extra equals this fragment's
     * device. A matching broadcast with no status extra reaches updateStatus as null and is
     * dropped there.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info(TAG, intent.getAction());
            IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");
            String action = intent.getAction();
            if(action.equals("com.miverex.altair.status") && device != null && device.equals(DeviceOverviewFragment.this.device)) {
                A5xCurrentStatus status = intent.getParcelableExtra("com.miverex.altair.extra.status");

                updateStatus(status);
            }
        }
    };

    /**
     * Shows or hides the calibration and bump due panels from the configuration switches and the
     * instrument's disabled flags. It then rewrites the RelativeLayout rules so that a single
     * visible panel is centred and two panels sit either side of the separator. It is only called
     * for a connected status.
     */
    private void updateDueDates(A5xInstrumentStatus status, A5xInstrumentConfig config) {
        if (config.isCalDueOn()) {
            // The calibration due date is the earliest calibration date plus the configured
            // interval in days. For example, day 40 of a year plus an interval of 180 gives day
            // 220. An unset date is not shifted, so it is still shown as unknown.
            Calendar date = CalibrationChecks.getEarliestCalibrationDate(status);
            if (isDateSet(date)) {
                date.add(Calendar.DAY_OF_YEAR, config.getCalDueInterval());
            }
            // The date text is set even when this flag then hides the panel.
            boolean calDisabled = status.isCalDueDisabled();
            calDueDate.setText(!isDateSet(date) ? getResources().getString(R.string.unknown_due_date) : formatDate(date));
            if (!calDisabled) {
                calDueLayout.setVisibility(View.VISIBLE);
                calDueDate.setTextColor(getResources().getColor(R.color.gray5));
                calDueDate.setTypeface(null, Typeface.NORMAL);
            } else {
                calDueLayout.setVisibility(View.GONE);
            }
        } else {
            calDueLayout.setVisibility(View.GONE);
        }

        if (config.isBumpDueOn()) {
            // The bump date is computed by computeBumpDate, which takes its interval from the
            // status's own configuration and not from config.
            Calendar bumpDate = computeBumpDate(status);
            boolean bumpDisabled = status.isBumpDueDisabled();
            bumpDueDate.setText(!isDateSet(bumpDate) ? getResources().getString(R.string.unknown_due_date) : formatDate(bumpDate));
            if (!bumpDisabled) {
                bumpDueLayout.setVisibility(View.VISIBLE);
                bumpDueDate.setTextColor(getResources().getColor(R.color.gray5));
                bumpDueDate.setTypeface(null, Typeface.NORMAL);
            } else {
                bumpDueLayout.setVisibility(View.GONE);
            }
        } else {
            bumpDueLayout.setVisibility(View.GONE);
        }
        // The separator only makes sense between two visible panels.
        separator.setVisibility(calDueLayout.getVisibility() == View.VISIBLE && bumpDueLayout.getVisibility() == View.VISIBLE?View.VISIBLE:View.GONE);
        // In addRule, a value of 0 clears a rule, while any non-zero value switches on a boolean
        // rule such as CENTER_HORIZONTAL. A lone calibration panel loses its anchor to the
        // separator, and its date and label are centred.
        if(calDueLayout.getVisibility() == View.VISIBLE && bumpDueLayout.getVisibility() == View.GONE)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) calDueLayout.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF,0);
            calDueLayout.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) calDueDate.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
            calDueDate.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) calDueLabel.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
            calDueLabel.setLayoutParams(params);
        }
        else if(calDueLayout.getVisibility() == View.GONE && bumpDueLayout.getVisibility() == View.VISIBLE)
        {
            // A lone bump panel is detached from the parent's left edge and its date and label are
            // centred.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bumpDueLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
            bumpDueLayout.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) bumpDueDate.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
            bumpDueDate.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) bumpDueLabel.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
            bumpDueLabel.setLayoutParams(params);
        }
        else if(calDueLayout.getVisibility()==View.VISIBLE && bumpDueLayout.getVisibility() ==View.VISIBLE)
        {
            // With both panels visible the side-by-side rules are restored: calibration to the
            // right of the separator, bump aligned to the parent's left, and no centring. When
            // neither panel is visible, no rule is changed.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) calDueLayout.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF,R.id.view_separator);
            calDueLayout.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) calDueDate.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
            calDueDate.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) calDueLabel.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
            calDueLabel.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) bumpDueLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,1);
            bumpDueLayout.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) bumpDueDate.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
            bumpDueDate.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) bumpDueLabel.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
            bumpDueLabel.setLayoutParams(params);
        }
    }


    /**
     * Expects a non-null calendar. Year, month and day are read in the calendar's own time zone,
     * so any time on that day counts as unset.
     */
    private static boolean isDateSet(Calendar date) {
        // 1 January 1970 marks a date that was never set
        return !(date.get(Calendar.YEAR) == 1970 && date.get(Calendar.MONTH) == Calendar.JANUARY && date.get(Calendar.DAY_OF_MONTH) == 1);
    }

    /**
     * Returns null for an unset date. updateDueDates checks isDateSet before calling, so from
     * there the null branch is not taken.
     */
    private static String formatDate(Calendar date) {
        if (!isDateSet(date)) return null;
        return dateTimeFormat.format(date.getTime());
    }

    /**
     * The bump due date is the later of the earliest calibration date and the status timestamp,
     * plus the bump interval in days. For example, calibration on day 100, timestamp day 120 and
     * interval 30 give day 150; calibration on day 130 would give day 160. An uncalibrated
     * instrument starts from the timestamp.
     */
    private static Calendar computeBumpDate(A5xInstrumentStatus status) {
        // Clears the calendar returned by DateUtils.currentCalendar(). Its result is not used
        // afterwards in this method.
        DateUtils.currentCalendar().clear();
        Calendar date;

        // start from whichever of the two dates is later
        if (status.isCalibrated()) {
            date = CalibrationChecks.getEarliestCalibrationDate(status);
            Calendar now = status.getTimestamp();

            // When the two dates are equal the timestamp is used, which gives the same date.
            if (!date.after(now)) date = now;
        } else {
            date = status.getTimestamp();
        }

        // An unset start date is not shifted, so updateDueDates shows it as unknown and not as an
        // offset from 1970.
        if (isDateSet(date)) {
            date.add(Calendar.DAY_OF_YEAR, status.getInstrumentConfig().getBumpDueInterval());
        }

        return date;
    }

    /**
     * Every status goes through here, both the starting status from the arguments and each
     * broadcast. It needs the views built in onCreateView.
     */
    private void updateStatus(A5xCurrentStatus status) {
        if (monitorStore == null)
            monitorStore = ConnectionStatusMonitor.getInstance(getActivity());

        A5xCurrentStatus currentStatus = status;

        // A status without instrument status or configuration is ignored, and the panels keep what
        // they last showed.
        if (status == null || currentStatus.getInstrumentStatus() == null || currentStatus.getInstrumentConfig() == null) return;

        A5xInstrumentStatus instStatus = currentStatus.getInstrumentStatus();
        A5xInstrumentConfig instConfig = currentStatus.getInstrumentConfig();

        for (int i = 0; i < instStatus.getSensorStatuses().length; i++) {
            A5xSensorStatus sensorStatus = instStatus.getSensorStatus(i);

            // Sensor i always binds to panel i. The whole status is passed as well, for the
            // connection state and for the detail fragment opened on click.
            sensorPanels[i].bind(sensorStatus,currentStatus);
        }

        // Hide unused sensor panels
        for (int i = instStatus.getSensorStatuses().length; i < 6; i++) {
            sensorPanels[i].hide();
        }

        // A disconnected status replaces the due dates with the link-loss block. Its time is the
        // monitor's last update for this device, or "-" when the monitor has no entry for it.
        if (!currentStatus.isConnected()) {
            calDueLayout.setVisibility(View.GONE);
            bumpDueLayout.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            linkLossLayout.setVisibility(View.VISIBLE);
            AlarmMonitor deviceMonitor = monitorStore.getDeviceState(device);
            if (deviceMonitor != null) {
                linkLostTime.setText(dateTimeFormat.format(deviceMonitor.getLastUpdate()));
            } else {
                linkLostTime.setText("-");
            }
        } else {
            linkLossLayout.setVisibility(View.GONE);
            // Due dates are laid out only while connected, so the RelativeLayout rules stay as
            // they were during a link loss.
            updateDueDates(instStatus, instConfig);
        }
    }

    /**
     * Builds the fragment with the device and a starting status. The same argument Bundle later
     * also holds the TRANS_NAME keys written by panel clicks.
     */
    public static DeviceOverviewFragment newInstance(IDevice device, A5xCurrentStatus currentStatus) {
        DeviceOverviewFragment fragment = new DeviceOverviewFragment();

        Bundle args = new Bundle();
        args.putParcelable("com.miverex.a5xApp.device", device);
        args.putParcelable("STARTING_STATUS", currentStatus);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must be set before this fragment takes part in a return transition, so that
     * sharedElementCallback maps the views of the right panel.
     */
    public void setPendingSensorIndex(int index) {
        this.pendingSensorIndex = index;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The broadcast manager is obtained from the application context, not from the activity
        // itself.
        Context context = activity.getApplicationContext();
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, navFromList stays false and selectedSensorIndex stays -1, so no
        // detail view opens automatically.
        if (getArguments() != null) {
            device = getArguments().getParcelable("com.miverex.a5xApp.device");
            navFromList = MultiInstPrefs.getBoolean2(getContext(), "multi.inst.preferences.nav.from.inst.list", false);
            selectedSensorIndex = MultiInstPrefs.getInt2(getContext(), "multi.inst.preferences.selected.sensor.index", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_overview, container, false);

        // Each panel gets a 1-based index. The click handler subtracts one for the stored
        // preference and the transition-name suffixes.
        sensorPanels[0] = new SensorPanel(view.findViewById(R.id.sensor_1), this, getActivity().getApplicationContext(), 1);
        sensorPanels[1] = new SensorPanel(view.findViewById(R.id.sensor_2), this, getActivity().getApplicationContext(), 2);
        sensorPanels[2] = new SensorPanel(view.findViewById(R.id.sensor_3), this, getActivity().getApplicationContext(), 3);
        sensorPanels[3] = new SensorPanel(view.findViewById(R.id.sensor_4), this, getActivity().getApplicationContext(), 4);
        sensorPanels[4] = new SensorPanel(view.findViewById(R.id.sensor_5), this, getActivity().getApplicationContext(), 5);
        sensorPanels[5] = new SensorPanel(view.findViewById(R.id.sensor_6), this, getActivity().getApplicationContext(), 6);
        // Before any panel has been clicked these keys are absent, getString returns null, and
        // string concatenation gives names such as "null0". After a click they hold that click's
        // UUID-based names, so a rebuilt view gives the panels the names the detail fragment used.
        String transName1 = getArguments().getString("TRANS_NAME_1");
        String transName2 = getArguments().getString("TRANS_NAME_2");
        String transName4 = getArguments().getString("TRANS_NAME_4");
        String transName5 = getArguments().getString("TRANS_NAME_5");
        // The zero-based suffix i matches the index - 1 suffix set in the click handler, so the
        // clicked panel gets the same names again.
        for(int i=0;i<6;i++) {
            sensorPanels[i].setTransitionNames(transName1 + i, transName2 + i, transName4 + i, transName5 + i);
        }

        bumpDueLabel = (TextView) view.findViewById(R.id.next_bump_due_label);
        bumpDueDate = (TextView) view.findViewById(R.id.next_bump_date);
        bumpDueLayout = view.findViewById(R.id.bump_due_layout);
        calDueLabel = (TextView) view.findViewById(R.id.next_cal_due_label);
        calDueDate = (TextView) view.findViewById(R.id.next_cal_date);
        calDueLayout = view.findViewById(R.id.cal_due_layout);
        separator = view.findViewById(R.id.view_separator);
        linkLossLayout = view.findViewById(R.id.link_loss_layout);
        linkLostTime = (TextView) view.findViewById(R.id.text_link_lost_time);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so status broadcasts are only handled while
        // this fragment is resumed.
        localBroadcastManager.unregisterReceiver(statusReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered before the status request is sent, so a reply with the status
        // action reaches it.
        IntentFilter filter = new IntentFilter("com.miverex.altair.status");
        localBroadcastManager.registerReceiver(statusReceiver, filter);
        localBroadcastManager.sendBroadcast(new Intent("com.miverex.altair.request.status"));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // STARTING_STATUS is fixed when the fragment is created, so a rebuilt view first shows
            // that status until a broadcast brings a newer one.
            updateStatus((A5xCurrentStatus)getArguments().getParcelable("STARTING_STATUS"));

            // Opening from the instrument list with a stored index clicks that panel, which opens
            // its detail view at once.
            if(navFromList && selectedSensorIndex >=0 && selectedSensorIndex < sensorPanels.length ) {
                sensorPanels[selectedSensorIndex].view.performClick();
            }

            // The index is cleared in memory and in preferences so the automatic click happens
            // once. The navFromList preference is not written here.
            navFromList = false;
            selectedSensorIndex = -1;
            MultiInstPrefs.putInt(getContext(), "multi.inst.preferences.selected.sensor.index", selectedSensorIndex);
        }
    }

    /**
     * Holds the views of one sensor slot and opens the detail fragment for it. As an inner class,
     * it uses the fragment's resources, context and device.
     */
    private class SensorPanel
    {
        private  final TextView readingText;
        private  final TextView nameText;
        private  final View readingLayout;
        private  final TextView peakText;
        private  final View headerBackground;
        private  final TextView lifeHealthText;
        private  final  TextView alarmText;
        /**
         * The last status passed to bind, handed to SensorPagerFragment on click; it is null until
         * the first bind.
         */
        private A5xCurrentStatus currentStatus;
        private final View view;
        /**
         * index is 1-based. It is passed to SensorPagerFragment as it is, and reduced by one for
         * the stored preference and the name suffixes.
         */
        public SensorPanel(View view, final DeviceOverviewFragment owner, final Context context, final int index)
        {
            this.view = view;
            this.readingText = (TextView)view.findViewById(R.id.text_sensorReading);
            this.nameText = (TextView)view.findViewById(R.id.text_sensorName);
            this.readingLayout = view.findViewById(R.id.sensor_reading_layout);
            this.peakText = (TextView)view.findViewById(R.id.text_peak);
            this.headerBackground = view.findViewById(R.id.header_background);
            this.lifeHealthText = (TextView)view.findViewById(R.id.text_sensorLifeHealthStatus);
            this.alarmText = (TextView)view.findViewById(R.id.text_alarm);

            view.setOnClickListener(new View.OnClickListener() {

                @TargetApi(21)
                @Override
                public void onClick(View v) {
                    FragmentTransaction transaction;
                    // On Lollipop and later the panel's views are shared elements. A new UUID
                    // suffix on each click keeps the names unique across panels and repeated
                    // clicks.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String transNameSuffix = UUID.randomUUID().toString();
                        String transName1 = transNameSuffix + "Reading";
                        String transName2 = transNameSuffix + "HeaderGas";
                        String transName4 = transNameSuffix + "Background";
                        String transName5 = transNameSuffix + "Circle";
                        // Exit this fragment
                        owner.setSharedElementReturnTransition(TransitionInflater.from(context).inflateTransition(R.transition.change_image_transition));
                        owner.setExitTransition(TransitionInflater.from(context).inflateTransition(android.R.transition.fade));
                        owner.setExitSharedElementCallback(owner.sharedElementCallback);

                        // Transition to the sensor detail fragment
                        Fragment fragment = SensorPagerFragment.newInstance(transName1, transName2, transName4, transName5, index, device, currentStatus);
                        fragment.setSharedElementEnterTransition(TransitionInflater.from(context).inflateTransition(R.transition.change_image_transition));
                        fragment.setEnterTransition(TransitionInflater.from(context).inflateTransition(android.R.transition.fade));

                        // The zero-based index is stored, the same form onViewCreated reads back
                        // for the automatic click.
                        MultiInstPrefs.putInt(DeviceOverviewFragment.this.getContext(), "multi.inst.preferences.selected.sensor.index", index - 1);
                        // Stored in this fragment's arguments so that onCreateView can give the
                        // rebuilt panels matching names when the user comes back.
                        owner.getArguments().putString("TRANS_NAME_1",transName1);
                        owner.getArguments().putString("TRANS_NAME_2",transName2);
                        owner.getArguments().putString("TRANS_NAME_4",transName4);
                        owner.getArguments().putString("TRANS_NAME_5",transName5);

                        // These names must equal what SensorPagerFragment receives plus the
                        // zero-based index, or the shared elements will not pair up.
                        ViewCompat.setTransitionName(readingText, transName1 + (index - 1));
                        ViewCompat.setTransitionName(nameText, transName2 + (index - 1));
                        ViewCompat.setTransitionName(headerBackground, transName4 + (index - 1));
                        ViewCompat.setTransitionName(readingLayout, transName5 + (index - 1));

                        // Replaces R.id.container through the parent fragment's child manager, so
                        // a parent fragment is required. The back-stack entry lets Back return to
                        // this overview.
                        transaction = owner.getParentFragment().getChildFragmentManager().beginTransaction()
                                .replace(R.id.container, fragment)
                                .addToBackStack("transaction")
                                .addSharedElement(readingText, ViewCompat.getTransitionName(readingText))
                                .addSharedElement(nameText, ViewCompat.getTransitionName(nameText))
                                .addSharedElement(headerBackground, ViewCompat.getTransitionName(headerBackground))
                                .addSharedElement(readingLayout, ViewCompat.getTransitionName(readingLayout));
                    } else {
                        // Older releases get slide animations instead, and the detail fragment
                        // receives empty transition names.
                        transaction = owner.getParentFragment().getChildFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, SensorPagerFragment.newInstance("", "", "","",index, device,  currentStatus))
                                .addToBackStack("transaction");
                    }

                    transaction.commit();
                }
            });
        }

        /**
         * The order of checks decides the text. Underrange wins over everything, and overrange is
         * shown only for the combustible gas type. Other gas types that are over range go on to
         * the invalid check and then to the numeric value. For example, a reading that is both
         * underrange and invalid shows the underrange text.
         */
        private void showReading(TextView view, double sensorReading, A5xSensorStatus sensorStatus, A5xSensorConfig config) {
            if (sensorStatus.isUnderrange()) {
                view.setText(R.string.reading_underrange);
            } else if (sensorStatus.isOverrange() &&
                    config.getSensorType() == InstrumentProto.SensorConfig.GasType.SC_GASTYPE_COMB) {
                view.setText(R.string.reading_overrange);
            } else if (sensorStatus.isReadingInvalid() || sensorStatus.isCommunicationLoss()) {
                view.setText(R.string.reading_invalid);
            } else {
                view.setText(ReadingFormatter.formatValue(sensorReading, config));
            }
        }

        /**
         * Only OK, WARN and ALARM are handled; any other state leaves the text as it was. While
         * disconnected, the banner turns gray with white text.
         */
        private void updateLifeHealth(A5xSensorStatus sensorStatus, boolean isConnected) {
            switch (sensorStatus.getLifeHealthState()) {
                case SS_LIFE_HEALTH_STATE_OK:
                    this.lifeHealthText.setVisibility(View.GONE);
                    break;

                case SS_LIFE_HEALTH_STATE_WARN:
                    this.lifeHealthText.setVisibility(View.VISIBLE);
                    this.lifeHealthText.setText(R.string.sensor_life_and_health_state_warn);
                    this.lifeHealthText.setBackgroundResource(isConnected ? R.color.yellow : R.color.gray4);
                    this.lifeHealthText.setTextColor(getResources().getColor(isConnected ? R.color.foregroundonyellow : R.color.white));
                    break;

                case SS_LIFE_HEALTH_STATE_ALARM:
                    this.lifeHealthText.setVisibility(View.VISIBLE);
                    this.lifeHealthText.setText(R.string.sensor_life_and_health_state_alarm);
                    this.lifeHealthText.setBackgroundResource(isConnected ? R.color.red : R.color.gray4);
                    this.lifeHealthText.setTextColor(getResources().getColor(isConnected ? R.color.foregroundonred : R.color.white));
                    break;
            }
        }

        /**
         * The alarm message and the peak text are never both visible. The reading layout's
         * background must be a GradientDrawable for the cast to succeed. While disconnected, the
         * alarm color gives way to gray.
         */
        private void updateAlarm(A5xSensorStatus sensorStatus, boolean isConnected) {
            AlarmStatusHelper.AlarmLevel alarmLevel = AlarmStatusHelper.getAlarmLevel(sensorStatus);

            alarmText.setVisibility(alarmLevel == AlarmStatusHelper.AlarmLevel.NONE ? View.GONE : View.VISIBLE);
            peakText.setVisibility(alarmLevel != AlarmStatusHelper.AlarmLevel.NONE ? View.GONE : View.VISIBLE);
            if(alarmLevel != AlarmStatusHelper.AlarmLevel.NONE)
                alarmText.setText(AlarmStatusHelper.getAlarmMessage(sensorStatus, getContext()));
            ((GradientDrawable) readingLayout.getBackground()).setColor(getResources().getColor(isConnected ? AlarmStatusHelper.getAlarmColor(alarmLevel) : R.color.gray3));
            readingText.setTextColor(getResources().getColor(isConnected ? R.color.white : R.color.gray1));
        }

        /**
         * Stores the whole status for the click handler, then fills the panel from one sensor's
         * status or shows a loading placeholder.
         */
        public void bind(A5xSensorStatus sensorStatus,  A5xCurrentStatus status)
        {
            currentStatus = status;

            // The placeholder does not change the panel's visibility, so a panel made invisible by
            // hide stays invisible.
            if (sensorStatus == null || sensorStatus.getSensorConfig() == null) {
                Logger.error(TAG, "Null status or config");

                this.readingText.setText("");
                this.nameText.setText(R.string.loading);
                this.peakText.setVisibility(View.GONE);
                this.alarmText.setVisibility(View.GONE);
                this.lifeHealthText.setVisibility(View.GONE);
                ((GradientDrawable) readingLayout.getBackground()).setColor(getResources().getColor(R.color.gray3));
            } else {
                A5xSensorConfig config = sensorStatus.getSensorConfig();

                // Makes the panel visible again in case hide had been called for an earlier
                // status.
                view.setVisibility(View.VISIBLE);

                Logger.info(TAG, "Setting sensor " + config.getChannel() + " to " + sensorStatus.getReading() + "(" + config.getName() + "|" + config.getSensorType() + ")");

                showReading(this.readingText, sensorStatus.getReading(), sensorStatus, config);

                CharSequence sensorName = ColorSpanHelper.formatGasName(config);
                CharSequence unit = ReadingFormatter.formatUnits(config);

                // The gas name is made bold, then joined with " | " and the unit into one
                // spannable label.
                SpannableStringBuilder nameAndGasType = new SpannableStringBuilder(sensorName);
                nameAndGasType.setSpan(new StyleSpan(Typeface.BOLD), 0, sensorName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                this.nameText.setText(TextUtils.concat(nameAndGasType, " | ", unit), TextView.BufferType.SPANNABLE);

                this.peakText.setVisibility(View.VISIBLE);
                if (config.getSensorType() == InstrumentProto.SensorConfig.GasType.SC_GASTYPE_O2) {
                    // For O2 the minimum is shown when it fell below 20.8 or nothing moved away from 20.8,
                    // otherwise the higher of peak and minimum.
                    double peak = sensorStatus.getPeak();
                    double min = sensorStatus.getMin();

                    if (min > peak)
                        peak = min;

                    // Example: peak 20.8 and minimum 19.5 shows 19.5 with the low icon; minimum
                    // 20.8 and peak 21.5 shows 21.5 with the high icon; minimum 20.9 above peak
                    // 20.8 lifts peak to 20.9 and shows 20.9 with the high icon.
                    if ((peak == min && peak == 20.8) || (min < 20.8)) {
                        showReading(this.peakText, min, sensorStatus, config);
                        peakText.setCompoundDrawablesWithIntrinsicBounds(UiCompat.getDrawable(getContext(), R.drawable.low_dark), null, null, null);
                    } else {
                        showReading(this.peakText, peak, sensorStatus, config);
                        peakText.setCompoundDrawablesWithIntrinsicBounds(UiCompat.getDrawable(getContext(), R.drawable.high_dark), null, null, null);
                    }
                } else {
                    // For any other gas the peak is shown, always with the high icon.
                    showReading(this.peakText, sensorStatus.getPeak(), sensorStatus, config);
                    peakText.setCompoundDrawablesWithIntrinsicBounds(UiCompat.getDrawable(getContext(), R.drawable.high_dark), null, null, null);
                }

                updateLifeHealth(sensorStatus, status.isConnected());
                updateAlarm(sensorStatus, status.isConnected());

                // Header and panel backgrounds turn gray while the instrument is disconnected.
                this.headerBackground.setBackgroundColor(getResources().getColor(status.isConnected() ? R.color.gray6 : R.color.gray4));
                view.setBackgroundColor(getResources().getColor(status.isConnected() ? R.color.white : R.color.gray2));
            }
        }
        /**
         * The names go to reading text, name text, header background and reading layout, in the
         * same order that putViews and the click handler use.
         */
        public void setTransitionNames(String transName1, String transName2, String transName4, String transName5)
        {
            ViewCompat.setTransitionName(readingText, transName1);
            ViewCompat.setTransitionName(nameText, transName2);
            ViewCompat.setTransitionName(headerBackground, transName4);
            ViewCompat.setTransitionName(readingLayout,transName5);
        }
        /**
         * INVISIBLE keeps the slot's space in the layout, unlike GONE, so the remaining panels do
         * not move.
         */
        public void hide()
        {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
