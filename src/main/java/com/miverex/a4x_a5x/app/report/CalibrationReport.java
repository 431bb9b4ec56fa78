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

/**
 * Calibration certificate: last-calibration date per sensor beside a pass or fail image, plus a
 * cert.dat attachment.
 */
public class CalibrationReport extends PdfReport 
{
    private WrappedText lastCalibrationText;
    private WrappedText unknownDueDateText;
    private A5xInstrumentStatus instrumentStatus;
    private final A5xCurrentStatus currentStatus;
    private StringBuilder certificateText;
    private ImageBlock successImage, failureImage;
    
    public CalibrationReport(A5xCurrentStatus currentStatus, Context appContext, File destinationFile) 
    {
        super(appContext, destinationFile); 
        this.currentStatus = currentStatus;
    }

    private void drawSensors(float labelWidth) throws IOException
    {
        // Sensors without a matching status are skipped and write nothing to the certificate text.
        for (int i = 0; i < instrumentConfig.getSensorCount(); i++) {
            A5xSensorConfig config = instrumentConfig.getSensorConfigs()[i];
            final A5xSensorStatus status = findSensorStatus(instrumentStatus, config.getAddress());
            if (status == null) {
                continue;
            }

            final LabelLayout nameText = LabelLayout
                    .parseMarkup(escapeDigits(config.getName()), 12, WrappedText.boldFont);
            page.drawBlock(nameText, labelWidth + columnWidth * 2, Float.NaN, Float.NaN, Float.NaN, false);
            certificateText.append(config.getName()).append(';');
            
            Calendar calibrationDue = status.getLastCalibration();
            // Unset dates, null or 1 January 1970, show the unknown-due-date text.
            if ((calibrationDue != null) && (isDateSet(calibrationDue))) {
                final WrappedText calibrationText = 
                    new WrappedText(dateTimeFormat.format(calibrationDue.getTime()), WrappedText.regularFont, 12);
                page.drawText(calibrationText, labelWidth + columnWidth * 3, Float.NaN, true);
                certificateText.append(calibrationDue.getTime().toString());
            } else {
                page.drawText(unknownDueDateText, labelWidth + columnWidth * 3, Float.NaN, true);
                certificateText.append(context.getString(R.string.calibration_certificate_never));
            }
            
            // No gap is added after the last sensor, matching contentHeight in
            // drawCalibrationTable.
            if (i < (instrumentConfig.getSensorCount() - 1)) {
                page.skip(10);                
            }
            certificateText.append("\r\n");
        }
    }

    /**
     * Finds the status by sensor address; returns null when none matches.
     */
    public static A5xSensorStatus findSensorStatus(A5xInstrumentStatus state, int address)
    {
        for (int i = 0; i < state.getSensorStatusCount(); i++) {
            A5xSensorStatus sensorState = state.getSensorStatus(i);
            if (sensorState.getAddress() == address) {
                return sensorState;
            }
        }
        return null;
    }
    
    public static void generate(A5xCurrentStatus currentStatus, Context context,
            File destinationFile) throws IOException 
    {
       (new CalibrationReport(currentStatus, context, destinationFile)).create();
    }

    private PdfWriter drawCalibrationHeader(boolean isPainting) throws IOException
    {
        if (!isPainting) {
            page.beginGroup();
        }
        page.skip(6.6f)
            .drawText(lastCalibrationText, org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin + 20, Float.NaN, true)
            .skip(6.6f);
            
        if (!isPainting) {
            page.endGroup();
        }

        return page;
    }

    private PdfWriter drawCalibrationTable(boolean isPainting) throws IOException
    {
        if (!isPainting) {
            page.beginGroup();
        }

        // The logo is drawn as a square with side columnWidth.
        float logoWidth = columnWidth;
        float labelWidth = org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() +
                margin +
                20;
        
        // Estimated sensor list height: one 12 point line per sensor plus a 10 point gap between
        // each.
        float contentHeight =
                instrumentConfig.getSensorCount() * WrappedText.regularFont.getFontDescriptor().getCapHeight() / 1000f * 12 + 
                        10 * (instrumentConfig.getSensorCount() - 1);

        page.skip(13.2f);
        float logoTop = page.currentY();
        float contentTop;
        // Whichever of logo and list is shorter is centred on the other; with logo 80 and content
        // 40, the content drops by 20.
        if (logoWidth > contentHeight) {
            contentTop = logoTop - (logoWidth - contentHeight) / 2;            
        } else if (logoWidth < contentHeight) {
            contentTop = logoTop;
            logoTop -= (contentHeight - logoWidth) / 2;            
        } else {
            contentTop = logoTop;            
        }
        float tableTop = page.currentY();
        
        page.moveTo(logoTop);
        // The image is drawn only when painting; the measuring pass reserves its space by moving
        // the cursor.
        if (isPainting) {
            page.drawBlock(CalibrationChecks.isInstrumentCalibrationExpired(
                    instrumentStatus, false) ? failureImage : successImage, 
                labelWidth, Float.NaN, logoWidth, -1, false);
        }
        page.moveTo(contentTop);
        drawSensors(labelWidth);
       
        // If the logo reaches lower than the list, the cursor moves past the logo bottom so the
        // next skip clears it.
        float bottomY = tableTop - logoWidth;
        if (bottomY < page.currentY()) {
            page.skip(page.currentY() - bottomY);
        }
        page.skip(13.2f);

        if (!isPainting) {
            page.endGroup();
        }        

        return page;
    }
     // OVERRIDES
    
    @Override
    protected String getHeadline()
    {
        return context.getString(R.string.calibration_certificate_title);
    }
    
    @Override
    protected void prepare() throws IOException
    {
        // Config and status are read before super.prepare(), so they exist before base preparation
        // runs.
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
        // The images are built after super.prepare(), since ImageBlock uses the page's document.
        InputStream successSource = context.getResources()
                .openRawResource(R.raw.success);
        successImage = new ImageBlock(page, successSource);
        InputStream failureSource = context.getResources()
                .openRawResource(R.raw.failure);
        failureImage = new ImageBlock(page, failureSource);
    }

    @Override
    protected void drawBody() throws IOException
    {
        super.drawBody();

        page
            .skip(20f);

        // Each part is measured first, its grey band filled at that height, then drawn on top.
        drawCalibrationHeader(false);
        page
            .setFill(Palette.mediumGray)
            .fillRect(org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin, Float.NaN, 
                org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - margin 
                - (org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin), 
                page.remainingHeight(), false);
        drawCalibrationHeader(true);
       
        drawCalibrationTable(false);
        page
            .setFill(Palette.lightGray)
            .fillRect(org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin, Float.NaN, 
                org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - margin 
                - (org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin), 
                page.remainingHeight(), false);
        drawCalibrationTable(true);
    }
    
    @Override
    protected void save() throws IOException {
        page.writeFile("cert.dat", "text/plain", certificateText.toString().getBytes());
        super.save();
    }
}
