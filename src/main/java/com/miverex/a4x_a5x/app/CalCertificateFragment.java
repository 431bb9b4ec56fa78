/*
 * Shows a calibration certificate for one instrument and exports it, or all passed instruments, as
 * PDF files. newInstance packs the chosen device's status and two parallel lists of devices and
 * statuses into the arguments, and onCreateView unpacks them. It then fills the header rows, the
 * pass or fail badge and one row per sensor through CalSensorAdapter, whose rows show each
 * sensor's due date. The save and send menu actions come from ExportMenuBase: the single actions
 * render instrumentStatus with createPdf, and the "all" actions merge one PDF per device through
 * createMultiPdf. Errors are shown as dialogs and logged rather than thrown.
 */
package com.miverex.a4x_a5x.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.logging.DateUtils;
import com.miverex.a4x_a5x.app.logging.FileIntents;
import com.miverex.a4x_a5x.app.logging.UiCompat;
import com.miverex.a4x_a5x.app.report.CalibrationReport;
import com.miverex.a4x_a5x.app.report.PdfReportWriter;
import com.miverex.a4x_a5x.app.views.SnackbarBuilder;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentConfig;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorStatus;
import com.miverex.a5x.library.support.CalibrationChecks;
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
import java.util.Locale;

public class CalCertificateFragment extends ExportMenuBase implements ActivityHost{
    private static final String TAG = "com.miverex.a4x_a5x.app.p";
    /**
     * Parallel to statuses: the status for devices.get(i) is statuses.get(i).
     */
    private ArrayList<IDevice> devices = new ArrayList<>();
    private ArrayList<A5xCurrentStatus> statuses = new ArrayList<>();
    private View separatorView;
    private View companyRow;
    private View departmentRow;
    private View nameRow;
    private TextView instrumentTypeText;
    private TextView serialText;
    private TextView companyText;
    private TextView departmentText;
    private TextView nameText;
    /**
     * Status of the instrument this screen shows. It is null when the fragment has no arguments.
     */
    private A5xCurrentStatus instrumentStatus;
    /**
     * Medium-length date with a short time, in the device's default locale. Used for sensor due
     * dates.
     */
    private static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

    /**
     * Null text fields are treated as empty, and each value is trimmed before the check. A field
     * that is only spaces therefore hides its row.
     */
    private void showInstrumentInfo(A5xInstrumentConfig config) {
        instrumentTypeText.setText(ColorSpanHelper.getStringResourceId(instrumentTypeText,config.getInstrumentType()));
        serialText.setText(ColorSpanHelper.padLeft(config.getSerialNumber(), '0', 8));

        String companyName = (config.getDescription()==null ? "" : config.getDescription()).trim();
        companyText.setText(companyName);
        companyRow.setVisibility(companyName.equals("") ? View.GONE : View.VISIBLE);

        String departmentName = (config.getNotes()==null?"":config.getNotes()).trim();
        departmentText.setText(departmentName);
        departmentRow.setVisibility(departmentName.equals("") ? View.GONE : View.VISIBLE);

        String instrumentName = (config.getName()==null ? "" : config.getName()).trim();
        nameText.setText(instrumentName);
        nameRow.setVisibility(instrumentName.equals("") ? View.GONE : View.VISIBLE);

        // The separator shows only when at least one of the company, department or name rows is
        // visible.
        boolean anythingShown = companyRow.getVisibility()==View.VISIBLE || departmentRow.getVisibility()==View.VISIBLE || nameRow.getVisibility()==View.VISIBLE;
        separatorView.setVisibility(anythingShown ? View.VISIBLE : View.GONE);
    }

    /**
     * An unset or missing date shows the "unknown" text in bold red. Otherwise the date is shown
     * in normal gray through DATE_FORMAT.
     */
    private void showDueDate(Calendar date, TextView v) {
        if(date==null || !isValidDate(date)) {
            v.setTextColor(getResources().getColor(R.color.red));
            v.setTypeface(null, Typeface.BOLD);
            v.setText(R.string.unknown_due_date);
        }
        else {
            v.setTextColor(getResources().getColor(R.color.gray7));
            v.setTypeface(null, Typeface.NORMAL);
            v.setText(DATE_FORMAT.format(date.getTime()));
        }
    }

