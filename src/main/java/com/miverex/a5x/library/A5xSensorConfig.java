package com.miverex.a5x.library;

import android.os.Parcel;
import android.os.Parcelable;

import app.instrument.InstrumentProto.SensorConfig;
import com.google.protobuf.InvalidProtocolBufferException;
import com.miverex.a5x.library.support.PackedDateCodec;
import com.miverex.a5x.library.support.ResolutionScaler;

/**
 * Data structure for accessing a sensor configuration.
 */
public class A5xSensorConfig implements Parcelable {

    /** Implementation of {@link android.os.Parcelable.Creator} */
    public static final Creator<A5xSensorConfig> CREATOR = new Creator<A5xSensorConfig>() {
        @Override
        public A5xSensorConfig createFromParcel(Parcel in) {
            return new A5xSensorConfig(in);
        }

        @Override
        public A5xSensorConfig[] newArray(int size) {
            return new A5xSensorConfig[size];
        }
    };

    /**
     * Encapsulates alarm (or warn) level parameters.
     */
    public static class AlarmSettings {

        /** Type of the alarm. */
        public final SensorConfig.AlarmType alarmType;

        /** Alarm level in measurement units (i.e. LEL, PPM, etc. as appropriate). */
        public final double level;

        /** Alarm configuration parameter indicating alarm latches. */
        public final boolean latching;

        /** Alarm configuration parameter indicating alarm is acknowledged. */
        public final boolean acknowledged;

        /** Alarm configuration parameter indicating low valid alarm limit. */
        public final double lowLimit;

        /** Alarm configuration parameter indicating high valid alarm limit. */
        public final double highLimit;

        /** Private constructor. */
        private AlarmSettings(A5xSensorConfig parent, SensorConfig.AlarmType type, int packedValue,
                              int packedLowLimit, int packedHighLimit) {
            // level takes only the low 14 bits of the packed word, and flags 14 and 15 carry
            // latching and acknowledged. The limits are scaled whole, without masking.
            this.alarmType = type;
            this.level = ResolutionScaler.toScaledValue(PackedDateCodec.getLow14Bits(packedValue), parent);
            this.latching = PackedDateCodec.isFlag14Set(packedValue);
            this.acknowledged = PackedDateCodec.isFlag15Set(packedValue);
            this.lowLimit = ResolutionScaler.toScaledValue(packedLowLimit, parent);
            this.highLimit = ResolutionScaler.toScaledValue(packedHighLimit, parent);
        }
    }

    /**
     * Encapsulates calibration gas configuration values.
     */
    public static class CalibrationGasValues {

        /** Calibration gas value in measurement units (i.e. LEL, PPM, etc. as appropriate). */
        public final double value;

        /** Calibration gas configuration parameter indicating low valid limit. */
        public final double lowLimit;

        /** Calibration gas configuration parameter indicating high valid limit. */
        public final double highLimit;

        /** Private constructor. */
        private CalibrationGasValues(A5xSensorConfig parent) {
            // The value comes from alarm level 1 and its limits from parameters 17 and 18; all
            // three are scaled with the parent's settings.
            this.value = ResolutionScaler.toScaledValue(parent.proto.getAlarmLevel1(), parent);
            this.lowLimit = ResolutionScaler.toScaledValue(parent.proto.getParameter17(), parent);
            this.highLimit = ResolutionScaler.toScaledValue(parent.proto.getParameter18(), parent);
        }
    }

    /** Cached copy to the protobuf. */
    private final SensorConfig proto;

    /**
     * Constructor.
     * @param proto the sensor configuration protobuf
     */
    A5xSensorConfig(SensorConfig proto) {
        this.proto = proto;
    }

    /**
     * Deserialize constructor.
     * @param in The parcel in from which to build this object.
     */
    private A5xSensorConfig(Parcel in) {
        // The length prefix sizes the array for readByteArray(byte[]), which rejects any other
        // size.
        final int len = in.readInt();
        final byte[] bytes = new byte[len];
        in.readByteArray(bytes);
        SensorConfig proto;
        try {
            proto = SensorConfig.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            // A message that doesn't parse leaves proto null.
            proto = null;
        }
        this.proto = proto;
    }

