/*
 * Produces a PDF of sensor readings arranged in groups, plus a "samples.dat" text attachment
 * listing the same data. layoutContent walks the groups, skipping those with no readings for the
 * stored status; for each it measures the heading plus the first sample to decide on a page break,
 * then paints the heading and every sample. Each sample is a mid-gray header band with name and
 * timestamp above a light-gray table whose rows come from buildRows. Blocks are drawn twice, first
 * in a measure group to get their height, then for real; samplesText is built at the end of
 * layoutContent and read by save.
 */
package com.miverex.a4x_a5x.app.report;

import static com.miverex.a4x_a5x.app.report.ReportFormats.escapeDigits;
import static com.miverex.a4x_a5x.app.report.ReportFormats.margin;

import android.content.Context;
import android.text.TextUtils;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.ReadingFormatter;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentStatus;
import com.miverex.a5x.library.support.ResolutionScaler;
import app.instrument.InstrumentProto.SensorConfig.GasType;
import java.awt.Color;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SamplesReport extends PdfReport 
{
    /**
     * Groups to print, in order; each supplies its readings from instrumentStatus.
     */
    private ReadingGroup[] sensorGroups;
    /**
     * Set from the lastSample argument, not from currentStatus, which only supplies
     * instrumentConfig.
     */
    private A5xInstrumentStatus instrumentStatus;
    /**
     * Null until layoutContent finishes.
     */
    private StringBuilder samplesText;
    
    public SamplesReport(ReadingGroup[] sensorGroups, A5xCurrentStatus currentStatus, Context context, File destinationFile, A5xInstrumentStatus lastSample) 
    {
        super(context, destinationFile);
        this.sensorGroups = sensorGroups;
        this.instrumentStatus = lastSample;
        instrumentConfig = currentStatus.getInstrumentConfig();
    }

    /**
     * With isPainting false the draw is wrapped in a group, so getMeasuredHeight() afterwards gives
     * the height it would use; the caller fills that band and then draws again with isPainting
     * true.
     */
    private PdfWriter drawSample(ReadingEntry sample, boolean isPainting) throws IOException
    {
        if (!isPainting) {
            canvas.beginMeasure();            
        }
        WrappedText dateText = new WrappedText(ReportFormats.dateTimeFormat.format(sample.getTimestamp()), WrappedText.regularFont, 12, Color.WHITE);
        // The name's wrap width is the space between the 20pt insets minus the date's width and a
        // 20pt gap, so a long name wraps before reaching the right-aligned date; on A4 that is
        // about 430pt minus the date width.
        WrappedText sampleName = new WrappedText(sample.getName(), WrappedText.boldFont, 12, Color.WHITE, org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getWidth() - 2 * (margin + 20) - dateText.getWidth() - (20));

        // The date is right-aligned at the right margin minus 20 and the name starts at margin +
        // 20, with 6.6pt padding above and below.
        canvas.moveDown(6.6000004f)
            .writeRightAlignedText(dateText, org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - margin - 20, Float.NaN, false)
            .writeText(sampleName, org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin + 20, Float.NaN, true)
            .moveDown(6.6000004f);
            
        if (!isPainting) {
            canvas.endMeasure();
        }        
        
        return canvas;
    }

    /**
     * Group heading at the left margin over a 1pt rule across the width between the margins, with
     * 20pt above, 10pt between heading and rule and 20pt below.
     */
    private PdfWriter drawSensorGroup(ReadingGroup group, boolean isPainting) throws IOException
    {
        if (!isPainting) {
            canvas.beginMeasure();            
        }
        WrappedText groupName = new WrappedText(group.getName(), WrappedText.boldFont, 14);    
        canvas.moveDown(20f)
            .writeTextBlock(groupName, margin, Float.NaN, true, true)
            .moveDown(10f)
            .drawLine(org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + margin, Float.NaN, org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - margin, Float.NaN, 1)
            .moveDown(20f);
        
        if (!isPainting) {
            canvas.endMeasure();            
        }        

        return canvas;
    }

    /**
     * One table row: bold label with digits as subscripts, value right-aligned, and the unit in
     * 8pt just past it.
     */
    private void drawSampleRow(float columnWidth, CharSequence label, CharSequence value, CharSequence unit) throws IOException
    {
        // An x position (margin + 20, about 82.7pt) where the label starts, not a width.
        float labelMaxWidth = org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() +
                ReportFormats.margin +
                20;
        
        final LabelLayout labelText = LabelLayout.parseMarkup(escapeDigits(label.toString()), 12, WrappedText.boldFont);
        final WrappedText valueText = new WrappedText(value.toString(), WrappedText.regularFont, 12);
        final WrappedText unitText = new WrappedText(unit.toString(), WrappedText.regularFont, 8);
        // Right edge of the value: widest value width plus labelMaxWidth plus three columns; with
        // 30pt values that is 30 + 82.7 + 258 ≈ 370.7.
        float valueMaxWidth = columnWidth + labelMaxWidth + ReportFormats.columnWidth * 3;
        // The unit starts one average 12pt character width beyond the value's right edge.
        float unitMaxWidth = WrappedText.regularFont.getAverageFontWidth() / 1000f * 12 + valueMaxWidth;
        canvas.moveDown(5f);
        // The unit's y is taken from the cursor after the 5pt gap, one 12pt cap height lower,
        // before the label and value move the cursor.
        float top = canvas.getY() - valueText.getFont().getFontDescriptor().getCapHeight() / 1000f * 12;
        canvas.drawBlock(labelText, labelMaxWidth, Float.NaN, Float.NaN, Float.NaN, false)
            .writeText(unitText, unitMaxWidth, top, false)
            .writeRightAlignedText(valueText, valueMaxWidth, Float.NaN, true);
        canvas.moveDown(5f);
    }

    /**
     * Draws row number row, starting a new page when the measured height does not fit, and in the
     * paint pass filling a band behind it that is lightGray for even rows and paleGray for odd
     * rows.
     */
    private void drawShadedRow(int row, CharSequence[][] sampleRows, float columnWidth, boolean isPainting) 
            throws IOException
    {
        float blockWidth = org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getWidth() - 2 * margin;
        if (!isPainting) {
            canvas.beginMeasure();
        }
        if (!hasRoomFor(canvas.getMeasuredHeight())) {
            canvas.addPage();
        }
        if (isPainting) {
            canvas
                .setColor(row % 2 == 0 ? Palette.lightGray : Palette.paleGray)
                .fillRect(margin, Float.NaN, blockWidth, canvas.getMeasuredHeight(), false);
        }
        drawSampleRow(columnWidth, sampleRows[row][0], sampleRows[row][1], sampleRows[row][2]);
        if (!isPainting) {
            canvas.endMeasure();
        }
    }
    
    /**
     * Entry point: builds the report and runs create().
     */
    public static void generate (ReadingGroup[] sensorGroups, A5xCurrentStatus currentStatus, 
            Context context, File destinationFile, A5xInstrumentStatus lastSample) throws IOException
    {
        SamplesReport report =  new SamplesReport(sensorGroups, currentStatus, context, destinationFile, lastSample);
        report.create();
    }
    
    /**
     * Builds one label, value, unit triple per channel; unsupported and non-O2 channels show the
     * max value, while supported O2 channels compare min and max with the raw count for 20.8 in
     * that sensor's scale.
     */
    public static CharSequence[][] buildRows(ReadingEntry sample, Context context)
    {
        ArrayList<CharSequence[]> sampleRows = new ArrayList<CharSequence[]>();
        
        for (int si = 0; si < sample.getChannels().length; si++) {
            ChannelInfo sensorReading = sample.getChannels()[si];
            CharSequence sensor = sensorReading.getName();
            String maxValue = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(
                    sensorReading.getMax(), sensorReading.getSensorConfig()), sensorReading.getSensorConfig());
            CharSequence unit = sensorReading.getUnit();
            // MGM3 is rewritten to MG/M with a superscript three; other units pass through
            // unchanged.
            if (unit.equals("MGM3")) {
                unit = "MG/M\u00b3";
            }
            if (sensorReading.isSupported()) {
                if (sensorReading.getSensorConfig().getSensorType() == GasType.SC_GASTYPE_O2) {
                    CharSequence maxName = sensor;
                    int MID_284 = ResolutionScaler.toRawCount(20.8, sensorReading.getSensorConfig());
    
                    // Readings on both sides of the threshold give two rows: the peak label with
                    // max, then a label extending the peak label with the min string, showing min.
                    if ((sensorReading.getMin() < MID_284) && (sensorReading.getMax() > MID_284)) {
                        // crossing MID point
                        //Peak row
                        maxName = TextUtils.concat(sensor, " ", context.getText(R.string.sensor_peak));
                        String maxText = ReadingFormatter.formatValue(
                            ResolutionScaler.toScaledValue(sensorReading.getMax(), sensorReading.getSensorConfig()), 
                            sensorReading.getSensorConfig());
                        sampleRows.add(new CharSequence[] { maxName, maxText, unit });
                        maxName = TextUtils.concat(maxName, " ", context.getText(R.string.sensor_min));
                        maxValue = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(
                                sensorReading.getMin(), sensorReading.getSensorConfig()), sensorReading.getSensorConfig());
                    } else if (sensorReading.getMin() >= MID_284) {
                        // Here min is at or above the threshold: a max above it is shown under the
                        // peak label, otherwise min is shown under the plain name.
                        if (sensorReading.getMax() > MID_284) {
                            maxName = TextUtils.concat(sensor, " ", context.getText(R.string.sensor_peak));
                            maxValue = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(
                                sensorReading.getMax(), sensorReading.getSensorConfig()), sensorReading.getSensorConfig());
                        } else {
                            // max does not exceed MID_284: the min is shown under the plain sensor name
                            maxValue = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(
                                sensorReading.getMin(), sensorReading.getSensorConfig()), sensorReading.getSensorConfig());
                        }
                    } else {
                        //normal only take a min 
                        maxName = TextUtils.concat(sensor, " ", context.getText(R.string.sensor_min));
                        // Reached when min is below the threshold and max does not exceed it.
                        maxValue = ReadingFormatter.formatValue(ResolutionScaler.toScaledValue(
                                sensorReading.getMin(), sensorReading.getSensorConfig()), sensorReading.getSensorConfig());
                    }
                    // Every supported O2 channel ends with one row here, after the optional peak
                    // row above.
                    sampleRows.add(new CharSequence[] { maxName, maxValue, unit });
                } else {
                    // non o2 scenario
                    sampleRows.add(new CharSequence[] { sensor, maxValue, unit });
                }
            } else {
                sampleRows.add(new CharSequence[] { sensor, maxValue, unit });
            }
        }
        
        // The column count comes from the first row, which always has 3 entries; an entry with no
        // channels makes get(0) throw IndexOutOfBoundsException.
        int[] dimensions = new int[] { sampleRows.size(), sampleRows.get(0).length };
        return sampleRows.toArray(new CharSequence[dimensions[0]][dimensions[1]]);
    }

    /**
     * In the measure pass returns the header plus table height of the first sample only, so
     * layoutContent can keep a heading with its first sample; in the paint pass draws every sample
     * and returns 0.
     */
    private float drawGroupSamples(ReadingGroup group, boolean isPainting) throws IOException
    {
        // layoutContent skips groups with no readings, so samples[0] exists in the measure pass.
        ReadingEntry[] samples = group.getReadings(instrumentStatus);
        for (int i = 0; i < (isPainting ? samples.length : 1); i++) {
            ReadingEntry sample = samples[i];
            float headerHeight = drawSample(sample, false).getMeasuredHeight();
            float bodyHeight = drawSampleTable(sample, false).getMeasuredHeight();
            if (!isPainting) {
                return headerHeight + bodyHeight;
            }
            
            // measure first, then break the page before filling so header and table stay together
            if (!hasRoomFor(headerHeight + bodyHeight)) {
                canvas.addPage();
            }
            // Bands run between the margins, about 470pt on A4; the header band uses headerHeight
            // measured above.
            canvas.setColor(Palette.mediumGray).fillRect(margin + org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX(), Float.NaN, 
                    org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - margin - (margin + org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX()), headerHeight, false);
            drawSample(sample, isPainting);
            
            canvas.setColor(Palette.lightGray).fillRect(
                    margin + org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX(), 
                    Float.NaN, 
                    org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - margin - (margin + org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX()), 
                    bodyHeight, 
                    false);
            drawSampleTable(sample, isPainting);
            
            // 10pt gap between samples, none after the last.
            if (i < samples.length - 1) {
                canvas.moveDown(10);
            }
        }
        
        return 0;
    }
    
    private PdfWriter drawSampleTable(ReadingEntry sample, boolean isPainting)
            throws IOException 
    {
        // Rows are rebuilt on every call, so each measure and paint pass runs buildRows again.
        CharSequence[][] rows = buildRows(sample, context);
        float columnWidth = 0;
        // columnWidth becomes the widest value text in 12pt regular; font widths are in
        // thousandths of the size, so 1500 units gives 18pt.
        for (int i = 0; i < rows.length; i++) {
            columnWidth = Math.max(columnWidth, 
                WrappedText.regularFont.getStringWidth(rows[i][1].toString()) / 1000f * 12);
        }
        if (!isPainting) {
            canvas.beginMeasure();
        }
        for (int i = 0; i < rows.length; i++) {
            drawShadedRow(i, rows, columnWidth, isPainting);
        }         
        if (!isPainting) {
            canvas.endMeasure();
        }
        
        return canvas;
    }

     // OVERRIDES
    
    @Override
    protected String getTitle2() 
    {
        return context.getString(R.string.atmospheric_headline);
    }
    
    @Override
    protected void layoutContent() throws IOException 
    {    
        super.layoutContent();

        // Measuring the heading with only the first sample keeps a heading from being left alone
        // at a page bottom; later samples break pages on their own inside drawGroupSamples.
        for (ReadingGroup group: sensorGroups) {
            // skip empty sensor groups
            if (group.getReadings(instrumentStatus).length < 1) {
                continue;
            }
            // draw the group heading
            float height = drawSensorGroup(group, false).getMeasuredHeight();            
            // try to draw first sample
            float sampleHeight = drawGroupSamples(group, false);
            // does the group fit?
            if (!hasRoomFor(height + sampleHeight)) {
                canvas.addPage();
            }
            // render the sample group
            drawSensorGroup(group, true);            
            drawGroupSamples(group, true);
        }

        samplesText = new StringBuilder();
        for (ReadingGroup group: sensorGroups) {
            // Group and sample names escape backslash before semicolon, so "a;b\c" becomes
            // "a\;b\\c" and the added backslashes are not doubled; channel names and units are
            // written as they are.
            samplesText
                .append(group.getName().replace("\\", "\\\\").replace(";", "\\;"))
                .append("\r\n");
            // Samples get one tab and "name;timestamp", channels two tabs and "name;min;max;unit"
            // with unscaled min and max, each line ending in CRLF.
            for (ReadingEntry sample: group.getReadings(instrumentStatus)) {
                samplesText
                    .append('\t')
                    .append(sample.getName().replace("\\", "\\\\").replace(";", "\\;"))
                    .append(';')
                    .append(ReportFormats.dateTimeFormat.format(sample.getTimestamp()))
                    .append("\r\n");
                for (ChannelInfo reading: sample.getChannels()) {
                    samplesText
                        .append("\t\t")
                        .append(reading.getName())
                        .append(';')
                        .append(reading.getMin())
                        .append(';')
                        .append(reading.getMax())
                        .append(';')
                        .append(reading.getUnit())
                        .append("\r\n");
                }
            }
        }
    }
    
    @Override
    protected void save() throws IOException {
        // Attached before super.save() so it is part of the saved document; getBytes() uses the
        // platform default charset.
        canvas.addAttachment("samples.dat", "text/plain", samplesText.toString().getBytes());
        super.save();
    }
}