    /**
     * Calendar months start at 0, so month 0 is January. For example, the second day of January
     * that year fails the first test but passes the day test and returns true. Only the exact
     * first day returns false.
     */
    private static boolean isValidDate(Calendar date) {
        // 1970-01-01 stands for a date that was never set
        if(date.get(Calendar.YEAR)!=1970 || date.get(Calendar.MONTH)!=0)
            return true;
        else if(date.get(Calendar.DAY_OF_MONTH)!=1)
            return true;

        return false;
    }

    /**
     * Both lists come from the same unmodified HashMap, so keySet and values iterate in the same
     * order and stay aligned by index. This is the pairing createMultiPdf relies on.
     */
    public static CalCertificateFragment newInstance(IDevice device, HashMap<IDevice, A5xCurrentStatus> statuses) {
        CalCertificateFragment fragment = new CalCertificateFragment();
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        args.putParcelable("status", statuses.get(device));
        args.putParcelableArrayList("devices", new ArrayList<>(statuses.keySet()));
        args.putParcelableArrayList("statuses", new ArrayList<>(statuses.values()));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the file name from the instrument name, then the current time as
     * year_month_day_hour_minute_second, then "_calibration.pdf". Locale.US keeps the digits ASCII
     * whatever the device locale. On KitKat or later PdfReportWriter draws the report; older
     * releases fall back to CalibrationReport.generate.
     */
    private File createPdf(A5xCurrentStatus status) throws IOException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        Date date = DateUtils.currentDate();

        String instrument = status.getName();
        String sn = "_" + dateFormat.format(date) + "_calibration.pdf";
        String filename = instrument + sn;

        File file = AppStorage.getCalCertFile(getActivity(), filename);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PdfReportWriter writer = new PdfReportWriter(getActivity(), file);
            writer.drawCalibrationSection(
                    CalibrationChecks.isInstrumentCalibrationExpired(status.getInstrumentStatus(), false),
                    status.getInstrumentConfig(), status.getInstrumentStatus());
        }
        else {
            CalibrationReport.generate(status, getActivity(), file);
        }

