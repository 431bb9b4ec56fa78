/*
 * Shared date formats, A4 page geometry and text helpers for the PDF reports. margin is 2/19 of
 * the A4 width (about 62.7pt), and columnWidth splits what remains after both margins and two 20pt
 * insets into five equal columns (about 86pt).
 */
package com.miverex.a4x_a5x.app.report;

import android.content.Context;
import android.content.res.Resources;

import app.instrument.InstrumentProto.InstrumentInfo.InstrumentType;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class ReportFormats 
{
    public static final DateFormat shortDateFormat = 
        DateFormat.getDateInstance(DateFormat.MEDIUM);
    public static final DateFormat fullDateFormat = 
        DateFormat.getDateInstance(DateFormat.FULL);
    public static final DateFormat timeFormat = 
        DateFormat.getTimeInstance(DateFormat.LONG);
    public static final DateFormat dateTimeFormat = 
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG);
    public static final float halfWidth = org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getWidth()/2;
    public static final float thirdWidth = org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getWidth()/3;
    public static final float twoThirdsWidth = 
        org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getWidth()*2/3;
    public static final float margin = org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getWidth()*2/19;
    public static final float columnWidth = 
        (org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getWidth() - 
            2 * margin - 
            2 * 20) / 5;
    
    /**
     * Looks up a string resource named exactly as the instrument type constant; getIdentifier
     * yields 0 for an unknown name, getString then throws, and any exception gives "".
     */
    public static String resolveSensorName(Context context, InstrumentType instrumentType)
    {
        try {
            Resources resources = context.getResources();
            return resources.getString(resources.getIdentifier(instrumentType.name(), 
                "string", 
                context.getPackageName()));
        } catch (Exception e) {
            // deliberately suppressed
            return "";
        }        
    }
    
    /**
     * False only for 1 January 1970 in the calendar's own time zone; the time of day is ignored.
     */
    public static boolean isDateSet(Calendar instanceData)
    {
        return (instanceData.get(Calendar.YEAR) != 1970) ||
                (instanceData.get(Calendar.MONTH) != Calendar.JANUARY) ||
                (instanceData.get(Calendar.DAY_OF_MONTH) != 1);
    }

    /**
     * Wraps every digit as "$_d$^" for LabelLayout, so "H2S" becomes "H$_2$^S" and the 2 is drawn
     * as a half-size subscript; each digit of "12" is wrapped separately.
     */
    public static String escapeDigits(String markup)
    {
        Matcher matcher = Pattern.compile("(\\d)").matcher(markup);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // The "\\$" is needed because appendReplacement reads a bare $ as a group reference.
            matcher.appendReplacement(result, "\\$_" + matcher.group(1) + "\\$^");
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
