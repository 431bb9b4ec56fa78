/*
 * Converts between the instrument's integer counts and scaled readings, using a per-resolution
 * factor chosen from the sensor configuration's getGasType value. toScaledValue multiplies a count
 * by that factor, and toRawCount divides a reading by it and rounds. Both use BigDecimal so the
 * factors stay exact decimals. countDecimalPlaces fixes how many places each resolution keeps, and
 * both conversions read it through getDecimalPlaces. The two switch tables hold the same factors
 * and must stay in step, or a round trip through both methods will not return the starting count.
 */
package com.miverex.a5x.library.support;

import app.instrument.InstrumentProto.SensorConfig;

import com.miverex.a5x.library.A5xSensorConfig;

import java.math.BigDecimal;

public class ResolutionScaler {

    /**
     * Multiplies {@code rawValue} by the scale factor provided by {@code sc}
     * @param rawValue The raw value returned by the instrument
     * @param sc The sensor configuration for the gas being read
     * @return A double that represents the converted value
     */
    public static double toScaledValue(final int rawValue, final A5xSensorConfig sc) {
        // Without a configuration the count is returned unchanged as a double.
        if(sc == null) {
            return (double) rawValue;
        }

        final SensorConfig.Resolution source = sc.getGasType();

        // Setting the scale on an integer only adds trailing zeros, so no rounding happens here;
        // for example, 42 with two places becomes 42.00.
        BigDecimal bigValue = BigDecimal.valueOf(rawValue).setScale(getDecimalPlaces(sc), BigDecimal.ROUND_FLOOR);

        final BigDecimal bigScale;

        switch (source) {
            case SC_RESOLUTION_5:
                bigScale = BigDecimal.valueOf(5L);
                break;
            case SC_RESOLUTION_10:
                bigScale = BigDecimal.valueOf(10L);
                break;
            case SC_RESOLUTION_100:
                bigScale = BigDecimal.valueOf(100L);
                break;
            case SC_RESOLUTION_1000:
                bigScale = BigDecimal.valueOf(1000L);
                break;
            case SC_RESOLUTION_PNT005:
                bigScale =  BigDecimal.valueOf(0.005);
                break;
            case SC_RESOLUTION_PNT1:
                bigScale =  BigDecimal.valueOf(0.1);
                break;
            case SC_RESOLUTION_PNT01:
                bigScale =  BigDecimal.valueOf(0.01);
                break;
            case SC_RESOLUTION_PNT5:
                bigScale =  BigDecimal.valueOf(0.5);
                break;
            case SC_RESOLUTION_PNT001:
                bigScale =  BigDecimal.valueOf(0.001);
                break;
            case SC_RESOLUTION_PNT05:
                bigScale =  BigDecimal.valueOf(0.05);
                break;
            case SC_RESOLUTION_60:
                bigScale =  BigDecimal.valueOf(60);
                break;
            case SC_RESOLUTION_1_165:
                bigScale =  BigDecimal.valueOf(1.165);
                break;
            case SC_RESOLUTION_1_418:
                bigScale =  BigDecimal.valueOf(1.418);
                break;
            case SC_RESOLUTION_0_267:
                bigScale =  BigDecimal.valueOf(0.267);
                break;
            case SC_RESOLUTION_0_192:
                bigScale =  BigDecimal.valueOf(0.192);
                break;
            case SC_RESOLUTION_0_708:
                bigScale =  BigDecimal.valueOf(0.708);
                break;
            case SC_RESOLUTION_0_071:
                bigScale =  BigDecimal.valueOf(0.071);
                break;
            case SC_RESOLUTION_0_5621:
                bigScale =  BigDecimal.valueOf(0.5621);
                break;
            case SC_RESOLUTION_0_2950:
                bigScale =  BigDecimal.valueOf(0.295);
                break;
            case SC_RESOLUTION_0_02806:
                bigScale =  BigDecimal.valueOf(0.02806);
                break;
            case SC_RESOLUTION_1_997:
                bigScale =  BigDecimal.valueOf(1.997);
                break;
            case SC_RESOLUTION_1_248:
                bigScale =  BigDecimal.valueOf(1.248);
                break;
            case SC_RESOLUTION_0_1124:
                bigScale =  BigDecimal.valueOf(0.1124);
                break;
            case SC_RESOLUTION_0_1403:
                bigScale =  BigDecimal.valueOf(0.1403);
                break;
            case SC_RESOLUTION_0_0200:
                bigScale =  BigDecimal.valueOf(0.02);
                break;
            case SC_RESOLUTION_0_0295:
                bigScale =  BigDecimal.valueOf(0.0295);
                break;
            case SC_RESOLUTION_0_0354:
                bigScale =  BigDecimal.valueOf(0.0354);
                break;
            case SC_RESOLUTION_0_1475:
                bigScale =  BigDecimal.valueOf(0.1475);
                break;
            case SC_RESOLUTION_1_332:
                bigScale =  BigDecimal.valueOf(1.332);
                break;
            case SC_RESOLUTION_0_1418:
                bigScale =  BigDecimal.valueOf(0.1418);
                break;
            case SC_RESOLUTION_5_826:
                bigScale =  BigDecimal.valueOf(5.826);
                break;

            // Resolutions not listed, such as SC_RESOLUTION_1, return the count unscaled.
            default:
                return bigValue.doubleValue();
        }

        // Example: raw 123 with SC_RESOLUTION_PNT1 keeps one place, giving 123.0 × 0.1 = 12.30,
        // which is returned as 12.3.
        bigValue = bigValue.multiply(bigScale);//this will be how large the conversion is from our instrument format into the desired resolution

        return bigValue.doubleValue();
    }