        return file;
    }

    /**
     * The Open action is added only when FileIntents reports that the PDF can be opened. Otherwise
     * the snackbar only confirms the save.
     */
    private void showPdfSnackbar(final File file) {
        Snackbar bar = SnackbarBuilder.make(getMenuView(), R.string.pdf_saved, Snackbar.LENGTH_LONG);
        if(FileIntents.canOpenPdf(getActivity(), file)) {
            bar.setAction(R.string.open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileIntents.openPdf(getActivity(), file);
                }
            });
        }
        bar.show();
    }

    /**
     * Writes one PDF per device with createPdf, adds each as a merge source, merges them into a
     * single multi_inst file, then deletes the per-device files. On an IOException it shows an
     * error dialog and returns null, and callers check for that.
     */
    public File createMultiPdf(){
        org.apache.pdfbox.multipdf.PDFMergerUtility pdf = new org.apache.pdfbox.multipdf.PDFMergerUtility();
        ArrayList<File> files = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        Date date = DateUtils.currentDate();

        String sn = "_" + dateFormat.format(date) + "_calibration.pdf";
        String filename = "multi_inst" + sn;

        File destFile = AppStorage.getCalCertFile(getActivity(), filename);

        try {
            for(IDevice d : devices) {
                // Looks up the matching status by the device's position in the parallel list.
                A5xCurrentStatus instStatus = statuses.get(devices.indexOf(d));
                File outputFile = createPdf(instStatus);
                files.add(outputFile);
                pdf.addSource(outputFile);
            }
            pdf.setDestinationStream(new FileOutputStream(destFile));
            // Passing null makes PDFBox use its default memory settings for the merge.
            pdf.mergeDocuments(null);

            for(File f : files){
                f.delete();
            }

            return destFile;

        } catch (IOException e) {
            UiCompat.showErrorDialog(getActivity().getBaseContext(), R.string.pdf_error, R.string.pdf_error_desc);
            Logger.error(TAG, "Failed saving pdf", e);
            return null;
        }
    }

    @Override
    public void saveCurrent() {
        try {
            // Uses the status passed as "status" in newInstance, so only the instrument on screen
            // is saved.
            final File file = createPdf(instrumentStatus);
            showPdfSnackbar(file);

        } catch (IOException e) {
            UiCompat.showErrorDialog(getActivity().getBaseContext(), R.string.pdf_error, R.string.pdf_error_desc);
            Logger.error(TAG, "Failed saving pdf", e);

        } catch (ActivityNotFoundException e) {
            UiCompat.showErrorDialog(getActivity().getBaseContext(), R.string.missing_pdf_app, R.string.missing_pdf_app_desc);
            Logger.error(TAG, "Failed showing pdf", e);
        }
    }

    @Override
    public void sendCurrent() {
        try {
            File file = createPdf(instrumentStatus);

            // The subject is the certificate title with the instrument name in parentheses. The
            // body is filled with the name and the current date and time, joined by " - ".
            String subject = getString(R.string.calibration_certificate_subject) + " ("+instrumentStatus.getName()+")";

            DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
            DateFormat tf = DateFormat.getTimeInstance(DateFormat.LONG);
            Date date = DateUtils.currentDate();
            String dateTimeStr = df.format(date) + " - " + tf.format(date);

            String body = String.format(getString(R.string.calibration_certificate_content), instrumentStatus.getName(), dateTimeStr);
            FileIntents.shareFile(getActivity(), subject, body, file, "application/pdf");

        } catch (IOException e) {
            UiCompat.showErrorDialog(getActivity().getBaseContext(), R.string.pdf_error, R.string.pdf_error_desc);
            Logger.error(TAG, "Failed emailing pdf", e);

        } catch (ActivityNotFoundException e) {
            UiCompat.showErrorDialog(getActivity().getBaseContext(), R.string.missing_email_app, R.string.missing_email_app_desc);
            Logger.error(TAG, "Failed emailing pdf", e);
        }
    }

    @Override
    public void saveAll() {
        // createMultiPdf already shows its own error dialog, so a null result here only skips the
        // snackbar.
        File destFile = this.createMultiPdf();
        if(destFile != null){
            showPdfSnackbar(destFile);
        }
    }

    @Override
    public void sendAll() {
        try {
            // createMultiPdf catches its own IOException, so only a missing email app is handled
            // here. When the merge fails, nothing is shared.
            File destFile = this.createMultiPdf();
            String subject = getString(R.string.calibration_certificate_subject) + " (" + getString(R.string.multi_instrument_email_title) + ")";
            DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
            DateFormat tf = DateFormat.getTimeInstance(DateFormat.LONG);
            Date date = DateUtils.currentDate();
            String dateTimeStr = df.format(date) + " - " + tf.format(date);
            String body = String.format(getString(R.string.calibration_certificate_content_multi), dateTimeStr);

            if(destFile != null){
                FileIntents.shareFile(getActivity(), subject, body, destFile, "application/pdf");
            }
        } catch (ActivityNotFoundException e) {
            UiCompat.showErrorDialog(getActivity().getBaseContext(), R.string.missing_email_app, R.string.missing_email_app_desc);
            Logger.error(TAG, "Failed emailing pdf", e);
        }
    }

    @Override
    public int getMenuId() {
        return R.string.navigation_calibration_certificate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cal_certificate, container, false);

        this.instrumentTypeText = view.findViewById(R.id.text_instrument_type);
        this.serialText = view.findViewById(R.id.text_serial);
        this.separatorView = view.findViewById(R.id.view_separator);
        this.companyRow = view.findViewById(R.id.view_company);
        this.departmentRow = view.findViewById(R.id.view_department);
        this.nameRow = view.findViewById(R.id.view_name);
        this.companyText = view.findViewById(R.id.text_company);
        this.departmentText = view.findViewById(R.id.text_department);
        this.nameText = view.findViewById(R.id.text_name);

        View checkCircleView = view.findViewById(R.id.badge_check);
        View xCircleView = view.findViewById(R.id.badge_x);

        // The arguments are read here rather than in onCreate, so they are parsed again each time
        // the view is created. The "all" menu is enabled only when more than one device was
        // passed.
        if(getArguments() != null) {
            instrumentStatus = getArguments().getParcelable("status");
            devices = getArguments().getParcelableArrayList("devices");
            statuses = getArguments().getParcelableArrayList("statuses");
            this.showMenuWhenReady = devices.size() > 1;
        }
        else {
            instrumentStatus = null;
        }

        if (instrumentStatus!=null) {
            showInstrumentInfo(instrumentStatus.getInstrumentConfig());
            // An expired calibration shows the X badge and hides the check badge, and a current
            // one does the reverse. INVISIBLE keeps the layout space of the hidden badge.
            if(CalibrationChecks.isInstrumentCalibrationExpired(instrumentStatus.getInstrumentStatus(), false)) {
                checkCircleView.setVisibility(View.INVISIBLE);
                xCircleView.setVisibility(View.VISIBLE);
            }
            else {
                checkCircleView.setVisibility(View.VISIBLE);
                xCircleView.setVisibility(View.INVISIBLE);
            }
        }

        LinearLayout list = view.findViewById(R.id.list_layout);
        // The sensor rows are added straight into the LinearLayout through addAllViews, not
        // through a ListView.
        CalSensorAdapter sensorAdapter = new CalSensorAdapter(getActivity().getBaseContext(), instrumentStatus);
        sensorAdapter.addAllViews(list);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when the host activity implements ComplianceAction.
        if(getActivity() instanceof ComplianceAction) {
            ComplianceAction complianceAction = (ComplianceAction) getActivity();
            complianceAction.setTitleRes(R.string.navigation_calibration_certificate);
        }
    }

    /**
     * Produces one certificate row per sensor config. The matching sensor status supplies the due
     * date.
     */
    public class CalSensorAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final A5xCurrentStatus instrumentStatus;

        public CalSensorAdapter(Context context, A5xCurrentStatus instrument) {
            // The array of nulls serves only to make getCount equal the number of sensor configs.
            // getView reads the config by position instead of using the array items.
            super(context, R.layout.item_cal_certificate_sensor, new String[instrument.getInstrumentConfig().getSensorConfigs().length]);
            this.instrumentStatus = instrument;
            this.context = context;
        }

        /**
         * Linear search over the sensor statuses for the one whose sensor id equals the given id.
         * It returns null when none matches, and that row then shows the unknown due date.
         */
        private A5xSensorStatus findSensorStatus(int sensorId){
            for(int i = 0; i < this.instrumentStatus.getInstrumentStatus().getSensorStatuses().length; i++){
                A5xSensorStatus sensorStatus = this.instrumentStatus.getInstrumentStatus().getSensorStatus(i);
                if(sensorStatus.getSensorId() == sensorId) {
                    return sensorStatus;
                }
            }
            return null;
        }

        public void addAllViews(LinearLayout layout) {
            int count = this.getCount();
            for(int i = 0; i < count; i++) {
                // A null parent means getView inflates without a root, and each row is then
                // attached by addView.
                View view = this.getView(i, null, null);
                layout.addView(view);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused. A new row is inflated on every call.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = inflater.inflate(R.layout.item_cal_certificate_sensor, parent, false);
            TextView txtGasName = rowView.findViewById(R.id.text_sensor_type);
            TextView txtCalibration = rowView.findViewById(R.id.text_sensor_value);

            A5xSensorConfig sensorConfig = this.instrumentStatus.getInstrumentConfig().getSensorConfigs()[position];
            // A sensor config's channel is matched against a sensor status's sensor id.
            A5xSensorStatus sensorStatus = this.findSensorStatus(sensorConfig.getChannel());

            txtGasName.setText(ColorSpanHelper.formatGasName(sensorConfig), TextView.BufferType.SPANNABLE);
            showDueDate(sensorStatus == null ? null : sensorStatus.getTimestamp(), txtCalibration);

            return rowView;
        }
    }
}
