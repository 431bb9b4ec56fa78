/*
 * Static text helpers for display: they uppercase or recolor text while carrying its spans over,
 * left-pad strings to a fixed width, look up a string resource by instrument type name, and mark
 * digit runs in gas names as small subscripts. formatGasName trims a sensor's name and hands it to
 * formatSubscripts, which builds the HTML and parses it through StatusUtils.fromHtml.
 * formatGasNameString builds the same markup but returns it unparsed. Lookup and gas formatting
 * errors are logged and give 0 or empty text instead of an exception.
 */
package com.miverex.a4x_a5x.app;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import app.instrument.InstrumentProto.InstrumentInfo.InstrumentType;
import com.miverex.a4x_a5x.app.logging.StatusUtils;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.interop.networking.connection.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColorSpanHelper {

    private static final List<String> trademarkSymbols = new ArrayList<>();

    static
    {
        trademarkSymbols.add("\u00ae");//Registered trademark sign
        trademarkSymbols.add("\u00a9");//Copyright sign
        trademarkSymbols.add("\u2122");//Trademark sign
    }

    /**
     * Span offsets are copied unchanged, so they match the uppercase text only when uppercasing
     * keeps the length. toUpperCase uses the default locale, and every span is set with flags 0.
     */
    public static Spanned toUpperWithSpans(CharSequence s) {
        SpannableString ss1=new SpannableString(s.toString().toUpperCase());

        if(s instanceof Spanned) {
            Spanned spanned = (Spanned)s;

            Object[] spans=spanned.getSpans(0, spanned.length(), Object.class);

            for(Object span : spans) {
                int start=spanned.getSpanStart(span);
                int end=spanned.getSpanEnd(span);
                ss1.setSpan(span, start, end, 0);
            }
        }
        return ss1;
    }

    /**
     * Resolves a string resource whose name equals the enum constant's name. getIdentifier gives 0
     * when none exists, and any exception is logged and also yields 0.
     */
    public static int getStringResourceId(View view, InstrumentType type){
        try{
            return view.getResources().getIdentifier(type.name(), "string", view.getContext().getPackageName());
        }catch(Exception x){
            Logger.error("StringFormatHelper", "Error formatting instrument type", x);
        }
        return 0;
    }

    public static Spanned formatGasName(A5xSensorConfig sensorConfig) {
        Spanned gasType = new SpannedString("");
        if(sensorConfig != null) {
            String gasName = sensorConfig.getName().trim();
            gasType = formatSubscripts(gasName);
        }
        return gasType;
    }

    public static Spanned colorizeSpans(CharSequence s, int color) {
        SpannableString ss1 = new SpannableString(s);

        if(s instanceof Spanned) {
            Spanned spanned = (Spanned)s;

            Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);

            for(Object span : spans) {

                // Only spans whose style is exactly Typeface.BOLD get the color, so BOLD_ITALIC
                // spans are left uncolored. The color span covers the bold span's range.
                if(span instanceof TextAppearanceSpan && ((TextAppearanceSpan)span).getTextStyle() == Typeface.BOLD){
                    ss1.setSpan(new ForegroundColorSpan(color), spanned.getSpanStart(span), spanned.getSpanEnd(span), 0);
                } else if(span instanceof StyleSpan && ((StyleSpan)span).getStyle() == Typeface.BOLD){
                    ss1.setSpan(new ForegroundColorSpan(color), spanned.getSpanStart(span), spanned.getSpanEnd(span), 0);
                }

                // Every original span, bold or not, is set again on the copy at its original
                // range.
                ss1.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), 0);
            }
        }
        return ss1;
    }

    /**
     * The result is always exactly padLength chars: padding is prepended, then the last padLength
     * chars are kept. So "7", '0', 3 gives "0007" and then "007", while "12345" with 3 gives
     * "345". A negative padLength throws when the array is created.
     */
    public static String padLeft(String s, Character padChar, int padLength) {
        char[] padding = new char[padLength];
        Arrays.fill(padding, padChar);
        String padded = new String(padding) + s;
        return padded.substring(padded.length() - padLength);
    }

    /**
     * Each maximal run of digits is wrapped in one small/sub pair, e.g. "H2S" becomes
     * "H<small><sub>2</sub></small>S". Other characters, markup characters included, are copied as
     * they are.
     */
    public static Spanned formatSubscripts (String gasName){
        Spanned gasType = new SpannedString("");

        try {
            String buildString = "";
            boolean inSubscript = false;
            for(int i = 0; i < gasName.length(); i++){
                char c = gasName.charAt(i);
                if(Character.isDigit(c)) {
                    if(!inSubscript){
                        buildString += "<small><sub>";
                        inSubscript = true;
                    }
                    buildString += c;
                } else {
                    if(inSubscript){
                        buildString += "</sub></small>";
                        inSubscript = false;
                    }
                    buildString += c;
                }
            }

            // Closes a run that reaches the end of the name, as in "CO2".
            if(inSubscript)
                buildString += "</sub></small>";

            gasType = StatusUtils.fromHtml(buildString);
        }catch(Exception x){
            // A null name lands here, leaving the empty Spanned as the result.
            Logger.error("StringFormatHelper", "Error formatting gas type", x);
        }

        return gasType;
    }

    /**
     * Builds the same digit-run markup as formatSubscripts but returns it as a raw HTML string. A
     * null config or name throws inside the try, so the result is "".
     */
    public static String formatGasNameString(A5xSensorConfig sensorConfig){
        String gasType = "";

        try {
            String buildString = "";
            String gasName = sensorConfig.getName().trim();
            boolean inSubscript = false;
            for(int i = 0; i < gasName.length(); i++){
                char c = gasName.charAt(i);
                if(Character.isDigit(c)) {
                    if(!inSubscript){
                        buildString += "<small><sub>";
                        inSubscript = true;
                    }
                    buildString += c;
                } else {
                    if(inSubscript){
                        buildString += "</sub></small>";
                        inSubscript = false;
                    }
                    buildString += c;
                }
            }

            if(inSubscript)
                buildString += "</sub></small>";

            gasType = buildString;
        }catch(Exception x){
            Logger.error("StringFormatHelper", "Error formatting gas type", x);
        }

        return gasType;
    }

}
