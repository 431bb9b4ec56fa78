/*
 * Holds an editable copy of an A5xInstrumentConfig's settings: three short text fields, seven
 * value-with-bounds ranges, on/off flags, an auto-off option and a language. The public
 * constructor seeds every field from a config. Callers then change the public fields and call the
 * setters, check isValid, and call build. build turns the fields into a fresh InstrumentInfo
 * message plus sensor messages from A5xSensorConfigBuilder and wraps them in a new config, or
 * returns null when validation fails. matchesConfig and equals compare the edited values against a
 * config or another builder. The builder is Parcelable, and its writeToParcel and Parcel
 * constructor must list fields in the same order.
 */
package com.miverex.a5x.library;

import android.os.Parcel;
import android.os.Parcelable;

import app.instrument.InstrumentProto;
import com.miverex.a5x.library.support.TextValidator;

public class A5xInstrumentConfigBuilder implements Parcelable {
    /**
     * Both constructors overwrite these initial values; the setters may store null, which the
     * getters turn into an empty string.
     */
    private String userName = " ", description = " ", notes = " ";
    /**
     * The config the builder was made from; it is parcelled with the builder, but buildProto does
     * not read from it.
     */
    public final A5xInstrumentConfig config;
    /**
     * Each range keeps the bounds taken from the source config, and only its value changes.
     */
    public final MinMaxConfig linkLossTimeout, periodicReadingFreqNoGas, periodicReadingFreqAlarm, periodicReadingFreqGas, discoverableModeTimeout,
                              bumpDueInterval, calDueInterval;
    /**
     * sendName is neither set from the config nor parcelled, so every builder, including one
     * rebuilt from a parcel, starts with it true.
     */
    public boolean bumpDueOn, mandownOn, beepEnabled, calDueOn, stealthEnabled,
                   ledEnabled, vibrateEnabled, mandownInstalled, sendName = true;
    public A5xInstrumentConfig.AutoOffTime autoOffTime;
    public InstrumentProto.InstrumentInfo.Language language;

