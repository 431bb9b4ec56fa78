package com.miverex.a5x.library;

import android.os.Parcel;
import android.os.Parcelable;

import app.instrument.InstrumentProto.SensorConfig;
import com.miverex.a5x.library.support.PackedDateCodec;
import com.miverex.a5x.library.support.ResolutionScaler;

/**
 * Data structure for creating a modified sensor configuration.
 */
public class A5xSensorConfigBuilder implements Parcelable {

    /**
     * Encapsulates alarm parameters.
     */
    public static class MutableAlarm implements Parcelable {

        /** {@link Parcelable.Creator} for the {@link MutableAlarm} */
        public static final Parcelable.Creator<MutableAlarm> CREATOR = new Parcelable.Creator<MutableAlarm>() {
            @Override
            public MutableAlarm createFromParcel(Parcel source) {
                return new MutableAlarm(source);
            }

            @Override
            public MutableAlarm[] newArray(int size) {
                return new MutableAlarm[size];
            }
        };

        /** Type of the alarm. */
        public final SensorConfig.AlarmType alarmType;

        /** Alarm level in measurement units (i.e. LEL, PPM, etc. as appropriate). */
        private double level;

        /** Original level, used when the current level is out of range. */
        private final double baseline;

        /** Alarm configuration parameter indicating alarm latches. */
        public boolean latching;

        /** Alarm configuration parameter indicating alarm is acknowledged. */
        public boolean acknowledged;

        /** Alarm configuration parameter indicating low valid alarm limit. */
        public final double lowLimit;

        /** Alarm configuration parameter indicating high valid alarm limit. */
        public final double highLimit;

        /** Private constructor. */
        private MutableAlarm(Parcel in) {
            // Read order must match writeToParcel exactly: level, baseline, two flag bytes, the
            // limits, then the type number.
            this.level = in.readDouble();
            this.baseline = in.readDouble();
            this.latching = in.readByte() == 1;
            this.acknowledged = in.readByte() == 1;
            this.lowLimit = in.readDouble();
            this.highLimit = in.readDouble();
            // forNumber returns null for a number the enum doesn't define.
            this.alarmType = SensorConfig.AlarmType.forNumber(in.readInt());
        }

        /** Creates a mutable copy of the given alarm settings. */
        MutableAlarm(A5xSensorConfig.AlarmSettings params) {
            SensorConfig.AlarmType type;
            if (params != null) {
                // baseline keeps the original level so computeAlarmCode can fall back to it.
                this.level = params.level;
                this.baseline = params.level;
                this.latching = params.latching;
                this.acknowledged = params.acknowledged;
                this.lowLimit = params.lowLimit;
                this.highLimit = params.highLimit;
                type = params.alarmType;
            } else {
                // With no source settings, level and the flags keep their defaults of 0 and false,
                // and the 0..0 limits make hasError report false.
                this.baseline = 0F;
                this.lowLimit = 0F;
                this.highLimit = 0F;
                type = SensorConfig.AlarmType.SC_ALARM_TYPE_NONE;
            }
            this.alarmType = type;

        }

        /**
         * Packs the latching and acknowledged flags with the level as a raw count. A level outside
         * lowLimit..highLimit is replaced by the baseline: with limits 0 and 100, baseline 20 and
         * level 150, the code carries 20.
         */
        private int computeAlarmCode(A5xSensorConfig sensorConfig) {
            double temp = (this.level > this.highLimit || this.level < this.lowLimit) ?
                    this.baseline : this.level;
            return PackedDateCodec.packWord(this.latching, this.acknowledged,
                    ResolutionScaler.toRawCount(temp, sensorConfig));
        }

        /**
         * Gets the level.
         *
         * @return the level
         */
        public double getLevel() {
            return level;
        }

        /**
         * Sets the value of the level.
         *
         * @param level the new level
         */
        public void setLevel(double level) {
            this.level = level;
        }

        /**
         * Determines whether or not this alarm has a valid value in relation to the specified settings.
         *
         * @return flag indicating if there is an error
         */
        public boolean hasError() {
            // Only latching alarms are checked. An out-of-range level on a non-latching alarm
            // passes isValid, and build packs the baseline in its place.
            return this.latching && (this.level > this.highLimit || this.level < this.lowLimit);
        }

        /**
         * Compares type, level and both flags, using exact double equality; limits and baseline
         * are ignored. other must be non-null.
         */
        public boolean matchesSettings(A5xSensorConfig.AlarmSettings other) {
            return other.alarmType == this.alarmType && other.level == this.level &&
                    other.latching == this.latching && other.acknowledged == this.acknowledged;
        }

        /**
         * Same fields as matchesSettings, compared between two builder alarms.
         */
        public boolean matchesAlarm(MutableAlarm other) {
            return other.alarmType == this.alarmType && other.level == this.level &&
                    other.latching == this.latching && other.acknowledged == this.acknowledged;
        }

        /** {@inheritDoc} */
        @Override
        public int describeContents() {
            return 1;
        }

