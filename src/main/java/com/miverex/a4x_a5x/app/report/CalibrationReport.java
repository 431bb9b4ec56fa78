/*
 * Renders a calibration certificate PDF for one instrument and attaches a plain-text copy of its
 * sensor list as "cert.dat". generate builds the report and calls create(); prepare() reads config
 * and status from the supplied A5xCurrentStatus and builds the shared text and image blocks,
 * layoutContent() draws a header band and a sensor table, and save() attaches certificateText.
 * Each band is drawn twice: first inside beginMeasure/endMeasure to get its height, then, after a
 * gray rectangle of that height is filled, for real. certificateText is filled by drawSensors
 * during layout, so save must come after layoutContent.
 */
package com.miverex.a4x_a5x.app.report;

import static com.miverex.a4x_a5x.app.report.ReportFormats.columnWidth;
import static com.miverex.a4x_a5x.app.report.ReportFormats.dateTimeFormat;
import static com.miverex.a4x_a5x.app.report.ReportFormats.escapeDigits;
import static com.miverex.a4x_a5x.app.report.ReportFormats.isDateSet;
import static com.miverex.a4x_a5x.app.report.ReportFormats.margin;

import android.content.Context;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentStatus;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorStatus;
import com.miverex.a5x.library.support.CalibrationChecks;
import java.awt.Color;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class CalibrationReport extends PdfReport 
{
    /**
     * Bold white 16pt heading drawn on the mid-gray header band, built once in prepare.
     */
    private WrappedText lastCalibrationText;
    /**
     * Red 16pt text reused for every sensor whose due date is null or left at the 1970-01-01
     * value.
     */
    private WrappedText unknownDueDateText;
    private A5xInstrumentStatus instrumentStatus;
    private final A5xCurrentStatus currentStatus;
    /**
     * One "name;date" line per drawn sensor, each ending in CRLF; rebuilt on every drawSensors
     * call and written out by save.
     */
    private StringBuilder certificateText;
    /**
     * JPEGs loaded from raw resources; drawCalibrationTable picks one by the instrument's
     * calibration-expiry check.
     */
    private ImageBlock successImage, failureImage;
    
    public CalibrationReport(A5xCurrentStatus currentStatus, Context appContext, File destinationFile) 
    {
        super(appContext, destinationFile); 
        this.currentStatus = currentStatus;
    }

    /**
     * Writes one row per configured sensor that has a matching status, with the name at labelWidth
     * plus two columns and the date at labelWidth plus three, and records the same data into
     * certificateText.
     */
    private void drawSensors(float labelWidth) throws IOException
    {
        // drawSensors runs in both the measure and the paint pass of drawCalibrationTable;
        // clearing here keeps each sensor from appearing twice in the text.
        certificateText.setLength(0);
        for (int i = 0; i < instrumentConfig.getSensorConfigs().length; i++) {
            A5xSensorConfig config = instrumentConfig.getSensorConfigs()[i];
            // Configs are matched to statuses by channel; a config with no status is skipped
            // entirely, leaving no row and no text line.
            final A5xSensorStatus status = findSensorStatus(instrumentStatus, config.getChannel());
            if (status == null) {
                continue;
            }

            // escapeDigits turns each digit into a half-size subscript segment, so in "CO2" the 2
            // is drawn at 6pt.
            final LabelLayout nameText = LabelLayout
                    .parseMarkup(escapeDigits(config.getName()), 12, WrappedText.boldFont);
            canvas.drawBlock(nameText, labelWidth + columnWidth * 2, Float.NaN, Float.NaN, Float.NaN, false);
            certificateText.append(config.getName()).append(';');
            
            // The status timestamp is shown as the due date; null or the 1970-01-01 value counts
            // as unknown.
            Calendar calibrationDue = status.getTimestamp();
            if ((calibrationDue != null) && (isDateSet(calibrationDue))) {
                final WrappedText calibrationText = 
                    new WrappedText(dateTimeFormat.format(calibrationDue.getTime()), WrappedText.regularFont, 12);
                canvas.writeText(calibrationText, labelWidth + columnWidth * 3, Float.NaN, true);
                // The attachment uses Date.toString() rather than dateTimeFormat, so its text
                // differs from what the PDF shows.
                certificateText.append(calibrationDue.getTime().toString());
            } else {
                canvas.writeText(unknownDueDateText, labelWidth + columnWidth * 3, Float.NaN, true);
                certificateText.append(context.getString(R.string.calibration_certificate_never));
            }
            
            // The 10pt gap goes between rows only, not after the last, matching the 10 × (n − 1)
            // term in drawCalibrationTable's height estimate.
            if (i < (instrumentConfig.getSensorConfigs().length - 1)) {
                canvas.moveDown(10);                
            }
            certificateText.append("\r\n");
        }
    }

    /**
     * Linear search returning the first status whose sensor id equals address, or null when none
     * does.
     */
    public static A5xSensorStatus findSensorStatus(A5xInstrumentStatus state, int address)
    {
        for (int i = 0; i < state.getSensorStatuses().length; i++) {
            A5xSensorStatus sensorState = state.getSensorStatus(i);
            if (sensorState.getSensorId() == address) {
                return sensorState;
            }
        }
        return null;
    }
    
    /**
     * Entry point: constructs a report for the given status and output file and runs create().
     */
    public static void generate(A5xCurrentStatus currentStatus, Context context,
            File destinationFile) throws IOException 
    {
       (new CalibrationReport(currentStatus, context, destinationFile)).create();
    }

    /**
     * Draws the heading with 6.6pt above and below; with isPainting false the drawing sits in a
     * measure group so the caller can read getMeasuredHeight() and fill the band first.
     */
    private PdfWriter drawCalibrationHeader(boolean isPainting) throws IOException
    {
        if (!isPainting) {
            canvas.beginMeasure();
        }
        canvas.moveDown(6.6f)
            .writeText(lastCalibrationText, org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin + 20, Float.NaN, true)
            .moveDown(6.6f);
            
        if (!isPainting) {
            canvas.endMeasure();
        }

        return canvas;
    }

    /**
     * Places the status logo on the left and the sensor rows beside it, vertically centring
     * whichever of the two is shorter against the other.
     */
    private PdfWriter drawCalibrationTable(boolean isPainting) throws IOException
    {
        if (!isPainting) {
            canvas.beginMeasure();
        }

        // The logo is one column wide, about 86pt on A4 ((595.3 − 2 × 62.7 − 40) / 5), and its
        // height is taken as equal to that width.
        float logoWidth = columnWidth;
        // Despite the name this is an x position, margin + 20 (about 82.7pt), used as the logo's
        // left edge and the base for the text columns.
        float labelWidth = org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() +
                margin +
                20;
        
        // Estimated height of the rows: n cap heights at 12pt plus the 10pt gaps; 3 sensors with
        // cap height 700 give 3 × 8.4 + 20 = 45.2.
        float contentHeight =
                instrumentConfig.getSensorConfigs().length * WrappedText.regularFont.getFontDescriptor().getCapHeight() / 1000f * 12 + 
                        10 * (instrumentConfig.getSensorConfigs().length - 1);

        canvas.moveDown(13.2f);
        float logoTop = canvas.getY();
        float contentTop;
        // With an 86pt logo and 45.2pt of rows, contentTop drops by (86 − 45.2) / 2 = 20.4 so the
        // rows sit centred on the logo; when the rows are taller the logo drops instead.
        if (logoWidth > contentHeight) {
            contentTop = logoTop - (logoWidth - contentHeight) / 2;            
        } else if (logoWidth < contentHeight) {
            contentTop = logoTop;
            logoTop -= (contentHeight - logoWidth) / 2;            
        } else {
            contentTop = logoTop;            
        }
        // Kept so the table's bottom can be pushed below the logo after the rows are drawn.
        float tableTop = canvas.getY();
        
        canvas.setY(logoTop);
        // The image is drawn only in the paint pass; the measure pass still reserves its height
        // through the bottomY check below.
        if (isPainting) {
            canvas.drawImage(CalibrationChecks.isInstrumentCalibrationExpired(
                    instrumentStatus, false) ? failureImage : successImage, 
                labelWidth, Float.NaN, logoWidth, -1, false);
        }
        canvas.setY(contentTop);
        drawSensors(labelWidth);
       
        // If the rows ended above the logo's bottom edge, the cursor moves down to it, so the
        // measured height covers the whole logo.
        float bottomY = tableTop - logoWidth;
        if (bottomY < canvas.getY()) {
            canvas.moveDown(canvas.getY() - bottomY);
        }
        canvas.moveDown(13.2f);

        if (!isPainting) {
            canvas.endMeasure();
        }        

        return canvas;
    }
     // OVERRIDES
    
    @Override
    protected String getTitle2()
    {
        return context.getString(R.string.calibration_certificate_title);
    }
    
    @Override
    protected void prepare() throws IOException
    {
        // Both are set before any block is built; drawSensors and drawCalibrationTable read them
        // during layout.
        instrumentConfig = currentStatus.getInstrumentConfig();
        instrumentStatus = currentStatus.getInstrumentStatus();
        
        super.prepare();
        certificateText = new StringBuilder();
        lastCalibrationText =
                new WrappedText(
                    context
                    .getString(R.string.calibration_certificate_last_successful_calibration),
                    WrappedText.boldFont, 16, Color.WHITE);
        unknownDueDateText = new WrappedText(
                context.getString(R.string.unknown_due_date), 
                WrappedText.regularFont, 
                16,
                Color.RED);
        InputStream successSource = context.getResources()
                .openRawResource(R.raw.success);
        // Each JPEG is embedded into canvas's document once here and reused by every drawImage
        // call.
        successImage = new ImageBlock(canvas, successSource);
        InputStream failureSource = context.getResources()
                .openRawResource(R.raw.failure);
        failureImage = new ImageBlock(canvas, failureSource);
    }

    @Override
    protected void layoutContent() throws IOException
    {
        super.layoutContent();

        canvas
            .moveDown(20f);

        // Measure pass, then a mid-gray rectangle spanning the width between the margins (about
        // 470pt) at the measured height, then the real draw on top of it.
        drawCalibrationHeader(false);
        canvas
            .setColor(Palette.mediumGray)
            .fillRect(org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin, Float.NaN, 
                org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - margin 
                - (org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin), 
                canvas.getMeasuredHeight(), false);
        drawCalibrationHeader(true);
       
        // Same measure, fill and paint sequence for the table, using the lighter gray.
        drawCalibrationTable(false);
        canvas
            .setColor(Palette.lightGray)
            .fillRect(org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin, Float.NaN, 
                org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - margin 
                - (org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin), 
                canvas.getMeasuredHeight(), false);
        drawCalibrationTable(true);
    }
    
    @Override
    protected void save() throws IOException {
        // Attached before super.save() so it is part of the saved document; getBytes() uses the
        // platform default charset.
        canvas.addAttachment("cert.dat", "text/plain", certificateText.toString().getBytes());
        super.save();
    }
}