    /**
     * Converts a value in an instrument's resolution to the format of our instrument
     */
    public static int toRawCount(final double convertedValue, final A5xSensorConfig sc) {
        // Without a configuration the cast truncates toward zero, so 4.99 becomes 4.
        if(sc == null) {
            return (int)convertedValue;
        }

        int instrumentValue;
        // valueOf(double) goes through the double's shortest decimal string, so 0.1 becomes
        // exactly 0.1 and not a long binary expansion.
        BigDecimal bigConvertedValue = BigDecimal.valueOf(convertedValue);

        final BigDecimal bigScale;
        final BigDecimal bigInstrumentValue;

        int decimalPlaces = getDecimalPlaces(sc);

        switch (sc.getGasType()) {
            case SC_RESOLUTION_5:
                bigScale = BigDecimal.valueOf(5L);
                break;
            case SC_RESOLUTION_10:
                bigScale = BigDecimal.valueOf(10L);
                break;
            case SC_RESOLUTION_100:
                bigScale = BigDecimal.valueOf(100L);
                break;
            case SC_RESOLUTION_1000:
                bigScale = BigDecimal.valueOf(1000L);
                break;
            case SC_RESOLUTION_PNT005:
                bigScale =  BigDecimal.valueOf(0.005);
                break;
            case SC_RESOLUTION_PNT1:
                bigScale =  BigDecimal.valueOf(0.1);
                break;
            case SC_RESOLUTION_PNT01:
                bigScale =  BigDecimal.valueOf(0.01);
                break;
            case SC_RESOLUTION_PNT5:
                bigScale =  BigDecimal.valueOf(0.5);
                break;
            case SC_RESOLUTION_PNT001:
                bigScale =  BigDecimal.valueOf(0.001);
                break;
            case SC_RESOLUTION_PNT05:
                bigScale =  BigDecimal.valueOf(0.05);
                break;
            case SC_RESOLUTION_60:
                bigScale =  BigDecimal.valueOf(60);
                break;
            case SC_RESOLUTION_1_165:
                bigScale =  BigDecimal.valueOf(1.165);
                break;
            case SC_RESOLUTION_1_418:
                bigScale =  BigDecimal.valueOf(1.418);
                break;
            case SC_RESOLUTION_0_267:
                bigScale =  BigDecimal.valueOf(0.267);
                break;
            case SC_RESOLUTION_0_192:
                bigScale =  BigDecimal.valueOf(0.192);
                break;
            case SC_RESOLUTION_0_708:
                bigScale =  BigDecimal.valueOf(0.708);
                break;
            case SC_RESOLUTION_0_071:
                bigScale =  BigDecimal.valueOf(0.071);
                break;
            case SC_RESOLUTION_0_5621:
                bigScale =  BigDecimal.valueOf(0.5621);
                break;
            case SC_RESOLUTION_0_2950:
                bigScale =  BigDecimal.valueOf(0.295);
                break;
            case SC_RESOLUTION_0_02806:
                bigScale =  BigDecimal.valueOf(0.02806);
                break;
            case SC_RESOLUTION_1_997:
                bigScale =  BigDecimal.valueOf(1.997);
                break;
            case SC_RESOLUTION_1_248:
                bigScale =  BigDecimal.valueOf(1.248);
                break;
            case SC_RESOLUTION_0_1124:
                bigScale =  BigDecimal.valueOf(0.1124);
                break;
            case SC_RESOLUTION_0_1403:
                bigScale =  BigDecimal.valueOf(0.1403);
                break;
            case SC_RESOLUTION_0_0200:
                bigScale =  BigDecimal.valueOf(0.02);
                break;
            case SC_RESOLUTION_0_0295:
                bigScale =  BigDecimal.valueOf(0.0295);
                break;
            case SC_RESOLUTION_0_0354:
                bigScale =  BigDecimal.valueOf(0.0354);
                break;
            case SC_RESOLUTION_0_1475:
                bigScale =  BigDecimal.valueOf(0.1475);
                break;
            case SC_RESOLUTION_1_332:
                bigScale =  BigDecimal.valueOf(1.332);
                break;
            case SC_RESOLUTION_0_1418:
                bigScale =  BigDecimal.valueOf(0.1418);
                break;
            case SC_RESOLUTION_5_826:
                bigScale =  BigDecimal.valueOf(5.826);
                break;

            default:
                // Values with an unlisted resolution are not divided. A fraction of at least 0.985
                // adds one before intValue truncates, so 4.99 gives 5 and 4.98 gives 4. A negative
                // value has a negative remainder, so it never rounds up and is only truncated
                // toward zero.
                BigDecimal mod = bigConvertedValue.remainder(BigDecimal.ONE);
                if(mod.compareTo(BigDecimal.valueOf(.985)) > -1) { //round up when the fraction is at least 0.985
                    bigConvertedValue = bigConvertedValue.add(BigDecimal.ONE); //result is rounded up to next whole number
                }

                return bigConvertedValue.intValue();
        }

        // The quotient keeps the number of places from getDecimalPlaces and is truncated
        // beyond them.
        bigInstrumentValue = bigConvertedValue.divide(bigScale, decimalPlaces, BigDecimal.ROUND_DOWN);

        BigDecimal roundedBigValue = bigInstrumentValue;
        // Continuing the example, 5.99 has fraction 0.99, which is at least 0.985, so it becomes
        // 6.99 and intValue gives 6; a quotient of 5.98 would give 5.
        if(roundedBigValue.remainder(BigDecimal.ONE).compareTo(BigDecimal.valueOf(.985)) > -1) {
            //round up when the fraction is at least 0.985
            roundedBigValue = bigInstrumentValue.add(BigDecimal.ONE); //result is rounded up to next whole number
        }

        // intValue drops any fraction and keeps only the low 32 bits if the value is too large for
        // an int.
        instrumentValue = roundedBigValue.intValue();

        return instrumentValue;
    }

