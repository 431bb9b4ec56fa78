package com.miverex.a5x.library.support;

import java.util.Calendar;

/**
 * Packs and unpacks the instrument's 16-bit words: a battery word with two flag bits, and packed
 * dates with 7-bit year, 4-bit month and day above them.
 */
public class PackedDateCodec {
    public static int packWord(boolean isSleep, boolean isCharging, int batteryVoltage) {
        int flagSleep = isSleep ? (1 << 14) : 0;
        int flagCharging = isCharging ? (1 << 15) : 0;

        // Example: voltage 4100 with charging set packs to 32768 | 4100 = 36868.
        int voltage14Bit = batteryVoltage & 16383; //ANDs away any bits above the low 14, since they are flags

        return flagSleep | flagCharging | voltage14Bit;
    }

    /**
     * Reads a date word from bytes 0-1 and a count of 15-second steps from bytes 2-3; fewer than
     * four bytes gives a cleared Calendar.
     */
    public static Calendar decodeTimestamp(byte[] rawReading) {
        Calendar timestamp = Calendar.getInstance();
        timestamp.clear();

        if(rawReading.length < 4) {
            return timestamp;
        }

        //the packed date is stored high byte first in the first two bytes
        int sht1 = 0 | (rawReading[0] << 8) & 0xFF00 | rawReading[1] & 0x00FF;
        timestamp = decodeDate(sht1);

        int sht2 = 0 | (rawReading[2] << 8) & 0xFF00 | (rawReading[3] & 0x00FF);
        // Example: a count of 240 gives 3600 seconds; the lenient Calendar rolls that over into
        // one hour.
        sht2 = sht2 * 15; //measures the number of 15 second increments
        timestamp.set(Calendar.SECOND, sht2);

        return timestamp;
    }

    /**
     * The final 16-bit mask changes nothing after the 14-bit mask; the result is always 0 to
     * 16383.
     */
    public static int getLow14Bits(int input) {
        int mask = 16383;
        int low14 = input & mask;
        return low14 & 0x0000FFFF;
    }

    public static boolean isFlag14Set(int input) {
        return ((input >> 14) & 1) > 0;
    }

    public static boolean isFlag15Set(int input) {
        return ((input >> 15) & 1) > 0;
    }

    /**
     * Layout, low bit first: year minus 1995 in bits 0-6, month 1-12 in bits 7-10, day in bits
     * 11-15. Zero gives a cleared Calendar.
     */
    private static Calendar decodeDate(int input) {
        int mask = 65535;//represents 16 bits
        input = input & mask;

        Calendar date = Calendar.getInstance();
        date.clear();

        int year;
        int month;
        int day;

        if(input == 0) {
            return date;
        }

        mask = 127;//represents 7 bits
        year = mask & input;
        year += 1995;

        input = input >> 7;
        mask = 15;
        month = mask & input;
        // Calendar months run from zero, so the stored month 1 becomes January.
        month -= 1;

        input = input >> 4;
        mask = 65535;
        day = mask & input;

        date.set(year, month, day);

        return date;
    }

    /**
     * Upper 16 bits hold the date, bits 8-15 the hour and bits 0-7 the minute; hours above 23 and
     * minutes above 59 are clamped.
     */
    public static Calendar decodeDateTime(int shtDateTime) {
        Calendar date;
        int hours;
        int minutes;

        int masklow = 0x000000FF;//represents minutes in first 8 bits
        int maskhigh = 0x0000FF00;//hours is represented in the 8 more significant bits
        int maskdate = 0xFFFF0000;//the packed date is in the upper 16 bits

        minutes = shtDateTime & masklow;
        hours = (shtDateTime & maskhigh) >> 8;
        hours = hours & 0x000000FF;
        // The final mask undoes sign extension when bit 31 is set.
        int shtDate = ((shtDateTime & maskdate) >> 16) & 0x0000FFFF;

        //without a date in the upper 16 bits, the lower 16 bits hold only the date
        if(shtDate == 0) {
            shtDate = shtDateTime & 0x0000FFFF;
            minutes = 0;
            hours = 0;
        }

        if(minutes > 59) {
            minutes = 59;
        }
        if(hours > 23) {
            hours = 23;
        }

        date = PackedDateCodec.decodeDate(shtDate);

        // The time is added after the date is built, because decodeDate clears every field but the
        // date.
        date.add(Calendar.HOUR_OF_DAY, hours);
        date.add(Calendar.MINUTE, minutes);

        return date;
    }
}
