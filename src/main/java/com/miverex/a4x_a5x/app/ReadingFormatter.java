package com.miverex.a4x_a5x.app;

import app.instrument.InstrumentProto.SensorConfig.Resolution;
import app.instrument.InstrumentProto.SensorConfig.ReadingUnit;
import com.miverex.a4x_a5x.app.logging.StatusUtils;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.support.ResolutionScaler;

import java.util.Locale;

public class ReadingFormatter {

    /**
     * Formats sensor reading value based upon the units and the resolution of the sensor
     *
     * @param value reading value
     * @param sensorConfig sensor configuration containing sensor units and resolution
     * @return formatted reading value
     */
    public static String formatValue(double value, A5xSensorConfig sensorConfig) {

        // For MGM3 use 2 decimal places
        String format;

        // mg/m3 readings always show two decimals, whatever the gas type.
        if (sensorConfig.getUnits() == ReadingUnit.SC_UNITS_MGM3) {
            format = "%.2f";
        }
        else {
            format = buildFormatPattern(sensorConfig.getGasType());
        }

        if (format.equals("%d")) {
            // %d needs an integer argument, so the value is rounded first: 12.5 gives "13".
            return String.format(Locale.getDefault(), format, Math.round(value));
        } else {
            // The default locale may use a comma as the decimal separator.
            return String.format(Locale.getDefault(), format, value);
        }
    }

    /**
     * Formats unit text
     *
     * Example: Formats text "MGM3" to "MG/M<sup><small>3</small></sup>"
     *
     * @param units unit text, may be null
     * @return trimmed unit text, or spanned text for MGM3
     */
    public static CharSequence formatUnitsText(String units) {

        String unitText = "";

        // Null becomes "", so the result is never null. The MGM3 match ignores case after
        // trimming.
        if (units == null) {
            units = "";
        }

        unitText = units.trim();

        if(unitText.equalsIgnoreCase("MGM3")){
            unitText = "MG/M<sup><small>3</small></sup>";
            return StatusUtils.fromHtml(unitText);
        }else
            return unitText;
    }

    public static String buildFormatPattern(Resolution gasType) {
        int decimalPlaces = ResolutionScaler.countDecimalPlaces(gasType);
        // E.g. 2 decimal places gives "%.2f"; zero or fewer gives "%d".
        if(decimalPlaces > 0){
            return "%.PRECISIONf".replace("PRECISION", String.valueOf(decimalPlaces));
        }
        return "%d";
    }

    /**
     * Formats units value
     *
     * Example: Formats text "MGM3" to "MG/M<sup><small>3</small></sup>"
     *
     */
    public static CharSequence formatUnits(A5xSensorConfig sensorConfig) {
        return formatUnitsText(sensorConfig.getModelName());
    }

}
