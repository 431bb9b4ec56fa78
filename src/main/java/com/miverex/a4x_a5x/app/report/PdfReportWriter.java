/*
 * Draws one A4 report into a PDF file on Android: a calibration certificate, an event list, or
 * atmospheric readings. Each public section method first draws the shared header (logo, title,
 * date bar and instrument table). It then draws its rows by moving one Canvas downward, and ends
 * by restoring the canvas and calling finishDocument. finishDocument adds the footer, writes
 * outputFile and closes the PdfDocument, so each writer makes one file from one section call.
 * Before each block, startNewPageIfNeeded checks the space left and moves to a fresh page. The
 * canvas, page, pageInfo, titleWidth and tableHeight fields carry layout state between the private
 * steps.
 */
package com.miverex.a4x_a5x.app.report;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Build;

import com.miverex.a4x_a5x.app.ColorSpanHelper;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.logging.DateUtils;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentConfig;
import com.miverex.a5x.library.A5xInstrumentStatus;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PdfReportWriter {
    private static final String TAG = "com.miverex.a4x_a5x.app.f.p";
    /**
     * Horizontal offset, in PDF points, of the content column; every box is pageWidth - 2 *
     * leftMargin = 495 points wide.
     */
    private static int leftMargin = 50;

    // A4 size
    private static int pageWidth = 595;
    /**
     * Together with pageWidth, the size given to every page, including pages started by
     * startNewPageIfNeeded.
     */
    private static int pageHeight = 842;
    private static int smallTextSize = 12;
    private static int footerTextSize = 8;
    /**
     * Integer division gives 3 points, the shift used to raise or lower single characters in the
     * footer, the instrument type and drawDigits.
     */
    private static int superscriptOffset = smallTextSize/4;
    private static int titleTextSize = 25;
    private static int rowHeight = 25;
    private static int lineSpacing = 20;

    private static int labelX = 20;
    private static int footerInset = 10;
    /**
     * A page rolls over once fewer than this many points remain below the current canvas origin
     * (see startNewPageIfNeeded).
     */
    private static int bottomLimit = 70;
    /**
     * Used both as the text baseline inside the 30-point bars and as the footer band's distance
     * from the page bottom.
     */
    private static float baselineY = 30f;
    /**
     * Bottom edge of each bar drawn from y 10 to 40, and part of the gap moved below the logo.
     */
    private static int sectionHeight = 40;

    private static final int lightGrayColor = Color.parseColor("#F2F2F2");
    private static final int grayColor = Color.parseColor("#DDDDDD");
    private static final int mediumGrayColor = Color.parseColor("#959595");
    private static final int darkGrayColor = Color.parseColor("#404040");
    /**
     * pageInfo, page and canvas always describe the page being drawn; startNewPageIfNeeded
     * replaces all three together.
     */
    private PdfDocument.PageInfo pageInfo;
    private PdfDocument.Page page;
    private PdfDocument pdfDocument;
    private Paint darkFillPaint = new Paint();
    private Paint mediumFillPaint = new Paint();
    private Paint whitePaint = new Paint();
    private Paint lightFillPaint = new Paint();
    private Paint paleFillPaint = new Paint();
    private Paint whiteSmallTextPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint whiteBoldTextPaint = new Paint();
    private Paint boldTextPaint = new Paint();
    private Paint titlePaint = new Paint();
    private Paint smallTextPaint = new Paint();
    /**
     * Set by drawLogoAndTitle and read by drawInstrumentInfo to cancel the title's centring
     * offset, so those two must run in that order.
     */
    private float titleWidth = 0f;
    /**
     * Height of the instrument table box (115); each section moves down half of it after drawing
     * the header.
     */
    private float tableHeight = 0f;
    private Context context;
    private Canvas canvas;
    private File outputFile;

    /**
     * Starts the first page at once, so canvas is ready as soon as the writer exists. The paints
     * differ only in colour, weight and size: 12 for body text, 8 for the footer-sized and raised
     * or lowered characters, and 25 for the title.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public PdfReportWriter(Context context, File outputFile) {
        this.context = context;
        this.outputFile = outputFile;
        pdfDocument = new PdfDocument();
        pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
        page = pdfDocument.startPage(pageInfo);

        darkFillPaint.setColor(darkGrayColor);
        mediumFillPaint.setColor(mediumGrayColor);
        whitePaint.setColor(Color.WHITE);
        lightFillPaint.setColor(grayColor);
        paleFillPaint.setColor(lightGrayColor);
        whiteSmallTextPaint.setColor(Color.WHITE);
        whiteSmallTextPaint.setTextSize(smallTextSize);
        whiteSmallTextPaint.setFlags(Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(smallTextSize);
        textPaint.setFlags(Paint.LINEAR_TEXT_FLAG);
        whiteBoldTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        whiteBoldTextPaint.setColor(Color.WHITE);
        whiteBoldTextPaint.setTextSize(smallTextSize);
        whiteBoldTextPaint.setFlags(Paint.LINEAR_TEXT_FLAG);
        boldTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        boldTextPaint.setColor(Color.BLACK);
        boldTextPaint.setTextSize(smallTextSize);
        boldTextPaint.setFlags(Paint.LINEAR_TEXT_FLAG);
        titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setFlags(Paint.LINEAR_TEXT_FLAG);
        smallTextPaint.setColor(Color.BLACK);
        smallTextPaint.setTextSize(footerTextSize);

        canvas = page.getCanvas();
    }

    /**
     * Ends the last page with its footer and writes the whole document to outputFile. The
     * PdfDocument is closed even when writing throws, so no pages can be added afterwards.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void finishDocument() throws IOException {
        drawFooter();
        pdfDocument.finishPage(page);

        try {
            pdfDocument.writeTo(new FileOutputStream(outputFile));
        }
        finally {
            pdfDocument.close();
        }
    }

    /**
     * Draws a gray 25-point band whose top is 30 points above the page bottom, with the formatted
     * footer roughly centred in it. The centring uses the width of the whole formatted footer at
     * body size. The app name's seventh character is drawn 3 points higher in the 8-point paint,
     * and the rest follows 3 points to its left to close the gap. The name needs at least seven
     * characters, or substring throws.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void drawFooter() {
        // save and restore keep the footer's translations out of the caller's canvas state; the
        // footer is drawn before each page rollover and on the last page.
        canvas.save();
        canvas.translate(0, pageInfo.getPageHeight() - baselineY);

        Rect footerWrapper = new Rect(footerInset, 0, pageInfo.getPageWidth() - footerInset, 25);
        canvas.drawRect(footerWrapper, lightFillPaint);

        String footer = context.getString(R.string.app_name);
        float stringWidth = textPaint.measureText(String.format(
                context.getString(R.string.pdf_footer),
                footer
        ));
        // Only the first six characters of the name go through the format string; characters from
        // index 6 on are drawn right after the formatted prefix, so they read as its continuation.
        String footerPrefix = String.format(context.getString(R.string.pdf_footer), footer.substring(0, 6));

        canvas.translate(pageInfo.getPageWidth() / 2f - footerInset - stringWidth / 2f, 15);
        canvas.drawText(footerPrefix, 0, 0, textPaint);
        canvas.drawText(footer.substring(6, 7), textPaint.measureText(footerPrefix), -superscriptOffset, smallTextPaint);
        canvas.drawText(footer.substring(7, footer.length()), textPaint.measureText(footerPrefix) + smallTextPaint.measureText(footer.substring(6, 7)) - 3, 0, textPaint);
        canvas.restore();
    }

    /**
     * getClipBounds reports the clip in the current translated coordinates, so its bottom is the
     * space left below the origin. With the canvas moved down 780 points, bottom is 842 - 780 =
     * 62, which is under 70, so a new page begins. The restore pops the open save, so the footer
     * is drawn in page coordinates. The new page gets its own save, which the section's final
     * restore pops, and drawing resumes at its top edge, shifted right by leftMargin.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void startNewPageIfNeeded() {
        if (canvas.getClipBounds().bottom < bottomLimit) {
            canvas.restore();
            drawFooter();
            pdfDocument.finishPage(page);

            pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
            page = pdfDocument.startPage(pageInfo);

            canvas = page.getCanvas();
            canvas.save();
            canvas.translate(leftMargin, 0);
        }
    }

    /**
     * The save here has no restore in this method. It is popped by the first page rollover or by
     * the restore at the end of the calling section, which undoes every translation made by the
     * header and the rows.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void drawCertificateHeader(A5xInstrumentConfig instrumentConfig, String title) {
        canvas.save();

        drawLogoAndTitle(title);
        drawInstrumentInfo(instrumentConfig);
    }

    /**
     * The x translation places the 80-point-wide logo box at page x 257.5 to 337.5, centred on
     * 297.5. The bitmap is halved first, then stretched into those bounds by drawBitmap. The next
     * translation moves down 80 points and left by half the title width less 40, so the title's
     * baseline lands at page y 120.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void drawLogoAndTitle(String title) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.raw.msa_logo);
        logo = Bitmap.createScaledBitmap(logo, logo.getWidth() / 2, logo.getHeight() / 2, true);

        Rect logoBounds = new Rect(20, 20, 100, 60);
        canvas.translate(pageInfo.getPageWidth() / 2f - logoBounds.width() / 2f - 20, baselineY);

        canvas.drawRect(logoBounds, whitePaint);
        canvas.drawBitmap(logo, null, logoBounds, whitePaint);

        titleWidth = titlePaint.measureText(title);

        canvas.translate(-(titleWidth / 2f - logoBounds.width() / 2f), logoBounds.height() + sectionHeight);
        canvas.drawText(title, 10, 10, titlePaint);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void drawInstrumentInfo(A5xInstrumentConfig instrumentConfig) {
        // Cancels the title-dependent x offset. The origin sits at 277.5 - titleWidth/2, so adding
        // -(297.5 - titleWidth/2 - 20) + 50 leaves x at exactly leftMargin, whatever the title
        // width.
        canvas.translate(-(pageInfo.getPageWidth() / 2f - titleWidth / 2f - 20) + leftMargin, baselineY);
        Rect instrInfoTitleBox = new Rect(0, 10, pageInfo.getPageWidth() - leftMargin * 2, sectionHeight);
        canvas.drawRect(instrInfoTitleBox, darkFillPaint);

        Date now = DateUtils.currentDate();

        canvas.drawText(ReportFormats.shortDateFormat.format(now), labelX, baselineY, whiteBoldTextPaint);
        canvas.drawText(ReportFormats.timeFormat.format(now), pageInfo.getPageWidth()/2f, baselineY, whiteSmallTextPaint);

        canvas.translate(0, instrInfoTitleBox.height());
        // This box spans y 10 to 125, so tableHeight becomes 115.
        Rect instrInfoBox = new Rect(0, 10, pageInfo.getPageWidth() - leftMargin * 2, rowHeight * 5);
        tableHeight = instrInfoBox.height();
        canvas.drawRect(instrInfoBox, lightFillPaint);

        String instrType = ReportFormats.resolveSensorName(context, instrumentConfig.getInstrumentType());
        String serialNo = ColorSpanHelper.padLeft(instrumentConfig.getSerialNumber(), '0', 8);
        // A name, notes or description that is blank or only whitespace becomes null, and its row
        // is left out.
        String name = instrumentConfig.getName() == null || instrumentConfig.getName().trim().isEmpty() ? null : instrumentConfig.getName();
        String notes = instrumentConfig.getNotes() == null || instrumentConfig.getNotes().trim().isEmpty() ? null : instrumentConfig.getNotes();
        String desc = instrumentConfig.getDescription() == null || instrumentConfig.getDescription().trim().isEmpty() ? null : instrumentConfig.getDescription();

        canvas.drawText(context.getString(R.string.calibration_certificate_instrument_type), labelX, baselineY, boldTextPaint);
        // The instrument type needs at least seven characters: its seventh is drawn 3 points
        // higher in the small paint, and the rest follows 5 points to the left.
        canvas.drawText(instrType.substring(0, 6), pageInfo.getPageWidth() / 2f, baselineY, textPaint);
        canvas.drawText(instrType.substring(6, 7), pageInfo.getPageWidth() / 2f + textPaint.measureText(instrType.substring(0, 6)), baselineY - superscriptOffset, smallTextPaint);
        canvas.drawText(instrType.substring(7, instrType.length()), pageInfo.getPageWidth() / 2f + textPaint.measureText(instrType.substring(0, 6)) + textPaint.measureText(instrType.substring(6, 7)) - 5, baselineY, textPaint);

        canvas.translate(0, lineSpacing);

        canvas.drawText(context.getString(R.string.calibration_certificate_serial), labelX, baselineY, boldTextPaint);
        canvas.drawText(serialNo, pageInfo.getPageWidth() / 2f, baselineY, textPaint);

        canvas.translate(0, lineSpacing);

        if (name != null) {
            canvas.drawText(context.getString(R.string.calibration_certificate_name), labelX, baselineY, boldTextPaint);
            canvas.drawText(name, pageInfo.getPageWidth() / 2f, baselineY, textPaint);
            canvas.translate(0, lineSpacing);
        }

        if (notes != null) {
            // Notes print under the department label, and the description, below, prints under the
            // company label.
            canvas.drawText(context.getString(R.string.calibration_certificate_department), labelX, baselineY, boldTextPaint);
            canvas.drawText(notes, pageInfo.getPageWidth() / 2f, baselineY, textPaint);
            canvas.translate(0, lineSpacing);
        }

        if (desc != null) {
            canvas.drawText(context.getString(R.string.calibration_certificate_company), labelX, baselineY, boldTextPaint);
            canvas.drawText(desc, pageInfo.getPageWidth() / 2f, baselineY, textPaint);
            canvas.translate(0, lineSpacing);
        }

        // Each omitted optional row still moves down one line, so the table always moves the
        // canvas down five lineSpacings (100 points). Later sections therefore start at the same
        // height whichever fields are set.
        if (name == null) {
            canvas.translate(0, lineSpacing);
        }
        if (notes == null) {
            canvas.translate(0, lineSpacing);
        }
        if (desc == null) {
            canvas.translate(0, lineSpacing);
        }
    }

    // Draws the text in bold, with digits lowered and in the small paint (e.g. chemical formulas).
    private void drawDigits(String output, int prefixWidth, int baselineY) {
        boolean isDrawingDigits = false;
        // Each character's x is the bold width of the text before it, even after small digits, so
        // a letter right after a digit is pulled 3 points left. For H2S, H is at prefixWidth, the
        // 2 is at prefixWidth + width("H") and 3 points lower, and S is at prefixWidth +
        // width("H2") - 3. Here baselineY is the parameter, not the field. An empty string draws
        // nothing.
        for (int i = 0; i < output.length(); i++) {
            if (Character.isDigit(output.charAt(i))) {
                isDrawingDigits = true;
                canvas.drawText(String.valueOf(output.charAt(i)), prefixWidth + boldTextPaint.measureText(output.substring(0, i)), baselineY + superscriptOffset, smallTextPaint);
            }
            else {
                canvas.drawText(String.valueOf(output.charAt(i)), isDrawingDigits ? prefixWidth + boldTextPaint.measureText(output.substring(0, i)) - 3 : prefixWidth + boldTextPaint.measureText(output.substring(0, i)), baselineY, boldTextPaint);
                isDrawingDigits = false;
            }
        }
    }

    /**
     * Draws the header titled as a calibration certificate, then a gray bar and a light box with a
     * pass or fail image; newInstrument selects the failure image. It then draws one row per
     * matched sensor with its name and last calibration time, and writes the file.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void drawCalibrationSection(boolean newInstrument, A5xInstrumentConfig instrumentConfig, A5xInstrumentStatus status) throws IOException {
        drawCertificateHeader(instrumentConfig, context.getString(R.string.calibration_certificate_title));
        canvas.translate(0, tableHeight / 2f);

        startNewPageIfNeeded();

        Rect calibrationTitle = new Rect(0, 10, pageInfo.getPageWidth() - leftMargin * 2, sectionHeight);
        canvas.drawRect(calibrationTitle, mediumFillPaint);
        canvas.drawText(context.getString(R.string.calibration_certificate_last_successful_calibration), labelX, baselineY, whiteBoldTextPaint);

        canvas.translate(0, calibrationTitle.height());

        // The box runs to y 150 for up to four enabled options and otherwise to 37 points per
        // option; six options put its bottom at 222.
        Rect calibrationWrapper = new Rect(0, 10, pageInfo.getPageWidth() - leftMargin * 2, instrumentConfig.countEnabledOptions() <= 4 ? 150 : instrumentConfig.countEnabledOptions() * 37);
        canvas.drawRect(calibrationWrapper, lightFillPaint);

        Bitmap passFail = BitmapFactory.decodeResource(context.getResources(),  newInstrument ? R.raw.failure : R.raw.success );
        passFail = Bitmap.createScaledBitmap(passFail, passFail.getWidth() / 2, passFail.getHeight() / 2, true);

        Rect passFailBounds = new Rect(20, 30, 100, 110);
        canvas.drawRect(passFailBounds, whitePaint);
        canvas.drawBitmap(passFail, null, passFailBounds, whitePaint);

        // Sensor rows begin a quarter page (148.75 points) right of the 80 x 80 image box and 50
        // points down.
        canvas.translate(pageInfo.getPageWidth() / 4f, 50);

        // Only the first countEnabledOptions() entries of getSensorConfigs() are read. A sensor
        // with no status for its channel gets no row and no vertical move.
        for (int i = 0; i < instrumentConfig.countEnabledOptions(); i++) {
            startNewPageIfNeeded();
            A5xSensorConfig sensorConfig = instrumentConfig.getSensorConfigs()[i];
            A5xSensorStatus sensorStatus = CalibrationReport.findSensorStatus(status, sensorConfig.getChannel());
            if (sensorStatus != null) {
                String sensorName = sensorConfig.getName();
                Calendar sensorTimestamp = sensorStatus.getTimestamp();

                String sensorDate;
                // A missing or unset timestamp shows the unknown-date string instead of a
                // formatted time.
                if (sensorTimestamp != null && ReportFormats.isDateSet(sensorTimestamp)) {
                    sensorDate = ReportFormats.dateTimeFormat.format(sensorTimestamp.getTime());
                }
                else {
                    sensorDate = context.getString(R.string.unknown_due_date);
                }
                drawDigits(sensorName, 0, 0);

                // The date column starts 98.75 points right of the name column.
                canvas.drawText(sensorDate, pageInfo.getPageWidth() / 4f - 50, 0, textPaint);
                canvas.translate(0, rowHeight);
            }
        }

        canvas.restore();
        finishDocument();
    }

    /**
     * Draws a titled block of rows without finishing the document, so drawEventsSection can call
     * it once per list. Rows alternate between the two light fills by index. A SensorAlarmEvent
     * row moves down 35 points and adds the gas name and concentration on a second baseline 40
     * points down. Any other row moves only 20 points. One more lineSpacing follows the block.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void drawEventList(AlarmEvent[] list) {
        startNewPageIfNeeded();

        Rect eventsTitle = new Rect(0, 10, pageInfo.getPageWidth() - leftMargin * 2, sectionHeight);
        canvas.drawRect(eventsTitle, mediumFillPaint);
        // The title is picked from the array's runtime component type, and anything unmatched is
        // titled as faults. AlarmDetail is tested first.
        String eventsTitleStr = list instanceof AlarmDetail[] ? context.getString(R.string.events_normal) : (list instanceof SensorAlarmEvent[] ? context.getString(R.string.events_sensor_alarms) : (list instanceof AlarmRecord[] ? context.getString(R.string.events_alarms) : context.getString(R.string.events_faults)));
        canvas.drawText(eventsTitleStr, labelX, baselineY, whiteBoldTextPaint);

        canvas.translate(0, eventsTitle.height());

        for (int i = 0; i < list.length; i++) {
            startNewPageIfNeeded();

            Rect event = new Rect(0, 10, pageInfo.getPageWidth() - leftMargin * 2, 45);
            canvas.drawRect(event, i % 2 == 0 ? lightFillPaint : paleFillPaint);
            canvas.drawText(String.valueOf(list[i].getTitle()), labelX, 25, boldTextPaint);
            canvas.drawText(ReportFormats.dateTimeFormat.format(list[i].getTimestamp().getTime()), pageInfo.getPageWidth() / 2f - 20, 25, textPaint);
            if (list[i] instanceof SensorAlarmEvent) {
                drawDigits(
                        String.valueOf(((SensorAlarmEvent) list[i]).getGasName())
                        , pageInfo.getPageWidth() / 2 - 20
                        , sectionHeight
                );
                // The concentration gets two decimals in the device locale, so 12.5 shows as
                // "12.50", or "12,50" where a comma is the decimal sign; MGM3 in the unit text
                // shows as MG/M³.
                canvas.drawText(
                        String.format(
                                Locale.getDefault(),
                                "%3.2f %s",
                                ((SensorAlarmEvent) list[i]).getConcentration(),
                                ((SensorAlarmEvent) list[i]).getUnit().toString().replace("MGM3", "MG/M³")
                        ),
                        pageInfo.getPageWidth() / 2f + 100,
                        sectionHeight,
                        textPaint
                );

                canvas.translate(0, event.height());

            } else {
                canvas.drawText(String.valueOf(list[i].getTitle()), labelX, 25, boldTextPaint);
                canvas.drawText(ReportFormats.dateTimeFormat.format(list[i].getTimestamp().getTime()), pageInfo.getPageWidth() / 2f - 20, 25, textPaint);
                canvas.translate(0, lineSpacing);
            }
        }
        canvas.translate(0, lineSpacing);
    }

    /**
     * Lists are drawn in a fixed order: details, sensor alarms, alarm records, then summary, which
     * is not the parameter order. A null or empty list draws no title bar at all.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void drawEventsSection(AlarmDetail[] eventDetails, SensorAlarmEvent[] sensorEventAlarms, AlarmSummary[] summary, AlarmRecord[] alarmRecords, A5xInstrumentConfig instrumentConfig) throws IOException {
        drawCertificateHeader(instrumentConfig, context.getString(R.string.events_menu_title));
        canvas.translate(0, tableHeight / 2f);
        startNewPageIfNeeded();
        if (eventDetails != null && eventDetails.length > 0) {
            drawEventList(eventDetails);
        }
        if (sensorEventAlarms != null && sensorEventAlarms.length > 0) {
            drawEventList(sensorEventAlarms);
        }
        if (alarmRecords != null && alarmRecords.length > 0) {
            drawEventList(alarmRecords);
        }
        if (summary  != null && summary.length > 0) {
            drawEventList(summary);
        }
        canvas.restore();
        finishDocument();
    }

    /**
     * For each group, draws its name and a 1-point rule. Then, for each reading, it draws a gray
     * title bar with the reading's name and time, followed by a table from
     * SamplesReport.buildRows. Each row of that table must hold name, value and unit at indices 0
     * to 2. The header's instrument config comes from status, while readings are fetched with
     * instrumentStatus. The canvas moves down 10 points after each reading and 20 after each
     * group.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
	public void drawAtmosphericSection(ReadingGroup[] readingGroups, A5xCurrentStatus status, A5xInstrumentStatus instrumentStatus) throws IOException {
        drawCertificateHeader(status.getInstrumentConfig(), context.getString(R.string.atmospheric_headline));
        canvas.translate(0, tableHeight / 2f);
        for(ReadingGroup group : readingGroups) {
            startNewPageIfNeeded();
            canvas.drawText(group.getName(), 0, 10, boldTextPaint);
            canvas.translate(0, 20);

            Rect sectionLine = new Rect(0, 0, pageInfo.getPageWidth() - leftMargin * 2, 1);
            canvas.drawRect(sectionLine, lightFillPaint);
            canvas.translate(0, 10);

            for(ReadingEntry reading : group.getReadings(instrumentStatus)) {
                startNewPageIfNeeded();

                Rect readingTitle = new Rect(0, 10, pageInfo.getPageWidth() - leftMargin * 2, sectionHeight);
                canvas.drawRect(readingTitle, mediumFillPaint);
                canvas.drawText(reading.getName(), labelX, baselineY, whiteBoldTextPaint);
                canvas.drawText(ReportFormats.dateTimeFormat.format(reading.getTimestamp()), pageInfo.getPageWidth() / 2f - 20, baselineY, whiteSmallTextPaint);

                canvas.translate(0, readingTitle.height());

                CharSequence[][] tableEntries = SamplesReport.buildRows(reading, context);
                for (int i = 0; i < tableEntries.length; i++) {
                    String name = tableEntries[i][0].toString();
                    String value = tableEntries[i][1].toString();
                    String unit = tableEntries[i][2].toString();

                    startNewPageIfNeeded();

                    Rect reportLine = new Rect(0, 10, pageInfo.getPageWidth() - leftMargin * 2, sectionHeight);
                    canvas.drawRect(reportLine, i % 2 == 0 ? lightFillPaint : paleFillPaint);

                    // Digits in the name are lowered, so formula-style channel names show
                    // subscripts.
                    drawDigits(name, labelX, 30);

                    // The value is right-aligned to x 297.5 of the translated canvas and the unit
                    // starts 5 points right of that line; a value 30 points wide is drawn from x
                    // 267.5.
                    canvas.drawText(value,  pageInfo.getPageWidth() / 2f - textPaint.measureText(value), baselineY, textPaint);
                    canvas.drawText(unit,  pageInfo.getPageWidth() / 2f + 5, baselineY, textPaint);

                    canvas.translate(0, reportLine.height());
                }

                canvas.translate(0, 10);
            }
            canvas.translate(0, 20);
        }
        canvas.restore();
		finishDocument();
	}
}
