package com.miverex.a5x.library;

import android.os.Parcel;
import android.os.Parcelable;

import app.instrument.InstrumentProto.AlarmSetting;
import com.google.protobuf.InvalidProtocolBufferException;
import com.miverex.a5x.library.support.PackedDateCodec;
import com.miverex.a5x.library.support.ResolutionScaler;

import java.util.Calendar;

/**
 * Wraps an AlarmSetting message with its decoded timestamp and, when one is found, the sensor
 * configuration it refers to.
 */
public class A5xSensorEvent implements Parcelable {

    /** Implementation of {@link android.os.Parcelable.Creator} */
    public static final Creator<A5xSensorEvent> CREATOR = new Creator<A5xSensorEvent>() {
        @Override
        public A5xSensorEvent createFromParcel(Parcel in) {
            return new A5xSensorEvent(in);
        }

        @Override
        public A5xSensorEvent[] newArray(int size) {
            return new A5xSensorEvent[size];
        }
    };

    /** Cached copy to the protobuf. */
    private final AlarmSetting proto;

    /** Timestamp associated with this instance. */
    private final Calendar timestamp;

    /** Copy of the sensor config (associated with this event) */
    private final A5xSensorConfig sensorConfig;

    /**
     * Constructor, complete with timestamp.
     * @param proto the protoBuf to convert into an A5xSensorEvent
     * @param instrumentConfig the instrument configuration used to look up the sensor, may be null
     */
    A5xSensorEvent(AlarmSetting proto, A5xInstrumentConfig instrumentConfig) {
        this.proto = proto;
        if (this.proto.hasData()) {
            byte[] bytes = proto.getData().toByteArray();
            this.timestamp = PackedDateCodec.decodeTimestamp(bytes);
        } else {
            // Without data bytes the calendar is cleared, so it reads as 1 January 1970, 00:00 in
            // the default time zone.
            this.timestamp = Calendar.getInstance();
            this.timestamp.clear();
        }
        // The message's status field is the sensor ID looked up. A null instrument configuration,
        // or no match, leaves sensorConfig null.
        sensorConfig = instrumentConfig != null
                    ? instrumentConfig.getSensorById(this.proto.getStatus())
                    : null;
    }

    /**
     * Deserialize constructor.
     * @param in The parcel in from which to build this object.
     */
    private A5xSensorEvent(Parcel in) {
        // The length prefix sizes the array for readByteArray(byte[]), which rejects any other
        // size.
        final int len = in.readInt();
        final byte[] bytes = new byte[len];
        in.readByteArray(bytes);
        AlarmSetting proto;
        try {
            proto = AlarmSetting.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            // Bytes that don't parse leave proto null and the timestamp cleared.
            proto = null;
        }
        this.proto = proto;
        if (this.proto != null && this.proto.hasData()) {
            byte[] tstamp = this.proto.getData().toByteArray();
            this.timestamp = PackedDateCodec.decodeTimestamp(tstamp);
        } else {
            this.timestamp = Calendar.getInstance();
            this.timestamp.clear();
        }
        // writeToParcel writes 1 before a sensor config and 0 when there is none; any positive
        // value is read as present.
        int sensorFlag = in.readInt();
        if (sensorFlag > 0) {
            ClassLoader classLoader = A5xSensorConfig.class.getClassLoader();
            sensorConfig = in.readParcelable(classLoader);
        } else {
            sensorConfig = null;
        }
    }

    /**
     * Gets the sensor configuration.
     *
     * @return the sensor configuration.
     */
    public A5xSensorConfig getSensorConfig() { return sensorConfig; }

    /**
     * Gets the value (translated).
     *
     * @return the value in measurement units (i.e. LEL, PPM)
     */
    public double getValue() { return ResolutionScaler.toScaledValue(proto.getValue(), sensorConfig); }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the type/kind of this event.
     * @return the kind of event
     */
    public AlarmSetting.AlarmType getEventType() {
        return this.proto.getType();
    }

    /**
     * Returns event level/severity.
     * @return an Action instance
     */
    public AlarmSetting.Action getSeverity() {
        return this.proto.getAction();
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final byte[] bytes = this.proto.toByteArray();
        dest.writeInt(bytes.length);
        dest.writeByteArray(bytes);
        // The presence flag must come before the optional parcelable so the reader knows whether
        // to read one.
        int hadSensor = sensorConfig != null ? 1 : 0;
        dest.writeInt(hadSensor);
        if (hadSensor != 0) {
            dest.writeParcelable(sensorConfig, flags);
        }
    }
}