    /**
     * Maps each resolution to the number of decimal places both conversions keep. SC_RESOLUTION_1
     * gets zero places here even though the conversions treat it through their default branches.
     * Any value not listed gets one place.
     */
    public static int countDecimalPlaces(SensorConfig.Resolution readingSource) {
        final int decimalPlaces;

        switch(readingSource) {
            case SC_RESOLUTION_1_418:
            case SC_RESOLUTION_1_165:
            case SC_RESOLUTION_5_826:
            case SC_RESOLUTION_1_997:
            case SC_RESOLUTION_1_332:
            case SC_RESOLUTION_1_248:
                decimalPlaces = 2;
                break;

            case SC_RESOLUTION_5:
            case SC_RESOLUTION_10:
            case SC_RESOLUTION_100:
            case SC_RESOLUTION_1000:
            case SC_RESOLUTION_1:
            case SC_RESOLUTION_60:
                decimalPlaces = 0;
                break;

            case SC_RESOLUTION_0_0200:
            case SC_RESOLUTION_0_0295:
            case SC_RESOLUTION_0_0354:
            case SC_RESOLUTION_0_02806:
            case SC_RESOLUTION_0_071:
            case SC_RESOLUTION_0_192:
            case SC_RESOLUTION_0_1124:
            case SC_RESOLUTION_0_1403:
            case SC_RESOLUTION_0_1418:
            case SC_RESOLUTION_0_1475:
            case SC_RESOLUTION_0_267:
            case SC_RESOLUTION_0_2950:
            case SC_RESOLUTION_0_5621:
            case SC_RESOLUTION_0_708:
            case SC_RESOLUTION_PNT05:
            case SC_RESOLUTION_PNT01:
                decimalPlaces = 2;
                break;

            case SC_RESOLUTION_PNT005:
            case SC_RESOLUTION_PNT001:
                decimalPlaces = 3;
                break;

            case SC_RESOLUTION_PNT5:
            case SC_RESOLUTION_PNT1:
                decimalPlaces = 1;
                break;

            default:
                decimalPlaces = 1;
                break;
        }

        return decimalPlaces;
    }

    /**
     * Expects a non-null configuration, since getGasType is called on it directly.
     */
    public static int getDecimalPlaces(A5xSensorConfig a5xSensorConfig) {
        return countDecimalPlaces(a5xSensorConfig.getGasType());
    }
}