    /**
     * Returns the protobuf instance.
     *
     * @return the protobuf instance
     */
    SensorConfig getProto() {
        return this.proto;
    }

    /**
     * Returns the calibration gas values.
     * @return a CalibrationGasValues instance
     */
    public CalibrationGasValues getCalibrationGasValues() {
        // Built fresh on each call from the current proto.
        return new CalibrationGasValues(this);
    }

    /**
     * The sensor alarm information (index 1).
     * @return an Alarm instance
     */
    public AlarmSettings getAlarm1() {
        // An O2 sensor whose first alarm type is exposure-alarm reports it as exposure-warn, and
        // every other combination passes the stored type through. Either way the level comes from
        // alarm level 2, with parameters 19 and 20 as limits.
        if (proto.getGasType() == SensorConfig.GasType.SC_GASTYPE_O2 &&
                proto.getAlarmType1() == SensorConfig.AlarmType.SC_ALARM_TYPE_EXPOSURE_ALARM)
            return new AlarmSettings(this, SensorConfig.AlarmType.SC_ALARM_TYPE_EXPOSURE_WARN,
                    proto.getAlarmLevel2(), proto.getParameter19(),
                    proto.getParameter20());
        else
            return new AlarmSettings(this, proto.getAlarmType1(),
                    proto.getAlarmLevel2(), proto.getParameter19(),
                    proto.getParameter20());
    }

    /**
     * The sensor alarm information (index 2).
     * @return an Alarm instance
     */
    public AlarmSettings getAlarm2() {
        return new AlarmSettings(this, proto.getAlarmType2(),
                proto.getAlarmLevel3(), proto.getParameter21(),
                proto.getParameter22());
    }

    /**
     * The sensor alarm information (index 3).
     * @return an Alarm instance
     */
    public AlarmSettings getAlarm3() {
        return new AlarmSettings(this, proto.getAlarmType3(),
                proto.getAlarmLevel4(), proto.getParameter23(),
                proto.getParameter24());
    }

    /**
     * The sensor alarm information (index 4).
     * @return an Alarm instance
     */
    public AlarmSettings getAlarm4() {
        // Alarm 4 takes its level from parameter 16, while alarms 1 to 3 use alarm levels 2 to 4.
        return new AlarmSettings(this, proto.getAlarmType4(),
                proto.getParameter16(), proto.getParameter25(),
                proto.getParameter26());
    }

    /**
     * Returns the alarm delay.
     * @return the alarm delay as int
     */
    public int getAlarmDelay() {
        return proto.getParameter27();
    }

    SensorConfig getSensorProto() {
        return proto;
    }

    /**
     * Returns the channel number.
     * @return the channel number
     */
    public int getChannel() {
        // Read from the address field; A5xSensorConfigBuilder uses it as the default sensor ID.
        return this.proto.getAddress();
    }

    /**
     * Returns the type of the sensor.
     * @return the sensor type
     */
    public SensorConfig.GasType getSensorType() {
        // Read from the gas-type field, which getAlarm1 also tests for O2.
        return this.proto.getGasType();
    }

    /**
     * Returns the resolution source for this sensor.
     * @return the resolution source
     */
    public SensorConfig.Resolution getGasType() {
        // Read from the resolution field; A5xSensorConfigBuilder.build copies it back into the
        // resolution field.
        return this.proto.getResolution();
    }

    /**
     * Returns the measurement unit.
     * @return the unit
     */
    public SensorConfig.ReadingUnit getUnits() {
        return proto.getUnits();
    }

    /**
     * Returns the sensor model name.
     * @return the model name
     */
    public String getModelName() {
        // Leading and trailing whitespace is stripped, so an all-blank field returns an empty
        // string.
        return this.proto.getDescription().trim();
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        return 1;
    }

    /**
     * Returns the sensor name.
     * @return the sensor name
     */
    public String getName() {
        return this.proto.getName().trim();
    }

    /**
     * Returns the sensor serial number.
     * @return the serial number
     */
    public String getSerialNumber() {
        return this.proto.getSerialNumber().trim();
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The length is written first so the parcel constructor can size its array.
        byte[] bytes = proto.toByteArray();
        out.writeInt(bytes.length);
        out.writeByteArray(bytes);
    }
}
