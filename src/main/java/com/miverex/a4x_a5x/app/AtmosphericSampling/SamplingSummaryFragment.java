/*
 * Shows the results of an atmospheric sampling run as a scrolling list and exports them as a PDF
 * through a shared export panel. newInstance packs the results, instrument config and status into
 * arguments; onCreate reads them back and registers this fragment as the export panel's action
 * handler. The adapter flattens the per-location results into one list: a header row for each
 * location, followed by one row for each of that location's samples, with up to seven sensor slots
 * per sample. Save and send build the PDF and notify the sampling listener. Save then shows a
 * snackbar, and send hands the file to FileIntents.shareFile. Back presses and detaching hide the
 * export panel and unhook its actions.
 */
package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.content.ActivityNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.AppStorage;
import com.miverex.a4x_a5x.app.ColorSpanHelper;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.ExportFragment;
import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.ReadingFormatter;
import com.miverex.a4x_a5x.app.logging.DateUtils;
import com.miverex.a4x_a5x.app.logging.FileIntents;
import com.miverex.a4x_a5x.app.report.PdfReportWriter;
import com.miverex.a4x_a5x.app.report.ReadingGroup;
import com.miverex.a4x_a5x.app.report.SamplesReport;
import com.miverex.a4x_a5x.app.views.SnackbarBuilder;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentConfig;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.AtmosphericSamplingResults;
import com.miverex.a5x.library.AtmosphericSamplingSensorResults;
import com.miverex.a5x.library.support.ResolutionScaler;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SamplingSummaryFragment extends AtmosphericSamplingFragment implements MainActivity.BackPressListener, ExportFragment.ExportActions {

    private static final String TAG = "com.miverex.a4x_a5x.app.AtmosphericSampling.h";

    /**
     * Created once at class load with the default locale, then reused for the date and time text
     * of every sample row.
     */
    private final static DateFormat DATE_FORMAT = DateFormat.getDateInstance();
    private final static DateFormat TIME_FORMAT = DateFormat.getTimeInstance();

    private A5xCurrentStatus status;
    private A5xInstrumentConfig config;
    /**
     * Per-location results read from the arguments in onCreate. The adapter's row count, row types
     * and bindings all walk its locations list, so it must be set before the list is shown.
     */
    private Results results;
    /**
     * Export panel that onCreate either finds under the tag EXPORT_FRAGMENT or adds. getMenuView
     * anchors snackbars to it.
     */
    private ExportFragment exportFragment;

    /**
     * Stores device, results, config and status under fixed keys. onCreate reads back everything
     * except the device, so the keys there must match these.
     */
    public static SamplingSummaryFragment newInstance(final IDevice device,
                                                      final Results results,
                                                      final A5xInstrumentConfig config,
                                                      final A5xCurrentStatus status) {
        final SamplingSummaryFragment fragment = new SamplingSummaryFragment();

        final Bundle args = new Bundle();

        args.putParcelable("device", device);
        args.putParcelable("results", results);
        args.putParcelable("config", config);
        args.putParcelable("status", status);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds the file name from the status name, a yyyy_MM_dd_HH_mm_ss stamp of the current time
     * and a fixed suffix, giving names shaped like
     * <name>_<year>_<month>_<day>_<hour>_<minute>_<second>_atmospheric-sampling.pdf. It then
     * writes the report with one of two writers chosen by API level. Any IOException propagates to
     * the caller.
     */
    private File generateReport(final Results results) throws IOException {
        // Locale.US keeps the stamp's digits ASCII whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        String fileSuffix = "atmospheric-sampling.pdf";
        String fileName = status.getName() + "_" + sdf.format(DateUtils.currentDate()) + "_" + fileSuffix;

        final File file = AppStorage.getAtmosphericFile(getActivity(), fileName);

        // KITKAT and later releases use PdfReportWriter; older releases fall back to
        // SamplesReport.generate. Both receive the locations as a ReadingGroup array, together
        // with the status and its instrument status.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            @SuppressWarnings("unchecked")
            final PdfReportWriter writer = new PdfReportWriter(getActivity(), file);
            writer.drawAtmosphericSection(results.locations.toArray(new ReadingGroup[results.locations.size()]), status, status.getInstrumentStatus());
        } else {
            @SuppressWarnings("unchecked")
            final ReadingGroup[] reading = results.locations.toArray(new ReadingGroup[results.locations.size()]);
            SamplesReport.generate(reading, status, getActivity(), file, status.getInstrumentStatus());
        }

        return file;
    }

    /**
     * Anchors a long snackbar to the export menu view. The Open action is added only when
     * FileIntents.canOpenPdf reports that the file can be opened.
     */
    private void showSavedSnackbar(final File file) {
        final Snackbar snackbar = SnackbarBuilder.make(getMenuView(), R.string.pdf_saved, Snackbar.LENGTH_LONG);
        if (FileIntents.canOpenPdf(getActivity(), file)) {
            snackbar.setAction(R.string.open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileIntents.openPdf(getActivity(), file);
                }
            });
        }

        snackbar.show();
    }

    /**
     * Writes the report, notifies the listener only after the file exists, then offers the file in
     * a snackbar. A write failure shows the PDF error dialog and an ActivityNotFoundException
     * shows the missing-viewer dialog; both are also logged.
     */
    @Override
    public void saveCurrent() {
        try {
            final File file = generateReport(results);
            listener.onReportGenerated();

            showSavedSnackbar(file);
        } catch (final IOException exception) {
            showErrorDialog(R.string.pdf_error, R.string.pdf_error_desc);
            Logger.error(TAG, "Failed saving pdf", exception);
        } catch (final ActivityNotFoundException exception) {
            showErrorDialog(R.string.missing_pdf_app, R.string.missing_pdf_app_desc);
            Logger.error(TAG, "Failed showing pdf", exception);
        }
    }

    @Override
    public void saveAll() {

    }

    /**
     * Writes the report, notifies the listener, then shares it as application/pdf. The subject is
     * the subject string plus the status name in parentheses. The body is filled with the name and
     * with the current date (FULL style) and time (LONG style) joined by " - ". Failures map to
     * the PDF error dialog or the missing email app dialog.
     */
    @Override
    public void sendCurrent() {
        try {
            final File file = generateReport(results);
            listener.onReportGenerated();

            DateFormat df = DateFormat.getDateInstance(java.text.DateFormat.FULL);
            DateFormat tf = DateFormat.getTimeInstance(java.text.DateFormat.LONG);
            Date date = DateUtils.currentDate();

            FileIntents.shareFile(getActivity(),
                    getString(R.string.atmospheric_sampling_subject) + " (" + status.getName() + ")",
                    String.format(getString(R.string.atmospheric_sampling_content), status.getName(), df.format(date) + " - " + tf.format(date)),
                    file,
                    "application/pdf");
        } catch (final IOException exception) {
            showErrorDialog(R.string.pdf_error, R.string.pdf_error_desc);
            Logger.error(TAG, "Failed emailing pdf", exception);
        } catch (final ActivityNotFoundException exception) {
            showErrorDialog(R.string.missing_email_app, R.string.missing_email_app_desc);
            Logger.error(TAG, "Failed emailing pdf", exception);
        }
    }

    @Override
    public void sendAll() {
    }

    /**
     * Returns null when no export fragment is held, and SnackbarBuilder then receives null as its
     * view.
     */
    protected View getMenuView() {
        return exportFragment != null ? exportFragment.getMenuView() : null;
    }

    /**
     * The calibration certificate and events titles return false at once and leave the export
     * panel as it is. Any other title schedules the panel to be hidden, and its actions cleared,
     * 265 ms later on this thread's looper. Every branch returns false.
     */
    @Override
    public boolean onBackRequested(ComplianceAction action, int titleResource) {
        switch(titleResource) {
            case R.string.navigation_calibration_certificate:
                return false;

            case R.string.events_menu_title:
                return false;

            default: {
                ExportFragment exportFragment = (ExportFragment)getActivity().getSupportFragmentManager().findFragmentByTag("EXPORT_FRAGMENT");
                if(exportFragment != null)
                {
                    // Final copy lets the anonymous Runnable capture the fragment found at this
                    // moment.
                    final ExportFragment f = exportFragment;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            f.hide();
                            f.setActions(null);
                        }
                    }, 265L);
                }
                return false;
            }
        }
    }

    /**
     * If the export menu is open, a back press only closes the menu and consumes the event.
     * Otherwise the panel is hidden, its actions are cleared, and returning false lets the back
     * press continue.
     */
    @Override
    public boolean handleBackPress(boolean backKey) {
        ExportFragment exportFragment = (ExportFragment)getActivity().getSupportFragmentManager().findFragmentByTag("EXPORT_FRAGMENT");
        if(exportFragment != null && exportFragment.isMenuOpen())
        {
            exportFragment.closeMenu();
            return true;
        }

        if(exportFragment != null)
        {
            exportFragment.hide();
            exportFragment.setActions(null);
        }
        return false;
    }

    /**
     * Holds the views for both row layouts. rowType records which layout the holder was inflated
     * for. The two arrays give seven sensor name and reading slots in display order, which bindRow
     * fills starting from index 0.
     */
    private static class SummaryViewHolder extends RecyclerView.ViewHolder {

        final TextView locationText;
        final TextView sampleNameText;
        final TextView timeText;
        final TextView dateText;
        final RowType rowType;

        final TextView[] sensorNameViews;
        final TextView[] sensorReadingViews;

        SummaryViewHolder(final View itemView, final int rowType) {
            super(itemView);

            this.rowType = RowType.fromValue(rowType);
            locationText = (TextView)itemView.findViewById(R.id.text_location);
            sampleNameText = (TextView)itemView.findViewById(R.id.text_sample_name);
            timeText = (TextView)itemView.findViewById(R.id.text_sample_time);
            dateText = (TextView)itemView.findViewById(R.id.text_sample_date);

            sensorNameViews = new TextView[] {
                    (TextView)itemView.findViewById(R.id.text_sensor_1_name),
                    (TextView)itemView.findViewById(R.id.text_sensor_2_name),
                    (TextView)itemView.findViewById(R.id.text_sensor_3_name),
                    (TextView)itemView.findViewById(R.id.text_sensor_4_name),
                    (TextView)itemView.findViewById(R.id.text_sensor_5_name),
                    (TextView)itemView.findViewById(R.id.text_sensor_6_name),
                    (TextView)itemView.findViewById(R.id.text_sensor_7_name)
            };

            sensorReadingViews = new TextView[] {
                    (TextView)itemView.findViewById(R.id.text_sensor_1_reading),
                    (TextView)itemView.findViewById(R.id.text_sensor_2_reading),
                    (TextView)itemView.findViewById(R.id.text_sensor_3_reading),
                    (TextView)itemView.findViewById(R.id.text_sensor_4_reading),
                    (TextView)itemView.findViewById(R.id.text_sensor_5_reading),
                    (TextView)itemView.findViewById(R.id.text_sensor_6_reading),
                    (TextView)itemView.findViewById(R.id.text_sensor_7_reading)
            };
        }
    }

    /**
     * Integer view types used by the adapter. fromValue maps back by linear search and returns
     * null for an unknown value.
     */
    private enum RowType {
        HEADER(0),
        RESULTS(1);

        private final int value;

        RowType(final int value) {
            this.value = value;
        }

        static RowType fromValue(final int value) {
            for(RowType rowType : RowType.values()) {
                if (rowType.value == value)
                    return rowType;
            }
            return null;
        }
    }

    /**
     * Flattens results.locations into one list in which each location contributes a header row
     * followed by one row per sample. For two locations with 2 and 1 samples, the rows are header,
     * sample, sample, header, sample.
     */
    private class SummaryAdapter extends RecyclerView.Adapter<SummaryViewHolder> {

        @Override
        public SummaryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        /**
         * View type HEADER inflates the header layout; any other value inflates the sample row
         * layout.
         */
        public SummaryViewHolder inflateViewHolder(final ViewGroup parent, final int viewType)
        {
            if(viewType == RowType.HEADER.value) {
                final View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sample_summary_header_view, parent, false);

                return new SummaryViewHolder(v, viewType);
            }

            final View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sample_summary_view, parent, false);

            return new SummaryViewHolder(v, viewType);
        }

        @Override
        public void onBindViewHolder(final SummaryViewHolder holder, final int position) {
            bindRow(holder, position);
        }

        /**
         * Walks the locations to turn the flat position into a location index and a sample index,
         * keeping listOffset at the position of the current location's header. For position 4 in
         * the 2-and-1 example: location 0 has 2 + 0 < 4, so listOffset becomes 3 and locationIndex
         * becomes 1. Location 1 has 1 + 3, which is not < 4, so sampleIndex is 4 - 3 - 1 = 0.
         */
        private void bindRow(final SummaryViewHolder holder, final int position) {

            int locationIndex = 0;
            int sampleIndex = 0;
            int listOffset = 0;

            for(final LocationResults locationResults : results.locations)
            {
                // A header position stops the walk with sampleIndex still at 0; the header branch
                // below never reads it.
                if(position == listOffset)
                    break;

                if(locationResults.sampleResults.size() + listOffset < position){
                    listOffset += locationResults.sampleResults.size() + 1;
                    locationIndex++;
                }
                else {
                    sampleIndex = position - listOffset - 1;
                    break;
                }
            }

            final LocationResults locationResults = results.locations.get(locationIndex);

            // Header rows show only the summary title followed by the location name.
            if (holder.rowType == RowType.HEADER) {
                holder.locationText.setText(getText(R.string.sampling_summary) + " " + locationResults.locationName);
                return;
            }

            holder.sampleNameText.setText(locationResults.sampleNames.get(sampleIndex));

            final AtmosphericSamplingResults samplingResults = locationResults.sampleResults.get(sampleIndex);

            holder.dateText.setText(DATE_FORMAT.format(samplingResults.timestamp.getTime()));
            holder.timeText.setText(TIME_FORMAT.format(samplingResults.timestamp.getTime()));

            // pos is the next free sensor slot. Sensors 1 to 6 are bound in order, each taking
            // zero, one or two slots, so absent sensors leave no gaps.
            int pos = 0;

            pos += bindSensorReading(samplingResults.getSensorResults(1), holder.sensorNameViews, holder.sensorReadingViews, pos, config.getSensorById(1));
            pos += bindSensorReading(samplingResults.getSensorResults(2), holder.sensorNameViews, holder.sensorReadingViews, pos, config.getSensorById(2));
            pos += bindSensorReading(samplingResults.getSensorResults(3), holder.sensorNameViews, holder.sensorReadingViews, pos, config.getSensorById(3));
            pos += bindSensorReading(samplingResults.getSensorResults(4), holder.sensorNameViews, holder.sensorReadingViews, pos, config.getSensorById(4));
            pos += bindSensorReading(samplingResults.getSensorResults(5), holder.sensorNameViews, holder.sensorReadingViews, pos, config.getSensorById(5));
            pos += bindSensorReading(samplingResults.getSensorResults(6), holder.sensorNameViews, holder.sensorReadingViews, pos, config.getSensorById(6));

            // Rows are recycled, so slots shown by an earlier binding are hidden here. When pos
            // reaches or passes the slot count, nothing is hidden.
            for(int i = pos; i < holder.sensorNameViews.length; ++i) {
                holder.sensorNameViews[i].setVisibility(View.GONE);
                holder.sensorReadingViews[i].setVisibility(View.GONE);
            }
        }

        /**
         * Returns how many slots it used: 0 when the sensor has no results or no config, otherwise
         * 1, or 2 when both a minimum and a peak are shown. It writes into the slot at position
         * only while that index is within the array.
         */
        private int bindSensorReading(final AtmosphericSamplingSensorResults sensorResults,
                                      final TextView[] names, final TextView[] readings, int position,
                                      final A5xSensorConfig sensorConfig) {
            if(sensorResults == null || sensorConfig == null)
                return 0;

            if (position < names.length)
                names[position].setVisibility(View.VISIBLE);

            CharSequence name = ColorSpanHelper.formatGasName(sensorConfig);
            if (position < readings.length)
                readings[position].setVisibility(View.VISIBLE);
            CharSequence units = ReadingFormatter.formatUnits(sensorConfig);

            CharSequence peakValue;
            int consumePositions = 1;

            // Without an alarm, the maximum is shown. With an alarm, the readings are compared
            // with this sensor's raw count for 20.8. A minimum below it and a maximum above it put
            // the peak in the next slot and the minimum here. If only one side crosses, that side
            // is shown with a min or peak label. If neither crosses, the minimum is shown without
            // a label.
            if(sensorResults.isAlarmed()) {
                final int zero = ResolutionScaler.toRawCount(20.8, sensorConfig);
                if(sensorResults.getMin() < zero && sensorResults.getMax() > zero) {
                    // When there is no next slot, the peak is not shown, but 2 is still returned.
                    if(position + 1 < names.length) {
                        peakValue = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(sensorResults.getMax(), sensorConfig), sensorConfig);
                        readings[position + 1].setText(TextUtils.concat(peakValue, " ", units));
                        names[position + 1].setText(TextUtils.concat(name, " ", getText(R.string.sensor_peak)));
                        names[position + 1].setVisibility(View.VISIBLE);
                        readings[position + 1].setVisibility(View.VISIBLE);
                    }
                    peakValue = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(sensorResults.getMin(), sensorConfig), sensorConfig);
                    name = TextUtils.concat(name, " ", getText(R.string.sensor_min));
                    consumePositions = 2;
                } else if(sensorResults.getMin() < zero) {
                    peakValue = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(sensorResults.getMin(), sensorConfig), sensorConfig);
                    name = TextUtils.concat(name, " ", getText(R.string.sensor_min));
                } else if(sensorResults.getMax() > zero) {
                    peakValue = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(sensorResults.getMax(), sensorConfig), sensorConfig);
                    name = TextUtils.concat(name, " ", getText(R.string.sensor_peak));
                } else {
                    peakValue = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(sensorResults.getMin(), sensorConfig), sensorConfig);
                }
            } else {
                peakValue = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(sensorResults.getMax(), sensorConfig), sensorConfig);
            }

            // Name and reading are set with SPANNABLE buffers, and the value always has the unit
            // appended after a space.
            if (position < names.length) {
                names[position].setText(name, TextView.BufferType.SPANNABLE);
                readings[position].setText(TextUtils.concat(peakValue, " ", units), TextView.BufferType.SPANNABLE);
            }

            return consumePositions;
        }

        /**
         * One row per location header plus one per sample; two locations with 2 and 1 samples give
         * 5.
         */
        @Override
        public int getItemCount() {
            int count = results.locations.size();
            for(LocationResults locationResults : results.locations)
                count += locationResults.sampleResults.size();
            return count;
        }

        /**
         * Uses the same walk as bindRow: a position equal to a header offset is HEADER, and
         * anything up to that location's last sample is RESULTS. For position 3 in the 2-and-1
         * example, location 0 moves listOffset to 3, and location 1 then matches it as a header.
         */
        @Override
        public int getItemViewType(final int position) {
            int listOffset = 0;
            for(final LocationResults locationResults : results.locations)
            {
                if(position == listOffset)
                    return RowType.HEADER.value;

                if(locationResults.sampleResults.size() + listOffset < position)
                    listOffset += locationResults.sampleResults.size() + 1;
                else
                    return RowType.RESULTS.value;
            }

            // Positions past every location fall back to RESULTS.
            return RowType.RESULTS.value;
        }

    }

    public void showErrorDialog(int titleResource, int contentResource)
    {
        // The neutral Close button has no listener, so it only dismisses the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(titleResource)
                .setMessage(contentResource)
                .setNeutralButton(R.string.close, null)
                .setIcon(android.R.drawable.ic_dialog_alert);

        builder.show();
    }

    /**
     * Reuses the export fragment already registered under EXPORT_FRAGMENT, or adds a new one into
     * container_2, and points its actions at this fragment before reading the arguments. Without
     * arguments, results, config and status stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exportFragment = (ExportFragment)getActivity().getSupportFragmentManager().findFragmentByTag("EXPORT_FRAGMENT");
        if(exportFragment == null) {
            exportFragment = new ExportFragment();
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container_2, exportFragment, "EXPORT_FRAGMENT").commit();
        }

        exportFragment.setActions(this);

        final Bundle args = getArguments();
        if(args != null) {
            results = args.getParcelable("results");
            config = args.getParcelable("config");
            status = args.getParcelable("status");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_atmo_sampling_summary, container, false);

        final RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads results and config from this fragment's fields, which onCreate has
        // already filled by the time the view is created.
        recyclerView.setAdapter(new SummaryAdapter());

        return view;
    }

    /**
     * Hides the export panel and clears its actions so that it no longer calls back into this
     * detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        ExportFragment exportFragment = (ExportFragment)getActivity().getSupportFragmentManager().findFragmentByTag("EXPORT_FRAGMENT");
        if(exportFragment != null)
        {
            exportFragment.hide();
            exportFragment.setActions(null);
        }
    }

}
