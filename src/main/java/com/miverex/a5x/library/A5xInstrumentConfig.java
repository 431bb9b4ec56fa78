/*
 * Wraps an InstrumentInfo protobuf message and an array of A5xSensorConfig wrappers built from
 * SensorConfig messages, and exposes the message's fields through setting-named getters. Text
 * getters cut to 10 characters and trim. Range getters fall back to fixed defaults when a field is
 * absent. AutoOffTime turns the raw timeout number into a supported option. Instances travel as a
 * Parcelable, so writeToParcel and the private Parcel constructor must keep the same field order,
 * and A5xInstrumentConfigBuilder seeds its editable fields from these getters and creates new
 * instances through the package-private constructor.
 */
package com.miverex.a5x.library;

import android.os.Parcel;
import android.os.Parcelable;

import app.instrument.InstrumentProto;
import app.common.CommonProto;
import com.miverex.a5x.library.support.Md5Hasher;

import java.io.ByteArrayOutputStream;

/**
 * Holds one instrument message and its sensor wrappers, both assigned once in a constructor.
 */
public class A5xInstrumentConfig implements Parcelable {

    private final InstrumentProto.InstrumentInfo instrumentProto;
    private final A5xSensorConfig[] sensorConfigs;

    /**
     * createFromParcel and newArray forward to helper methods that call the private Parcel
     * constructor or allocate the array.
     */
    public static final Creator<A5xInstrumentConfig> CREATOR = new Creator<A5xInstrumentConfig>() {
        public A5xInstrumentConfig readInstrumentConfig(Parcel parcel) {
            return new A5xInstrumentConfig(parcel);
        }

        public A5xInstrumentConfig[] newInstrumentConfigArray(int size) {
            return new A5xInstrumentConfig[size];
        }

        public A5xInstrumentConfig createFromParcel(Parcel parcel) {
            return readInstrumentConfig(parcel);
        }

        public A5xInstrumentConfig[] newArray(int size) {
            return newInstrumentConfigArray(size);
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Wraps each SensorConfig message in an A5xSensorConfig in argument order, so index i of
     * sensorConfigs matches configs[i]; with no configs the array is empty, not null.
     */
    A5xInstrumentConfig(InstrumentProto.InstrumentInfo info, InstrumentProto.SensorConfig... configs) {
        instrumentProto = info;
        sensorConfigs = new A5xSensorConfig[configs.length];
        int idx = 0;
        for (InstrumentProto.SensorConfig config : configs)
            sensorConfigs[idx++] = new A5xSensorConfig(config);
    }

    private A5xInstrumentConfig(Parcel parcel) {
        // The first int is the length written by writeToParcel and sizes the buffer before
        // readByteArray fills it; these reads must stay in the same order as the writes in
        // writeToParcel.
        byte[] buffer = new byte[parcel.readInt()];
        parcel.readByteArray(buffer);

        InstrumentProto.InstrumentInfo info = null;
        try {
            info = InstrumentProto.InstrumentInfo.parseFrom(buffer);
        } catch (com.google.protobuf.InvalidProtocolBufferException protoError) {
            //just make sure the info is null, don't throw
        }
        instrumentProto = info;
        // The next int is the sensor count, used to allocate the array that readTypedArray then
        // fills through A5xSensorConfig.CREATOR.
        sensorConfigs = new A5xSensorConfig[parcel.readInt()];
        parcel.readTypedArray(sensorConfigs, A5xSensorConfig.CREATOR);
    }

    /**
     * Each flag getter returns one boolean field of the message as it stands, e.g. bump due from
     * muted and cal due from enabled; an unset field reads as that field's default.
     */
    public boolean isBumpDueOn() {
        return instrumentProto.getMuted();
    }

    public boolean isCalDueOn() {
        return instrumentProto.getEnabled();
    }

    public boolean isLedEnabled() {
        return instrumentProto.getOnline();
    }

    public boolean isMandownOn() {
        return instrumentProto.getActive();
    }

    public boolean isBeepEnabled() {
        return instrumentProto.getLocked();
    }

    public boolean isStealthEnabled() {
        return instrumentProto.getVerified();
    }

    public boolean isVibrateEnabled() {
        return instrumentProto.getCalibrated();
    }

    /**
     * The inverted field must be present and true, so an absent field reads as false whatever its
     * default is.
     */
    public boolean isMandownInstalled() {
        return instrumentProto.hasInverted() && instrumentProto.getInverted();
    }

    /**
     * Example: a unit of "  Station 12" is cut to "  Station " and trimmed to "Station", so
     * results can be shorter than 10 characters.
     */
    public String getName() {
        //Never allow more than 10 characters
        String description = instrumentProto.getUnit();
        if (description.length() > 10)
            description = description.substring(0, 10);
        //Trim returned description to prevent leading/trailing spaces
        return description.trim();
    }

    public String getDescription() {
        //Never allow more than 10 characters
        String units = instrumentProto.getText();
        if (units.length() > 10)
            units = units.substring(0, 10);
        //Trim returned units to prevent leading/trailing spaces
        return units.trim();
    }

    /**
     * Turns the integer interval count into its decimal text, e.g. 1234 gives "1234".
     */
    public String getSerialNumber() {
        return "" + instrumentProto.getIntervalCount();
    }

    public String getNotes() {
        //Never allow more than 10 characters
        String warnings = instrumentProto.getName2();
        if (warnings.length() > 10)
            warnings = warnings.substring(0, 10);
        //Trim returned warnings to prevent leading/trailing spaces
        return warnings.trim();
    }

    /**
     * The numeric getters return the raw message field with no range check; the matching Min and
     * Max getters give the bounds the builder checks against.
     */
    public int getDiscoverableModeTimeout() {
        return instrumentProto.getRetryCount();
    }

    public int getPeriodicReadingFreqNoGas() {
        return instrumentProto.getFrameCount();
    }

    public int getPeriodicReadingFreqAlarm() {
        return instrumentProto.getBufferSize();
    }

    public int getPeriodicReadingFreqGas() {
        return instrumentProto.getBitDepth();
    }

    public int getLinkLossTimeout() {
        return instrumentProto.getChannelCount();
    }

    public int getCalDueInterval() {
        return instrumentProto.getPriority();
    }

    public int getBumpDueInterval() {
        return instrumentProto.getGain();
    }

    /**
     * Passes the stored timeout through AutoOffTime.fromValue, so a raw number that is not an
     * exact option comes back as a nearby one.
     */
    public AutoOffTime getAutoOffTime() {
        return AutoOffTime.fromValue(instrumentProto.getTimeout());
    }

    public InstrumentProto.InstrumentInfo.InstrumentType getInstrumentType() {
        return instrumentProto.getInstrumentType();
    }

    public InstrumentProto.InstrumentInfo.Language getLanguage() {
        return instrumentProto.getStatus();
    }

    public InstrumentProto.InstrumentInfo.GasType getGasType() {
        return instrumentProto.getMode();
    }

    /**
     * Each option carries the raw timeout number stored in the message; these numbers are not in
     * time order, so fromValue uses explicit ranges rather than a sorted search.
     */
    public enum AutoOffTime {
        ALWAYS_ON(249),
        ALWAYS_OFF(0),
        TEN_SECONDS(110),
        TWENTY_SECONDS(120),
        THIRTY_SECONDS(130),
        ONE_MINUTE(1),
        THREE_MINUTES(3),
        FIVE_MINUTES(5),
        TEN_MINUTES(10),
        UNKNOWN_TIME(-1);

        private final int value;

        private AutoOffTime(int val) {
            value = val;
        }

        /**
         * Returns whichever of under or over is numerically closer to inValue, and a tie goes to
         * under, e.g. 115 between 110 and 120 gives TEN_SECONDS.
         */
        private static AutoOffTime closestOption(int inValue, AutoOffTime under, AutoOffTime over) {
            int low = Math.abs(inValue - under.value);
            int high = Math.abs(over.value - inValue);
            return low <= high ? under : over;
        }

        /**
         * An exact match wins first, so 249 gives ALWAYS_ON, 0 gives ALWAYS_OFF and -1 gives
         * UNKNOWN_TIME. Otherwise ranges decide: 4 ties between 3 and 5 and gives THREE_MINUTES, 8
         * is closer to 10 and gives TEN_MINUTES, 140 gives THIRTY_SECONDS and 200 gives
         * ONE_MINUTE. Any leftover value at or below 20, such as 15 or -7, gives TEN_MINUTES, so
         * only values of 250 or more fall through to UNKNOWN_TIME.
         */
        public static AutoOffTime fromValue(int val) {
            for (AutoOffTime to : AutoOffTime.values())
                if (to.getValue() == val)
                    return to;

            //Values between 20 and 110 act as ONE_MINUTE
            if (val > 20 && val < 110)
                return ONE_MINUTE;
            //Values between 150 and ALWAYS_ON act as ONE_MINUTE
            if (val > 150 && val < 249)
                return ONE_MINUTE;
            //Value between TEN_SECONDS and TWENTY_SECONDS takes the closer one
            if (val > AutoOffTime.TEN_SECONDS.value && val < AutoOffTime.TWENTY_SECONDS.value)
                return closestOption(val, AutoOffTime.TEN_SECONDS, AutoOffTime.TWENTY_SECONDS);
            //Value between TWENTY_SECONDS and THIRTY_SECONDS takes the closer one
            if (val > AutoOffTime.TWENTY_SECONDS.value && val < AutoOffTime.THIRTY_SECONDS.value)
                return closestOption(val, AutoOffTime.TWENTY_SECONDS, AutoOffTime.THIRTY_SECONDS);
            //Values above THIRTY_SECONDS up to 150 act as THIRTY_SECONDS
            if (val > AutoOffTime.THIRTY_SECONDS.value && val <= 150)
                return AutoOffTime.THIRTY_SECONDS;
            //Value between ONE_MINUTE and THREE_MINUTES takes the closer one
            if (val > AutoOffTime.ONE_MINUTE.value && val < AutoOffTime.THREE_MINUTES.value)
                return closestOption(val, AutoOffTime.ONE_MINUTE, AutoOffTime.THREE_MINUTES);
            //Value between THREE_MINUTES and FIVE_MINUTES takes the closer one
            if (val > AutoOffTime.THREE_MINUTES.value && val < AutoOffTime.FIVE_MINUTES.value)
                return closestOption(val, AutoOffTime.THREE_MINUTES, AutoOffTime.FIVE_MINUTES);
            //Value between FIVE_MINUTES and TEN_MINUTES takes the closer one
            if (val > AutoOffTime.FIVE_MINUTES.value && val < AutoOffTime.TEN_MINUTES.value)
                return closestOption(val, AutoOffTime.FIVE_MINUTES, AutoOffTime.TEN_MINUTES);
            //Remaining values up to 20 act as TEN_MINUTES
            if (val <= 20)
                return TEN_MINUTES;
            //Unknown mapping
            return UNKNOWN_TIME;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Writes the message as a length int followed by its bytes, then the sensor count and the
     * typed sensor array; the Parcel constructor reads these four items back in this exact order.
     */
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        byte[] buffer = instrumentProto.toByteArray();
        parcel.writeInt(buffer.length);
        parcel.writeByteArray(buffer);
        parcel.writeInt(sensorConfigs.length);
        parcel.writeTypedArray(sensorConfigs, parcelableFlags);
    }

    /**
     * Returns the field itself rather than a copy, so changes to its elements through this array
     * are seen by this object.
     */
    public A5xSensorConfig[] getSensorConfigs() {
        return sensorConfigs;
    }

    /**
     * Concatenates the instrument message bytes and then each sensor message's bytes in array
     * order, passes the whole buffer to Md5Hasher.computeMd5 and returns its result; any exception
     * yields null. Reordering sensors changes the input bytes.
     */
    public byte[] toSerializedBytes() {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            byteStream.write(getInstrumentProto().toByteArray());
            for (InstrumentProto.SensorConfig sensorConfig : getSensorProtos())
                byteStream.write(sensorConfig.toByteArray());
            byte[] toReturn = Md5Hasher.computeMd5(byteStream.toByteArray());
            byteStream.close();
            return toReturn;
        } catch (Exception err) {
            return null;
        }
    }

    /**
     * Each range bound getter returns its message field when present and otherwise a fixed
     * default, e.g. 1 here and 60 for the maximum, so a range is available even for messages that
     * carry no bounds.
     */
    public int getLinkLossTimeoutMin() {
        return instrumentProto.hasRevision() ? instrumentProto.getRevision() : 1;
    }

    //A version is valid when any part is set and the parts add up to more than zero
    private boolean hasValidVersion(CommonProto.FirmwareVersion fwVersion) {
        // Example: a version whose parts are set to 0.0.0 sums to 0 and is invalid, 0.0.1 is
        // valid, and a version with no part set is invalid whatever its getters return.
        return fwVersion != null && (fwVersion.hasMajor() || fwVersion.hasMinor() || fwVersion.hasPatch())
                && ((fwVersion.getMajor() + fwVersion.getMinor() + fwVersion.getPatch()) > 0);
    }

    /**
     * Keeps at most the first 10 characters and then trims, e.g. "Tank A    B" becomes "Tank A".
     */
    private String truncateName(String name) {
        String unit = (name.length() > 10 ? name.substring(0, 10) : name);
        //Trim returned unit to prevent leading/trailing spaces
        return unit.trim();
    }

    //Count the options enabled on the instrument
    public int countEnabledOptions() {
        // Example: a sample count of 0x25 sets bits 0x01, 0x04 and 0x20, so options 1, 3 and 6
        // count and the result is 3; bits above 0x20 are never counted.
        int count = 0;
        count += isOption1() ? 1 : 0;
        count += isOption2() ? 1 : 0;
        count += isOption3() ? 1 : 0;
        count += isOption4() ? 1 : 0;
        count += isOption5() ? 1 : 0;
        count += isOption6() ? 1 : 0;
        return count;
    }

    InstrumentProto.InstrumentInfo getInstrumentProto() {
        return instrumentProto;
    }

    /**
     * Builds a new array on each call, holding each wrapper's message in the same order as
     * sensorConfigs; toSerializedBytes relies on that order.
     */
    InstrumentProto.SensorConfig[] getSensorProtos() {
        InstrumentProto.SensorConfig[] toReturn = new InstrumentProto.SensorConfig[sensorConfigs.length];
        int idx = 0;
        for (A5xSensorConfig sensorConfig : sensorConfigs)
            toReturn[idx++] = sensorConfig.getSensorProto();
        return toReturn;
    }

    /**
     * Scans linearly and returns the first wrapper whose channel equals sensorId, or null when
     * none matches or the array is empty.
     */
    public A5xSensorConfig getSensorById(int sensorId) {
        for (A5xSensorConfig config : sensorConfigs)
            if (config.getChannel() == sensorId)
                return config;
        return null;
    }

    /**
     * Checks the secondary device version, the same one getFirmwareVersion formats.
     */
    public boolean hasValidFirmware() {
        return hasValidVersion(instrumentProto.getSecondaryDevice());
    }

    /**
     * Formats major.minor.patch as plain integers, e.g. 2, 10, 3 gives "2.10.3", with no padding
     * and no check that the parts are set.
     */
    public String getHardwareVersion() {
        CommonProto.FirmwareVersion version = instrumentProto.getPrimaryDevice();
        return version.getMajor() + "." + version.getMinor() + "." + version.getPatch();
    }

    public String getFirmwareVersion() {
        CommonProto.FirmwareVersion version = instrumentProto.getSecondaryDevice();
        return version.getMajor() + "." + version.getMinor() + "." + version.getPatch();
    }

    public String getBootVersion() {
        CommonProto.FirmwareVersion version = instrumentProto.getAuxDevice();
        return version.getMajor() + "." + version.getMinor() + "." + version.getPatch();
    }

    public int getLinkLossTimeoutMax() {
        return instrumentProto.hasAddress() ? instrumentProto.getAddress() : 60;
    }

    public int getPeriodicReadingFreqNoGasMin() {
        return instrumentProto.hasOffset() ? instrumentProto.getOffset() : 1;
    }

    public int getPeriodicReadingFreqNoGasMax() {
        return instrumentProto.hasLength() ? instrumentProto.getLength() : 3600;
    }

    public int getPeriodicReadingFreqAlarmMin() {
        return instrumentProto.hasChecksum() ? instrumentProto.getChecksum() : 1;
    }

    public int getPeriodicReadingFreqAlarmMax() {
        return instrumentProto.hasVersion() ? instrumentProto.getVersion() : 300;
    }

    public int getPeriodicReadingFreqGasMin() {
        return instrumentProto.hasPort() ? instrumentProto.getPort() : 1;
    }

    public int getPeriodicReadingFreqGasMax() {
        return instrumentProto.hasChannel() ? instrumentProto.getChannel() : 5;
    }

    public int getDiscoverableModeTimeoutMin() {
        return instrumentProto.hasRangeMin() ? instrumentProto.getRangeMin() : 60;
    }

    public int getDiscoverableModeTimeoutMax() {
        return instrumentProto.hasRangeMax() ? instrumentProto.getRangeMax() : 600;
    }

    public int getBumpDueIntervalMin() {
        return instrumentProto.hasStopBits() ? instrumentProto.getStopBits() : 1;
    }

    public int getBumpDueIntervalMax() {
        return instrumentProto.hasParity() ? instrumentProto.getParity() : 180;
    }

    public int getCalDueIntervalMin() {
        return instrumentProto.hasBaudRate() ? instrumentProto.getBaudRate() : 1;
    }

    public int getCalDueIntervalMax() {
        return instrumentProto.hasDataBits() ? instrumentProto.getDataBits() : 180;
    }

    //Option flags are single bits of the sample count field
    public boolean isOption1() {
        return (instrumentProto.getSampleCount() & 0x0001) != 0;
    }

    public boolean isOption2() {
        return (instrumentProto.getSampleCount() & 0x0002) != 0;
    }

    public boolean isOption3() {
        return (instrumentProto.getSampleCount() & 0x0004) != 0;
    }

    public boolean isOption4() {
        return (instrumentProto.getSampleCount() & 0x0008) != 0;
    }

    public boolean isOption5() {
        return (instrumentProto.getSampleCount() & 0x0010) != 0;
    }

    public boolean isOption6() {
        return (instrumentProto.getSampleCount() & 0x0020) != 0;
    }
}