    public static final Creator<A5xInstrumentConfigBuilder> CREATOR = new Creator<A5xInstrumentConfigBuilder>() {
        public A5xInstrumentConfigBuilder readInstrumentConfigBuilder(Parcel source) {
            return new A5xInstrumentConfigBuilder(source);
        }

        public A5xInstrumentConfigBuilder[] newInstrumentConfigBuilderArray(int size) {
            return new A5xInstrumentConfigBuilder[size];
        }

        public A5xInstrumentConfigBuilder createFromParcel(Parcel source) {
            return readInstrumentConfigBuilder(source);
        }

        public A5xInstrumentConfigBuilder[] newArray(int size) {
            return newInstrumentConfigBuilderArray(size);
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * userName goes through setUserName, so an empty config name is stored as a single space; the
     * text passed in has already been cut to 10 characters and trimmed by the config's getters.
     */
    public A5xInstrumentConfigBuilder(A5xInstrumentConfig originalConfig) {
        config = originalConfig;
        setUserName(originalConfig.getName());
        setDescription(originalConfig.getDescription());
        setNotes(originalConfig.getNotes());
        // Each MinMaxConfig takes (value, min, max); e.g. the link loss timeout has a min
        // (default 1) and a max (default 60).
        linkLossTimeout = new MinMaxConfig(originalConfig.getLinkLossTimeout(), originalConfig.getLinkLossTimeoutMin(), originalConfig.getLinkLossTimeoutMax());
        periodicReadingFreqNoGas = new MinMaxConfig(originalConfig.getPeriodicReadingFreqNoGas(), originalConfig.getPeriodicReadingFreqNoGasMin(), originalConfig.getPeriodicReadingFreqNoGasMax());
        periodicReadingFreqAlarm = new MinMaxConfig(originalConfig.getPeriodicReadingFreqAlarm(), originalConfig.getPeriodicReadingFreqAlarmMin(), originalConfig.getPeriodicReadingFreqAlarmMax());
        periodicReadingFreqGas = new MinMaxConfig(originalConfig.getPeriodicReadingFreqGas(), originalConfig.getPeriodicReadingFreqGasMin(), originalConfig.getPeriodicReadingFreqGasMax());
        language = originalConfig.getLanguage();
        calDueOn = originalConfig.isCalDueOn();
        calDueInterval = new MinMaxConfig(originalConfig.getCalDueInterval(), originalConfig.getCalDueIntervalMin(), originalConfig.getCalDueIntervalMax());
        bumpDueOn = originalConfig.isBumpDueOn();
        bumpDueInterval = new MinMaxConfig(originalConfig.getBumpDueInterval(), originalConfig.getBumpDueIntervalMin(), originalConfig.getBumpDueIntervalMax());
        beepEnabled = originalConfig.isBeepEnabled();
        mandownOn = originalConfig.isMandownOn();
        autoOffTime = originalConfig.getAutoOffTime();
        discoverableModeTimeout = new MinMaxConfig(originalConfig.getDiscoverableModeTimeout(), originalConfig.getDiscoverableModeTimeoutMin(), originalConfig.getDiscoverableModeTimeoutMax());
        stealthEnabled = originalConfig.isStealthEnabled();
        ledEnabled = originalConfig.isLedEnabled();
        vibrateEnabled = originalConfig.isVibrateEnabled();
        mandownInstalled = originalConfig.isMandownInstalled();
    }

    private A5xInstrumentConfigBuilder(Parcel parcel) {
        // Reads fields in the exact order writeToParcel writes them; the MinMaxConfig values are
        // read with their class loader.
        config = parcel.readParcelable(A5xInstrumentConfig.class.getClassLoader());
        userName = parcel.readString();
        description = parcel.readString();
        notes = parcel.readString();
        linkLossTimeout = parcel.readParcelable(MinMaxConfig.class.getClassLoader());
        periodicReadingFreqNoGas = parcel.readParcelable(MinMaxConfig.class.getClassLoader());
        periodicReadingFreqAlarm = parcel.readParcelable(MinMaxConfig.class.getClassLoader());
        periodicReadingFreqGas = parcel.readParcelable(MinMaxConfig.class.getClassLoader());
        // forNumber may give null for an unknown number, and writeToParcel then dereferences
        // language.
        language = InstrumentProto.InstrumentInfo.Language.forNumber(parcel.readInt());
        // Flags travel as bytes, 1 for true and 0 for false; any other byte reads as false.
        calDueOn = parcel.readByte() == 1;
        calDueInterval = parcel.readParcelable(MinMaxConfig.class.getClassLoader());
        bumpDueOn = parcel.readByte() == 1;
        bumpDueInterval = parcel.readParcelable(MinMaxConfig.class.getClassLoader());
        beepEnabled = parcel.readByte() == 1;
        mandownOn = parcel.readByte() == 1;
        // Every AutoOffTime value matches its own constant exactly in fromValue, so the option
        // written through getValue comes back unchanged, including UNKNOWN_TIME as -1.
        autoOffTime = A5xInstrumentConfig.AutoOffTime.fromValue(parcel.readInt());
        discoverableModeTimeout = parcel.readParcelable(MinMaxConfig.class.getClassLoader());
        stealthEnabled = parcel.readByte() == 1;
        ledEnabled = parcel.readByte() == 1;
        vibrateEnabled = parcel.readByte() == 1;
        mandownInstalled = parcel.readByte() == 1;
    }

    /**
     * Null becomes an empty string, so equals can call equals on the result without a null check.
     */
    public String getDescription() {
        return description == null ? "" : description.trim();
    }

    public String getNotes() {
        return notes == null ? "" : notes.trim();
    }

    /**
     * The single-space placeholder stored by setUserName reads back here as an empty string.
     */
    public String getUserName() {
        return userName == null ? "" : userName.trim();
    }

    /**
     * Applies the same 10-character cut and trim as the config's text getters.
     */
    private String truncateName(String name) {
        String unit = (name.length() > 10 ? name.substring(0, 10) : name);
        //Trim returned unit to prevent leading/trailing spaces
        return unit.trim();
    }

    /**
     * Null or blank fields skip TextValidator, so the single-space name placeholder never counts
     * as invalid; only text with a non-space character is checked.
     */
    public boolean hasInvalidText() {
        if (userName != null && userName.trim().length() > 0 && !TextValidator.isValidText(userName))
            return true;
        if (description != null && description.trim().length() > 0 && !TextValidator.isValidText(description))
            return true;
        return notes != null && notes.trim().length() > 0 && !TextValidator.isValidText(notes);
    }

    /**
     * Starts from an empty InstrumentInfo builder, not from the source config's message. Fields
     * this method never sets, such as the range bounds, instrument type and firmware versions, are
     * therefore absent in the result, and the built config's Min and Max getters report their
     * defaults.
     */
    private InstrumentProto.InstrumentInfo.ConfigBuilder buildProto() {
        InstrumentProto.InstrumentInfo.ConfigBuilder protoB
                = InstrumentProto.InstrumentInfo.newBuilder()
                .setChannelCount(linkLossTimeout.getValue())
                .setFrameCount(periodicReadingFreqNoGas.getValue())
                .setBufferSize(periodicReadingFreqAlarm.getValue())
                .setBitDepth(periodicReadingFreqGas.getValue())
                .setEnabled(calDueOn)
                .setMuted(bumpDueOn)
                .setLocked(beepEnabled)
                .setActive(mandownOn)
                .setRetryCount(discoverableModeTimeout.getValue())
                .setVerified(stealthEnabled)
                .setOnline(ledEnabled)
                .setCalibrated(vibrateEnabled)
                .setInverted(mandownInstalled);

        // Priority is sent only when cal due is on; isValid likewise ignores the cal due range
        // otherwise.
        if (calDueOn)
            protoB.setPriority(calDueInterval.getValue());

        // Gain follows the same rule, tied to bump due and its range.
        if (bumpDueOn)
            protoB.setGain(bumpDueInterval.getValue());

        // A null or UNKNOWN_TIME option leaves the timeout field unset.
        if (autoOffTime != null && autoOffTime != A5xInstrumentConfig.AutoOffTime.UNKNOWN_TIME)
            protoB.setTimeout(autoOffTime.getValue());

        // With sendName false the unit is left out; otherwise even the single-space placeholder is
        // sent.
        if (userName != null && sendName)
            protoB.setUnit(userName);

        if (description != null)
            protoB.setText(description);

        if (notes != null)
            protoB.setName2(notes);

        if (language != null)
            protoB.setStatus(language);

        return protoB;
    }

    /**
     * Returns null without building anything when isValid fails. Each sensor builder is built in
     * argument order and its message placed at the same index, so the new config's sensors follow
     * the order of configs.
     */
    public A5xInstrumentConfig build(A5xSensorConfigBuilder... configs) {
        if (!isValid())
            return null;
        InstrumentProto.InstrumentInfo.ConfigBuilder profileB = buildProto();
        InstrumentProto.SensorConfig[] sensorConfigs = new InstrumentProto.SensorConfig[configs.length];
        for (int i = 0; i < configs.length; i++)
            sensorConfigs[i] = configs[i].build().getSensorProto();
        return new A5xInstrumentConfig(profileB.build(), sensorConfigs);
    }

    /**
     * The value is stored even when TextValidator rejects it; the return value only reports
     * validity, and isValid checks again later. Example: "   " trims to empty and is stored as "
     * ".
     */
    public boolean setUserName(String proposedName) {
        if (proposedName == null) {
            userName = null;
            return false;
        }
        //Length limited to 10 characters
        userName = truncateName(proposedName);
        //An empty name is stored as a single space
        if (userName.length() == 0)
            userName = " ";
        return TextValidator.isValidText(userName);
    }

    /**
     * Unlike setUserName, an empty result stays empty, e.g. "  " is stored as "".
     */
    public boolean setDescription(String proposedName) {
        if (proposedName == null) {
            description = null;
            return false;
        }
        //Length limited to 10 characters
        description = truncateName(proposedName);
        return TextValidator.isValidText(description);
    }

    /**
     * Follows the same rules as setDescription; a blank value still passes isValid because
     * hasInvalidText skips blank text.
     */
    public boolean setNotes(String proposedName) {
        if (proposedName == null) {
            notes = null;
            return false;
        }
        //Length limited to 10 characters
        notes = truncateName(proposedName);
        return TextValidator.isValidText(notes);
    }

    /**
     * Compares only the edited values, not range bounds, text or language, and compares the cal
     * due and bump due intervals even when those features are off. configB must be non-null.
     */
    public boolean matchesConfig(A5xInstrumentConfig configB) {
        return (configB.getLinkLossTimeout() == linkLossTimeout.getValue())
                && (configB.getPeriodicReadingFreqNoGas() == periodicReadingFreqNoGas.getValue())
                && (configB.getPeriodicReadingFreqAlarm() == periodicReadingFreqAlarm.getValue())
                && (configB.getPeriodicReadingFreqGas() == periodicReadingFreqGas.getValue())
                && (configB.isCalDueOn() == calDueOn)
                && (configB.getCalDueInterval() == calDueInterval.getValue())
                && (configB.isBumpDueOn() == bumpDueOn)
                && (configB.getBumpDueInterval() == bumpDueInterval.getValue())
                && (configB.isBeepEnabled() == beepEnabled)
                && (configB.isMandownOn() == mandownOn)
                && (configB.getDiscoverableModeTimeout() == discoverableModeTimeout.getValue())
                && (configB.isStealthEnabled() == stealthEnabled)
                && (configB.isLedEnabled() == ledEnabled)
                && (configB.isVibrateEnabled() == vibrateEnabled)
                && (configB.isMandownInstalled() == mandownInstalled)
                && (configB.getAutoOffTime() == autoOffTime);
    }

    @Override
    public boolean equals(Object o) {
        // Against a config, this adds language and the three text fields to matchesConfig,
        // comparing the trimmed builder text with the config's cut and trimmed text.
        if (o instanceof A5xInstrumentConfig)
            return matchesConfig((A5xInstrumentConfig) o)
                    && ((A5xInstrumentConfig) o).getLanguage() == language
                    && ((A5xInstrumentConfig) o).getName().equals(getUserName())
                    && ((A5xInstrumentConfig) o).getDescription().equals(getDescription())
                    && ((A5xInstrumentConfig) o).getNotes().equals(getNotes());
        // Against another builder, every edited field is compared by value, but sendName, the
        // source config and range bounds are not; any other type gives false.
        if (o instanceof A5xInstrumentConfigBuilder)
            return (((A5xInstrumentConfigBuilder) o).linkLossTimeout.getValue() == linkLossTimeout.getValue())
                    && (((A5xInstrumentConfigBuilder) o).periodicReadingFreqNoGas.getValue() == periodicReadingFreqNoGas.getValue())
                    && (((A5xInstrumentConfigBuilder) o).periodicReadingFreqAlarm.getValue() == periodicReadingFreqAlarm.getValue())
                    && (((A5xInstrumentConfigBuilder) o).periodicReadingFreqGas.getValue() == periodicReadingFreqGas.getValue())
                    && (((A5xInstrumentConfigBuilder) o).calDueOn == calDueOn)
                    && (((A5xInstrumentConfigBuilder) o).calDueInterval.getValue() == calDueInterval.getValue())
                    && (((A5xInstrumentConfigBuilder) o).bumpDueOn == bumpDueOn)
                    && (((A5xInstrumentConfigBuilder) o).bumpDueInterval.getValue() == bumpDueInterval.getValue())
                    && (((A5xInstrumentConfigBuilder) o).beepEnabled == beepEnabled)
                    && (((A5xInstrumentConfigBuilder) o).mandownOn == mandownOn)
                    && (((A5xInstrumentConfigBuilder) o).discoverableModeTimeout.getValue() == discoverableModeTimeout.getValue())
                    && (((A5xInstrumentConfigBuilder) o).stealthEnabled == stealthEnabled)
                    && (((A5xInstrumentConfigBuilder) o).ledEnabled == ledEnabled)
                    && (((A5xInstrumentConfigBuilder) o).vibrateEnabled == vibrateEnabled)
                    && (((A5xInstrumentConfigBuilder) o).mandownInstalled == mandownInstalled)
                    && (((A5xInstrumentConfigBuilder) o).autoOffTime == autoOffTime)
                    && (((A5xInstrumentConfigBuilder) o).language == language)
                    && (((A5xInstrumentConfigBuilder) o).getUserName().equals(getUserName()))
                    && (((A5xInstrumentConfigBuilder) o).getDescription().equals(getDescription()))
                    && (((A5xInstrumentConfigBuilder) o).getNotes().equals(getNotes()));
        return false;
    }

    /**
     * Text is checked first, then the four reading and link-loss ranges, then discoverable mode.
     * The cal due range counts only while calDueOn is set: with it off, an interval of 500 against
     * a maximum of 180 still passes.
     */
    public boolean isValid() {
        if (hasInvalidText())
            return false;
        if (linkLossTimeout.hasError() || periodicReadingFreqGas.hasError() || periodicReadingFreqNoGas.hasError() ||
                periodicReadingFreqAlarm.hasError())
            return false;
        if (discoverableModeTimeout.hasError())
            return false;
        if (calDueOn && calDueInterval.hasError())
            return false;
        // Bump due range errors matter only while bump due is on.
        return !bumpDueOn || !bumpDueInterval.hasError();
    }

    /**
     * Writes the source config first and then each field in the order the Parcel constructor reads
     * them; adding a field needs a matching read at the same position.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(config, flags);
        parcel.writeString(userName);
        parcel.writeString(description);
        parcel.writeString(notes);
        parcel.writeParcelable(linkLossTimeout, flags);
        parcel.writeParcelable(periodicReadingFreqNoGas, flags);
        parcel.writeParcelable(periodicReadingFreqAlarm, flags);
        parcel.writeParcelable(periodicReadingFreqGas, flags);
        // language and autoOffTime must be non-null here or writing throws.
        parcel.writeInt(language.getNumber());
        parcel.writeByte((byte) (calDueOn ? 1 : 0));
        parcel.writeParcelable(calDueInterval, flags);
        parcel.writeByte((byte) (bumpDueOn ? 1 : 0));
        parcel.writeParcelable(bumpDueInterval, flags);
        parcel.writeByte((byte) (beepEnabled ? 1 : 0));
        parcel.writeByte((byte) (mandownOn ? 1 : 0));
        parcel.writeInt(autoOffTime.getValue());
        parcel.writeParcelable(discoverableModeTimeout, flags);
        parcel.writeByte((byte) (stealthEnabled ? 1 : 0));
        parcel.writeByte((byte) (ledEnabled ? 1 : 0));
        parcel.writeByte((byte) (vibrateEnabled ? 1 : 0));
        parcel.writeByte((byte) (mandownInstalled ? 1 : 0));
    }

    /**
     * A value with fixed inclusive bounds; setValue stores any number, and hasError reports
     * whether it is out of range.
     */
    public static class MinMaxConfig implements Parcelable {
        public final int min;
        public final int max;
        private int value;

        MinMaxConfig(int val, int min, int max) {
            this.min = min;
            this.max = max;
            value = val;
        }

        public static final Creator<MinMaxConfig> CREATOR = new Creator<MinMaxConfig>() {
            public MinMaxConfig readMinMaxConfig(Parcel source) {
                return new MinMaxConfig(source);
            }

            public MinMaxConfig[] newMinMaxConfigArray(int size) {
                return new MinMaxConfig[size];
            }

            public MinMaxConfig createFromParcel(Parcel source) {
                return readMinMaxConfig(source);
            }

            public MinMaxConfig[] newArray(int size) {
                return newMinMaxConfigArray(size);
            }
        };

        public int describeContents() {
            return 1;
        }

        /**
         * Reads min, max and value in the order writeToParcel writes them.
         */
        private MinMaxConfig(Parcel parcel) {
            min = parcel.readInt();
            max = parcel.readInt();
            value = parcel.readInt();
        }

        public int getValue() {
            return value;
        }

        /**
         * Bounds are inclusive: with min 1 and max 60, values 1 and 60 pass, while 0 and 61 are
         * errors.
         */
        public boolean hasError() {
            return value > max || value < min;
        }

        public void setValue(int val) {
            value = val;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(min);
            parcel.writeInt(max);
            parcel.writeInt(value);
        }
    }
}