        /** {@inheritDoc} */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the parcel constructor, and alarmType must be non-null here.
            dest.writeDouble(this.level);
            dest.writeDouble(this.baseline);
            dest.writeByte(this.latching ? (byte) 1 : (byte) 0);
            dest.writeByte(this.acknowledged ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.lowLimit);
            dest.writeDouble(this.highLimit);
            dest.writeInt(this.alarmType.getNumber());
        }
    }

    /**
     * Encapsulates calibration gas configuration values.
     */
    public static class MutableCalibrationGas implements Parcelable {

        /** {@link Parcelable.Creator} for the {@link MutableCalibrationGas} */
        public static final Parcelable.Creator<MutableCalibrationGas> CREATOR = new Parcelable.Creator<MutableCalibrationGas>() {
            @Override
            public MutableCalibrationGas createFromParcel(Parcel source) {
                return new MutableCalibrationGas(source);
            }

            @Override
            public MutableCalibrationGas[] newArray(int size) {
                return new MutableCalibrationGas[size];
            }
        };

        /** Calibration gas value in measurement units (i.e. LEL, PPM, etc. as appropriate). */
        private double level;

        /** Calibration gas configuration parameter indicating low valid limit. */
        public final double lowLimit;

        /** Calibration gas configuration parameter indicating high valid limit. */
        public final double highLimit;

        /** Private constructor. */
        private MutableCalibrationGas(Parcel in) {
            // Read order matches writeToParcel: level, low limit, high limit.
            this.level = in.readDouble();
            this.lowLimit = in.readDouble();
            this.highLimit = in.readDouble();
        }

        /** Creates a mutable copy of the given calibration gas values. */
        MutableCalibrationGas(A5xSensorConfig.CalibrationGasValues values) {
            if (values != null) {
                this.level = values.value;
                this.lowLimit = values.lowLimit;
                this.highLimit = values.highLimit;
            } else {
                // With no source values, level stays 0 and the 0..0 limits make hasError report
                // false.
                this.lowLimit = 0F;
                this.highLimit = 0F;
            }
        }

        /**
         * Gets the level.
         *
         * @return the level
         */
        public double getLevel() {
            return level;
        }

        /**
         * Sets the value of the level.
         *
         * @param level the new level
         */
        public void setLevel(double level) {
            this.level = level;
        }

        /**
         * Determines whether or not the calibration gas value lies outside its valid limits.
         *
         * @return flag indicating if there is an error
         */
        public boolean hasError() {
            // Unlike MutableAlarm, an out-of-range level is always an error here, and build has no
            // fallback value for the calibration gas.
            return (this.level > this.highLimit || this.level < this.lowLimit);
        }

        /** {@inheritDoc} */
        @Override
        public int describeContents() {
            return 2;
        }

        /** {@inheritDoc} */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.level);
            dest.writeDouble(this.lowLimit);
            dest.writeDouble(this.highLimit);
        }
    }

    /** {@link Parcelable.Creator} for the {@link A5xSensorConfigBuilder} */
    public static final Parcelable.Creator<A5xSensorConfigBuilder> CREATOR =
            new Parcelable.Creator<A5xSensorConfigBuilder>() {
                @Override
                public A5xSensorConfigBuilder createFromParcel(Parcel source) {
                    return new A5xSensorConfigBuilder(source);
                }

                @Override
                public A5xSensorConfigBuilder[] newArray(int size) {
                    return new A5xSensorConfigBuilder[size];
                }
            };

    /**
     * Sensor unit.
     */
    public SensorConfig.ReadingUnit units = SensorConfig.ReadingUnit.SC_UNITS_PERCENT_LEL;

    /** Alarm 1 data. */
    public final MutableAlarm alarm1;

    /** Alarm 2 data. */
    public final MutableAlarm alarm2;

    /** Alarm 3 data. */
    public final MutableAlarm alarm3;

    /** Alarm 4 data. */
    public final MutableAlarm alarm4;

    /** Calibration gas values. */
    public final MutableCalibrationGas calibrationGas;

    /** Cached copy of the source configuration */
    public final A5xSensorConfig config;

    /** Sensor ID override; a negative value means none is set. */
    private int sensorIdOverride = -1;

    /**
     * Deserialize constructor (from parcel).
     * @param in the parcel from which to construct the instance.
     */
    private A5xSensorConfigBuilder(Parcel in) {
        // Read order must match writeToParcel. The stored value is the effective sensor ID, so
        // getSensorId gives the same result after a round trip.
        sensorIdOverride = in.readInt();
        config = in.readParcelable(A5xSensorConfig.class.getClassLoader());
        alarm1 = in.readParcelable(MutableAlarm.class.getClassLoader());
        alarm2 = in.readParcelable(MutableAlarm.class.getClassLoader());
        alarm3 = in.readParcelable(MutableAlarm.class.getClassLoader());
        alarm4 = in.readParcelable(MutableAlarm.class.getClassLoader());
        // forNumber gives null for an unknown number, and build then leaves units unset.
        units = SensorConfig.ReadingUnit.forNumber(in.readInt());
        calibrationGas = in.readParcelable(MutableCalibrationGas.class.getClassLoader());
    }

    /**
     * Constructor.
     * @param original the sensor configuration to start from
     */
    public A5xSensorConfigBuilder(A5xSensorConfig original) {
        this.config = original;
        this.alarm1 = new MutableAlarm(original.getAlarm1());
        this.alarm2 = new MutableAlarm(original.getAlarm2());
        this.alarm3 = new MutableAlarm(original.getAlarm3());
        this.alarm4 = new MutableAlarm(original.getAlarm4());
        // Replaces the SC_UNITS_PERCENT_LEL default with the source's units.
        this.units = original.getUnits();
        this.calibrationGas = new MutableCalibrationGas(original.getCalibrationGasValues());
    }

    /**
     * Builds the new sensor configuration.
     * @return the configuration, or null if any value is out of range
     */
    public A5xSensorConfig build() {
        // Invalid values give null rather than a partly built configuration.
        if (!isValid()) {
            return null;
        } else {
            // Each alarm type is set next to its packed word. The calibration gas level is stored
            // as a raw count scaled with the source config.
            SensorConfig.Builder builder = SensorConfig.newBuilder()
                    .setAddress(this.getSensorId())
                    .setResolution(this.config.getGasType())
                    .setAlarmLevel1(ResolutionScaler.toRawCount(this.calibrationGas.level, this.config))
                    .setAlarmType1(this.alarm1.alarmType)
                    .setAlarmLevel2(this.alarm1.computeAlarmCode(this.config))
                    .setAlarmType2(this.alarm2.alarmType)
                    .setAlarmLevel3(this.alarm2.computeAlarmCode(this.config))
                    .setAlarmType3(this.alarm3.alarmType)
                    .setAlarmLevel4(this.alarm3.computeAlarmCode(this.config))
                    .setAlarmType4(this.alarm4.alarmType)
                    .setParameter16(this.alarm4.computeAlarmCode(this.config));
            // Null units are left unset in the message.
            if (this.units != null) {
                builder.setUnits(this.units);
            }
            return new A5xSensorConfig(builder.build());
        }
    }

    /**
     * True if any latching alarm has a level outside its limits.
     */
    public boolean hasAlarmError() {
        return this.alarm1.hasError() || this.alarm2.hasError() || this.alarm3.hasError()
                || this.alarm4.hasError();
    }

    public boolean hasCalibrationGasError() {
        return this.calibrationGas.hasError();
    }

    /**
     * Gets the sensor Id for this instance. This is the configuration's channel
     * unless an override is set.
     * @return the sensor ID
     */
    public int getSensorId() {
        // Any negative override, including the initial -1, falls back to the configuration's
        // channel; 0 is a valid override.
        if (sensorIdOverride < 0) {
            return config.getChannel();
        } else {
            return sensorIdOverride;
        }
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        boolean equal;
        // A source A5xSensorConfig is compared on its channel against getSensorId, the calibration
        // value, units, and each alarm's type, level and flags. Limits are not compared.
        if (object instanceof A5xSensorConfig) {
            A5xSensorConfig other = (A5xSensorConfig)object;
            equal = (other.getChannel() == this.getSensorId() &&
                    other.getCalibrationGasValues().value == this.calibrationGas.level &&
                    other.getUnits() == this.units &&
                    this.alarm1.matchesSettings(other.getAlarm1()) &&
                    this.alarm2.matchesSettings(other.getAlarm2()) &&
                    this.alarm3.matchesSettings(other.getAlarm3()) &&
                    this.alarm4.matchesSettings(other.getAlarm4()));
        } else if (object instanceof A5xSensorConfigBuilder) {
            // Two builders compare on the same values, each using its effective sensor ID.
            A5xSensorConfigBuilder other = (A5xSensorConfigBuilder)object;
            equal = (other.getSensorId() == this.getSensorId() &&
                    other.calibrationGas.level == this.calibrationGas.level &&
                    other.units == this.units &&
                    this.alarm1.matchesAlarm(other.alarm1) &&
                    this.alarm2.matchesAlarm(other.alarm2) &&
                    this.alarm3.matchesAlarm(other.alarm3) &&
                    this.alarm4.matchesAlarm(other.alarm4));
        } else {
            equal = false;
        }
        return equal;
    }

    public boolean isValid() {
        return !(this.hasAlarmError() || this.hasCalibrationGasError());
    }

    /**
     * Passing a negative value goes back to using the channel.
     */
    public void setSensorIdOverride(int sensorIdOverride) {
        this.sensorIdOverride = sensorIdOverride;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the effective ID, not the raw override.
        dest.writeInt(getSensorId());
        dest.writeParcelable(config, flags);
        dest.writeParcelable(alarm1, flags);
        dest.writeParcelable(alarm2, flags);
        dest.writeParcelable(alarm3, flags);
        dest.writeParcelable(alarm4, flags);
        // units must be non-null here.
        dest.writeInt(units.getNumber());
        dest.writeParcelable(calibrationGas, flags);
    }
}
