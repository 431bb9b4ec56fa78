/*
 * Shows the event log of one device in a list and exports device events as PDF reports, either for
 * this device alone or merged across every device handed to newInstance. The arguments bundle
 * carries the selected device and status plus two index-aligned lists of all devices and statuses,
 * which onCreate reads back. The list adapter reads the device's event list from
 * DeviceEventReceiver and is registered for new-event callbacks only between onResume and onPause.
 * For a report, collectEvents sorts each event into one of four shared lists and passes them as
 * arrays either to PdfReportWriter or, below KitKat, to EventsReport.generate.
 */
package com.miverex.a4x_a5x.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.logging.FileIntents;
import com.miverex.a4x_a5x.app.logging.UiCompat;
import com.miverex.a4x_a5x.app.logging.DateUtils;
import com.miverex.a4x_a5x.app.logging.events.EventItem;
import com.miverex.a4x_a5x.app.logging.events.InstrumentEventItem;
import com.miverex.a4x_a5x.app.logging.events.SensorCommunicationGainedItem;
import com.miverex.a4x_a5x.app.logging.events.SensorCommunicationLostItem;
import com.miverex.a4x_a5x.app.logging.events.SensorEventItem;
import com.miverex.a4x_a5x.app.monitors.DeviceEventReceiver;
import com.miverex.a4x_a5x.app.report.AlarmDetail;
import com.miverex.a4x_a5x.app.report.AlarmEvent;
import com.miverex.a4x_a5x.app.report.AlarmRecord;
import com.miverex.a4x_a5x.app.report.AlarmSummary;
import com.miverex.a4x_a5x.app.report.EventsReport;
import com.miverex.a4x_a5x.app.report.PdfReportWriter;
import com.miverex.a4x_a5x.app.report.SensorAlarmEvent;
import com.miverex.a4x_a5x.app.views.SnackbarBuilder;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentEvent;
import com.miverex.a5x.library.A5xSensorEvent;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class EventsFragment extends ExportMenuBase implements ActivityHost {
    private static final String TAG = "com.miverex.a4x_a5x.app.b";
    /**
     * Device and status for the single-device report and for the list; status is null when the
     * device was not a key of the map given to newInstance.
     */
    private IDevice device;
    private A5xCurrentStatus status;
    /**
     * Parallel lists of every device and its status; createMultiPdf pairs them by index.
     */
    private ArrayList<IDevice> devices = new ArrayList<>();
    private ArrayList<A5xCurrentStatus> statuses = new ArrayList<>();

    private RecyclerView recyclerView;
    private EventsAdapter adapter;
    private View emptyView;

    /**
     * Working lists shared by every report; collectEvents clears them first, so in a multi-device
     * export each device's PDF holds only its own events.
     */
    private ArrayList<SensorAlarmEvent> sensorEntries = new ArrayList<>();
    private ArrayList<AlarmRecord> instrumentEntries = new ArrayList<>();
    private ArrayList<AlarmSummary> batteryEntries = new ArrayList<>();
    private ArrayList<AlarmDetail> eventEntries = new ArrayList<>();


    public EventsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param device the device whose events are shown
     * @param statuses the current status of every device
     * @return A new instance of fragment EventsFragment.
     */
    public static EventsFragment newInstance(IDevice device, HashMap<IDevice, A5xCurrentStatus> statuses) {
        EventsFragment fragment = new EventsFragment();
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        args.putParcelable("status", statuses.get(device));
        // Keys and values are copied into separate lists in the map's iteration order, which is
        // the same for both views of one HashMap, so they stay index-aligned.
        args.putParcelableArrayList("devices", new ArrayList<>(statuses.keySet()));
        args.putParcelableArrayList("statuses", new ArrayList<>(statuses.values()));
        fragment.setArguments(args);
        return fragment;
    }

    private File createPdf(IDevice dv, A5xCurrentStatus st) throws IOException {
        // The stamp holds only digits and underscores, ordered year, month, day, hour, minute,
        // second, and sits between the status name and the "_events.pdf" suffix.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        String name = st.getName() + "_" + fmt.format(DateUtils.currentDate()) + "_events.pdf";
        File file = AppStorage.getEventFile(getHostActivity(), name);
        // collectEvents writes the whole report into the file before it is returned, so callers
        // get either a finished PDF or an IOException.
        collectEvents(file, dv, st);
        return file;
    }

    private void collectEvents(File file, IDevice dv, A5xCurrentStatus st) throws IOException {
        // Each report starts from empty lists
        sensorEntries.clear();
        instrumentEntries.clear();
        batteryEntries.clear();
        eventEntries.clear();

        // The label is resolved once per item with the fragment's Context and is then used by
        // whichever branch matches the item's runtime type.
        List<EventItem> items = DeviceEventReceiver.getEvents(dv);
        for (EventItem item : items) {
            CharSequence label = item.getLabel(getContext());
            // Sensor events keep their sensor name, the reading as a float and the formatted
            // units; actionable items are recorded as RAISE, others as CLEAR.
            if (item instanceof SensorEventItem) {
                A5xSensorEvent se = ((SensorEventItem) item).getSensorEvent();
                AlarmEvent.AlarmState state =
                        item.isActionable()
                                ? AlarmEvent.AlarmState.RAISE : AlarmEvent.AlarmState.CLEAR;
                sensorEntries.add(new SensorEntry(label,
                        item.getCalendar(), state,
                        se.getSensorConfig().getName(),
                        (float) se.getValue(),
                        ReadingFormatter.formatUnits(se.getSensorConfig())));
            } else if (item instanceof InstrumentEventItem) {
                InstrumentEventItem ei = (InstrumentEventItem) item;
                AlarmEvent.AlarmState state =
                        item.isActionable()
                                ? AlarmEvent.AlarmState.RAISE : AlarmEvent.AlarmState.CLEAR;
                // Instrument events are routed further by kind in addInstrumentEvent, which may
                // also drop them.
                addInstrumentEvent(label, ei.getInstrumentEvent(), state, item);
            } else if (item instanceof SensorCommunicationGainedItem
                    || item instanceof SensorCommunicationLostItem) {
                // Sensor communication gained and lost both go to the summary list and are always
                // marked RAISE, whatever isActionable returns.
                EventEntry entry = new EventEntry(label,
                        item.getCalendar(),
                        AlarmEvent.AlarmState.RAISE);
                batteryEntries.add(entry);
            } else {
                // Any other item type lands in the detail list, also always as RAISE.
                EventEntry entry = new EventEntry(label,
                        item.getCalendar(),
                        AlarmEvent.AlarmState.RAISE);
                eventEntries.add(entry);
            }
        }

        // From KitKat on, the writer draws the section into the file; older versions hand the same
        // four arrays plus the full status to EventsReport.generate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PdfReportWriter writer = new PdfReportWriter(getHostActivity(), file);
            // toArray with a presized array of the interface type yields the array type each
            // report parameter expects; every entry is an EventEntry or SensorEntry, which
            // implement those interfaces.
            AlarmDetail[] entries = eventEntries.toArray(new AlarmDetail[eventEntries.size()]);
            SensorAlarmEvent[] sensors =
                    sensorEntries.toArray(new SensorAlarmEvent[sensorEntries.size()]);
            AlarmSummary[] summary =
                    batteryEntries.toArray(new AlarmSummary[batteryEntries.size()]);
            AlarmRecord[] instruments =
                    instrumentEntries.toArray(new AlarmRecord[instrumentEntries.size()]);

            writer.drawEventsSection(entries,
                    sensors,
                    summary,
                    instruments,
                    st.getInstrumentConfig());
        } else {
            AlarmDetail[] entries = eventEntries.toArray(new AlarmDetail[eventEntries.size()]);
            SensorAlarmEvent[] sensors =
                    sensorEntries.toArray(new SensorAlarmEvent[sensorEntries.size()]);
            AlarmSummary[] summary =
                    batteryEntries.toArray(new AlarmSummary[batteryEntries.size()]);
            AlarmRecord[] instruments =
                    instrumentEntries.toArray(new AlarmRecord[instrumentEntries.size()]);
            EventsReport.generate(entries,
                    sensors,
                    summary,
                    instruments,
                    st,
                    getHostActivity(),
                    file);
        }
    }

    private void addInstrumentEvent(CharSequence label,
                                    A5xInstrumentEvent ie,
                                    AlarmEvent.AlarmState state,
                                    EventItem item) {
        // Routing by kind: IE_TYPE_NONE adds nothing; battery alarm, battery warning and pump
        // fault go to the summary list; both configuration-change kinds go to the detail list;
        // every other kind goes to the instrument list. All three keep the state computed in
        // collectEvents.
        switch (ie.getKind()) {
            case IE_TYPE_NONE: {
                break;
            }
            case IE_TYPE_BATTERY_ALARM:
            case IE_TYPE_BATTERY_WARN:
            case IE_TYPE_PUMP_FAULT: {
                EventEntry entry = new EventEntry(label,
                        item.getCalendar(),
                        state);
                batteryEntries.add(entry);
                break;
            }
            case IE_TYPE_CONFIG_CHANGE_USER_ACTION:
            case IE_TYPE_EXTERNAL_CONFIG_CHANGE: {
                EventEntry entry = new EventEntry(label,
                        item.getCalendar(),
                        state);
                eventEntries.add(entry);
                break;
            }
            default: {
                EventEntry entry = new EventEntry(label,
                        item.getCalendar(),
                        state);
                instrumentEntries.add(entry);
                break;
            }
        }
    }

    /**
     * The Open action is offered only when FileIntents reports that something can open the PDF;
     * otherwise the snackbar only confirms the save.
     */
    private void showSavedSnackbar(final File file) {
        Snackbar snackbar = SnackbarBuilder.make(getMenuView(),
                R.string.pdf_saved,
                Snackbar.LENGTH_LONG);
        if (FileIntents.canOpenPdf(getHostActivity(), file)) {
            snackbar.setAction(R.string.open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileIntents.openPdf(getHostActivity(), file);
                }
            });
        }
        snackbar.show();
    }

    /**
     * The two states are mutually exclusive; GONE removes the hidden view from the layout so the
     * visible one takes its space.
     */
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void showListState() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one PDF per device in devices, merges them in that order into a new multi-instrument
     * file, then deletes the per-device files. Returns the merged file, or null after showing an
     * error dialog and logging when any step throws IOException.
     */
    public File createMultiPdf() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        String name = "multi_inst_" + fmt.format(DateUtils.currentDate()) + "_events.pdf";
        File out = AppStorage.getEventFile(getHostActivity(), name);
        org.apache.pdfbox.multipdf.PDFMergerUtility merger = new org.apache.pdfbox.multipdf.PDFMergerUtility();
        ArrayList<File> eventList = new ArrayList<>();
        try {
            for (IDevice dv : devices) {
                // indexOf finds the device's position by equals, and the status at that same index
                // is its partner because both lists come from one map.
                A5xCurrentStatus st = statuses.get(devices.indexOf(dv));
                File f = createPdf(dv, st);
                eventList.add(f);
                merger.addSource(f);
            }

            merger.setDestinationStream(new FileOutputStream(out));
            // Merging reads the sources added above, so the per-device files have to stay on disk
            // until this call returns and are deleted only afterwards.
            merger.mergeDocuments(null);
            for (File f : eventList) {
                f.delete();
            }
            return out;
        } catch (IOException e) {
            UiCompat.showErrorDialog(getHostActivity().getBaseContext(),
                    R.string.pdf_error,
                    R.string.pdf_error_desc);
            Logger.error(TAG, "Failed saving pdf", e);
        }

        // Reached only after an IOException; saveAll and sendAll treat null as nothing to show or
        // share.
        return null;
    }

    @Override
    public void saveCurrent() {
        try {
            // IOException covers file creation and PDF writing; ActivityNotFoundException is
            // reported as a missing PDF viewer.
            final File file = createPdf(device, status);
            showSavedSnackbar(file);
        } catch (IOException e) {
            UiCompat.showErrorDialog(getHostActivity().getBaseContext(),
                    R.string.pdf_error,
                    R.string.pdf_error_desc);
            Logger.error(TAG, "Failed saving pdf", e);
        } catch (ActivityNotFoundException e) {
            UiCompat.showErrorDialog(getHostActivity().getBaseContext(),
                    R.string.missing_pdf_app,
                    R.string.missing_pdf_app_desc);
            Logger.error(TAG, "Failed showing pdf", e);
        }
    }

    @Override
    public void sendCurrent() {
        try {
            // The report is built anew before each share, with the same naming as saveCurrent.
            File file = createPdf(device, status);

            // Date in FULL and time in LONG style of the default locale, joined with " - " and
            // placed with the status name into the message body; the subject appends the status
            // name in parentheses.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
            DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.LONG);
            Date date = DateUtils.currentDate();

            FileIntents.shareFile(getHostActivity(),
                    getString(R.string.eventlog_subject) + " ("
                            + status.getName()
                            + ")",
                    String.format(getString(R.string.eventlog_content),
                            status.getName(),
                            dateFormat.format(date) + " - " + timeFormat.format(date)),
                    file,
                    "application/pdf");
        } catch (IOException e) {
            UiCompat.showErrorDialog(getHostActivity().getBaseContext(),
                    R.string.pdf_error,
                    R.string.pdf_error_desc);
            Logger.error(TAG, "Failed saving/emailing pdf", e);
        } catch (ActivityNotFoundException e) {
            UiCompat.showErrorDialog(getHostActivity().getBaseContext(),
                    R.string.missing_email_app,
                    R.string.missing_email_app_desc);
            Logger.error(TAG, "Failed emailing pdf", e);
        }
    }

    @Override
    public void saveAll() {
        // createMultiPdf has already shown an error dialog when it returns null, so nothing more
        // is done here.
        File file = createMultiPdf();
        if (file != null) {
            showSavedSnackbar(file);
        }
    }

    @Override
    public void sendAll() {
        try {
            // IOException is handled inside createMultiPdf, so only a missing share target is
            // caught here; a null file skips sharing without any message.
            File out = createMultiPdf();
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
            DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.LONG);
            Date date = DateUtils.currentDate();
            if (out != null) {
                FileIntents.shareFile(getHostActivity(),
                        getString(R.string.eventlog_subject) + " ("
                                + getString(R.string.multi_instrument_email_title)
                                + ")",
                        String.format(getString(R.string.eventlog_content_multi),
                                dateFormat.format(date) + " - " + timeFormat.format(date)),
                        out,
                        "application/pdf");
            }
        } catch (ActivityNotFoundException e) {
            UiCompat.showErrorDialog(getHostActivity().getBaseContext(),
                    R.string.missing_email_app,
                    R.string.missing_email_app_desc);
            Logger.error(TAG, "Failed emailing pdf", e);
        }
    }

    @Override
    public int getMenuId() {
        return R.string.events_menu_title;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present whenever the fragment came from newInstance; without them every
        // field keeps its default, with device and status null.
        if (getArguments() != null) {
            device = getArguments().getParcelable("device");
            status = getArguments().getParcelable("status");
            devices = getArguments().getParcelableArrayList("devices");
            statuses = getArguments().getParcelableArrayList("statuses");
            // The inherited showMenuWhenReady flag is true only when more than one device was
            // passed in.
            showMenuWhenReady = devices.size() > 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_device_events, container, false);
        // emptyView and recyclerView must be assigned before the adapter is created, because its
        // constructor calls updateEmptyState, which toggles both views.
        emptyView = rootView.findViewById(R.id.text_empty);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView);

        // The adapter gets this device's event list from DeviceEventReceiver and reads it on every
        // count and bind.
        adapter = new EventsAdapter(R.layout.item_device_event, DeviceEventReceiver.getEvents(device));
        recyclerView.setHasFixedSize(true);
        // Vertical with reverseLayout on and stackFromEnd set; setHasFixedSize above tells the
        // RecyclerView that content changes don't alter its own size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with setCallback in onResume, so the adapter receives onDataAvailable only while
        // the fragment is resumed.
        DeviceEventReceiver.clearCallback(device, adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceEventReceiver.setCallback(device, adapter);
        // The pending count for this device is reset each time the list comes back on screen.
        DeviceEventReceiver.resetPendingCount(device);

        // The title is set only when the host activity implements ComplianceAction.
        if (getHostActivity() instanceof ComplianceAction) {
            ((ComplianceAction) getHostActivity()).setTitleRes(R.string.events_menu_title);
        }
    }

    /**
     * Adds the sensor name, reading and units to an EventEntry, so one object serves both as a
     * SensorAlarmEvent and as the base entry types.
     */
    private class SensorEntry extends EventEntry implements SensorAlarmEvent {
        private CharSequence sourceName;
        private float value;
        private CharSequence unit;

        SensorEntry(CharSequence title,
                    Calendar calendar,
                    AlarmEvent.AlarmState state,
                    CharSequence sourceName,
                    float value,
                    CharSequence unit) {
            super(title, calendar, state);
            this.sourceName = sourceName;
            this.value = value;
            this.unit = unit;
        }

        @Override
        public CharSequence getGasName() {
            return sourceName;
        }

        @Override
        public float getConcentration() {
            return value;
        }

        @Override
        public CharSequence getUnit() {
            return unit;
        }

        @Override
        public String toString() {
            // Extends the base form to title;time;name;value;unit, with the value in Java's float
            // string form.
            return super.toString() + ";" + sourceName + ";" + value + ";" + unit;
        }
    }

    /**
     * One class backs the record, summary and detail interfaces, so the same constructor fills all
     * three non-sensor lists; only the list an entry is added to decides how the report uses it.
     */
    private class EventEntry implements AlarmRecord, AlarmSummary, AlarmDetail {
        private CharSequence title;
        private Calendar calendar;
        private AlarmEvent.AlarmState alarmState;

        public EventEntry(CharSequence title, Calendar calendar, AlarmEvent.AlarmState alarmState) {
            this.title = title;
            this.calendar = calendar;
            this.alarmState = alarmState;
        }

        @Override
        public AlarmEvent.AlarmState getState() {
            return alarmState;
        }

        @Override
        public Calendar getTimestamp() {
            return calendar;
        }

        @Override
        public CharSequence getTitle() {
            return title;
        }

        @Override
        public String toString() {
            // Semicolon-separated title and timestamp, formatted with the shared
            // EventItem.dateFormat.
            return title + ";" + EventItem.dateFormat.format(calendar.getTime());
        }
    }

    /**
     * Shows at most the newest 500 events of the device's list by mapping adapter positions onto
     * the tail of that list, and updates the view through onDataAvailable when DeviceEventReceiver
     * reports a new event.
     */
    private class EventsAdapter extends RecyclerView.Adapter implements DeviceEventReceiver.DeviceEventCallback {
        private int layoutRes;
        private final List<EventItem> events;

        EventsAdapter(int layoutRes, List<EventItem> events) {
            this.layoutRes = layoutRes;
            this.events = events;
            updateEmptyState();
        }

        private void updateEmptyState() {
            if (events.isEmpty()) {
                showEmptyState();
            } else {
                showListState();
            }
        }

        /**
         * Sets or clears bit 4 of the paint flags while leaving every other bit as it was.
         */
        private void setStrikeThrough(TextView textView, boolean set) {
            int flags = textView.getPaintFlags();
            if (set) {
                flags |= (1 << 4);
            } else {
                flags &= ~(1 << 4);
            }
            textView.setPaintFlags(flags);
        }

        private EventItem getEventAt(int pos) {
            int max = 500;
            // The offset shifts the window onto the last 500 entries: with 620 events, position 0
            // reads index 120 and position 499 reads index 619; with 500 or fewer the position is
            // used as is.
            int offset = pos + (events.size() > max ? events.size() - max : 0);
            return events.get(offset);
        }

        @Override
        public void onDataAvailable() {
            updateEmptyState();
            // Up to 500 events the newest event sits at index size-1. Above 500 the window is
            // full and shifts by one per event, so positions 0 and 499 are used instead. Exactly
            // 500 events still takes the first branch.
            if (events.size() <= 500) {
                notifyItemInserted(events.size() - 1);
                recyclerView.scrollToPosition(events.size() - 1);
            } else {
                notifyItemRemoved(0);
                notifyItemInserted(500 - 1);
                recyclerView.scrollToPosition(500 - 1);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EventsFragment.EventViewHolder tvh = (EventsFragment.EventViewHolder) holder;
            bindEvent(tvh, position);
        }

        public void bindEvent(EventViewHolder holder, int pos) {
            EventItem item = getEventAt(pos);

            int iconRes = item.getIconResId();
            // A zero resource id means no icon; INVISIBLE rather than GONE keeps the icon's space
            // so the rows stay aligned.
            if (iconRes == 0) {
                holder.icon.setVisibility(View.INVISIBLE);
            } else {
                holder.icon.setImageResource(iconRes);
                holder.icon.setVisibility(View.VISIBLE);
            }
            holder.titleText.setText(item.getLabel(getContext()), TextView.BufferType.SPANNABLE);
            // Title, date and time all get the flag when the item is not actionable and lose it
            // otherwise, which matters because recycled holders keep the flags from their previous
            // row.
            setStrikeThrough(holder.titleText, !item.isActionable());
            holder.dateText.setText(item.getDateText());
            setStrikeThrough(holder.dateText, !item.isActionable());
            holder.timeText.setText(item.getTimeText());
            setStrikeThrough(holder.timeText, !item.isActionable());
            // The first row has no separator; every later row shows one.
            holder.separator.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createEventViewHolder(parent, viewType);
        }

        public EventsFragment.EventViewHolder createEventViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params while leaving attachment to the RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutRes, parent, false);
            return new EventsFragment.EventViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Caps the row count at the same 500 used by getEventAt; 620 events give 500 rows.
            int max = 500;
            return Math.min(events.size(), max);
        }
    }

    /**
     * Looks up the row's views once, so binding doesn't repeat findViewById.
     */
    private static class EventViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView titleText;
        TextView dateText;
        TextView timeText;
        View separator;

        EventViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image_view);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            dateText = (TextView) itemView.findViewById(R.id.text_date);
            timeText = (TextView) itemView.findViewById(R.id.text_time);
            separator = itemView.findViewById(R.id.view_separator);
        }
    }
}
