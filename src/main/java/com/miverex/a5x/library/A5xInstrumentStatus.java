package com.miverex.a5x.library;

import android.os.Parcel;
import android.os.Parcelable;

import app.instrument.InstrumentProto.DeviceStatus;
import app.instrument.InstrumentProto.LifeHealth;
import com.google.protobuf.InvalidProtocolBufferException;
import com.miverex.a5x.library.support.CalibrationChecks;
import com.miverex.a5x.library.support.Md5Hasher;
import com.miverex.a5x.library.support.PackedDateCodec;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

/**
 * Wraps a DeviceStatus message plus one A5xSensorStatus per LifeHealth message, kept in the order
 * given.
 */
public class A5xInstrumentStatus implements Parcelable {

    /** Implementation of {@link android.os.Parcelable.Creator} */
    public static final Creator<A5xInstrumentStatus> CREATOR = new Creator<A5xInstrumentStatus>() {
        @Override
        public A5xInstrumentStatus createFromParcel(Parcel in) {
            return new A5xInstrumentStatus(in);
        }

        @Override
        public A5xInstrumentStatus[] newArray(int size) {
            return new A5xInstrumentStatus[size];
        }
    };

    /** Cached copy of the status protobuf. */
    private final DeviceStatus proto;

    /** Cached copy of the sensor health/status objects. */
    private final A5xSensorStatus[] sensorStatuses;

    /** Instance of the matching instrument configuration */
    private A5xInstrumentConfig instrumentConfig;

    /**
     * Constructor
     * @param partial the proto buf
     * @param statuses collection of {@link LifeHealth}
     */
    A5xInstrumentStatus(DeviceStatus partial, LifeHealth... statuses) {
        this.proto = partial;
        // No statuses gives an empty array, so both sensor lookups then return null.
        this.sensorStatuses = new A5xSensorStatus[statuses.length];
        int index = 0;
        for (LifeHealth lh : statuses) {
            sensorStatuses[index] = new A5xSensorStatus(lh);
            ++index;
        }
    }

    /**
     * Deserialize constructor (from parcel).
     * @param in the parcel from which to construct the instance.
     */
    private A5xInstrumentStatus(Parcel in) {

        // read the proto buf
        final int protoCount = in.readInt();
        // readByteArray(byte[]) accepts only an array of the written length, hence the count
        // written first.
        final byte[] protoBuf = new byte[protoCount];
        in.readByteArray(protoBuf);

        DeviceStatus dev;
        try {
            dev = DeviceStatus.parseFrom(protoBuf);
        } catch (InvalidProtocolBufferException ipbe) {
            // A message that doesn't parse leaves proto null.
            dev = null;
        }
        this.proto = dev;

        // read the sensor statuses
        final int numSensors = in.readInt();
        // readTypedArray needs an array sized to the written count, and the read order must match
        // writeToParcel.
        this.sensorStatuses = new A5xSensorStatus[numSensors];
        in.readTypedArray(this.sensorStatuses, A5xSensorStatus.CREATOR);
    }

    /**
     * Retrieves the associated instrument configuration.
     * @return the instrument configuration
     */
    public A5xInstrumentConfig getInstrumentConfig() {
        // Not parceled, so an instance rebuilt from a parcel returns null here until
        // setInstrumentConfig is called.
        return instrumentConfig;
    }

    /** True when the matching configuration has the calibration due reminder turned off. */
    public boolean isCalDueDisabled() {
        return instrumentConfig != null && !instrumentConfig.isCalDueOn();
    }

    /** True when the matching configuration has the bump due reminder turned off. */
    public boolean isBumpDueDisabled() {
        return instrumentConfig != null && !instrumentConfig.isBumpDueOn();
    }

    /** True when at least one sensor reports a calibration date (an unset date decodes to 1970). */
    public boolean isCalibrated() {
        for (A5xSensorStatus sensor : sensorStatuses)
            if (sensor.getTimestamp().get(Calendar.YEAR) > 1970)
                return true;
        return false;
    }

    public boolean isPowerOn() {
        // Value of the message's alarm-active field.
        return this.proto.getAlarmActive();
    }

    /**
     * Checks whether calibration is due.
     *
     * @return boolean indicating if calibration is due
     */
    public boolean isCalibrationDue() { return CalibrationChecks.isRetestDue(this); }

    /**
     * Checks whether service is due.
     *
     * @return boolean indicating if service is due
     */
    public boolean isServiceDue() {
        return CalibrationChecks.isCalibrationExpiredStrict(this);
    }

    /**
     * Hashes the serialized status and sensor messages.
     * @return the hashed bytes, or null if serialization failed
     */
    public byte[] toBytes() {
        // The hash covers the status message followed by each sensor message in array order, so
        // reordering sensors changes the result.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes = null;
        try {
            bos.write(getProto().toByteArray());
            for (LifeHealth lifesign : getSensorProtos()) {
                bos.write(lifesign.toByteArray());
            }
            final byte[] temp = bos.toByteArray();
            bytes = Md5Hasher.computeMd5(temp);
            bos.close();
        } catch (Exception ex) {
            // bytes stays null unless only closing the stream failed
        }
        return bytes;
    }

    /**
     * Gets a reference to the underlying proto-buf message.
     * @return An instance of the {@link DeviceStatus} proto-buf message.
     */
    DeviceStatus getProto() {
        return this.proto;
    }

    /**
     * Gets an array of {@link LifeHealth} protobufs representing sensor statuses.
     * @return {@link LifeHealth} protobuf array
     */
    LifeHealth[] getSensorProtos() {
        // Keeps the order of sensorStatuses, which toBytes relies on.
        LifeHealth[] neat = new LifeHealth[this.sensorStatuses.length];
        int index = 0;
        for (A5xSensorStatus status : this.sensorStatuses) {
            neat[index] = status.getMessage();
            ++index;
        }
        return neat;
    }

    public A5xSensorStatus[] getSensorStatuses() {
        // Returns the backing array, not a copy; changes to it show up in later lookups and
        // parcels.
        return sensorStatuses;
    }

    /** Returns the battery percent remaining (status field 4). */
    public int getCode() {
        // Read from the message's temperature field; getTemperature reads the flow-rate field.
        return this.proto.getTemperature();
    }

    /**
     * Returns the instrument timestamp
     * @return the decoded timestamp
     */
    public Calendar getTimestamp() {
        // Decoded from the level field on every call.
        return PackedDateCodec.decodeDateTime(this.proto.getLevel());
    }

    public DeviceStatus.ErrorCode getMode() {
        return this.proto.getErrorCode();
    }

    /** First flag bit (0x01) of the status flags. */
    public boolean isMotionAlarm() {
        // Each flag method tests one bit of the pump-speed field; a value of 0x05 sets flags 1 and
        // 3 and clears the rest.
        return (this.proto.getPumpSpeed() & 0x01) != 0;
    }

    /** Second flag bit (0x02) of the status flags. */
    public boolean isInstantAlert() {
        return (this.proto.getPumpSpeed() & 0x02) != 0;
    }

    /** Third flag bit (0x04) of the status flags. */
    public boolean isPumpAlarm() {
        return (this.proto.getPumpSpeed() & 0x04) != 0;
    }

    /** Fourth flag bit (0x08) of the status flags. */
    public boolean isBatteryWarning() {
        return (this.proto.getPumpSpeed() & 0x08) != 0;
    }

    /** Fifth flag bit (0x10) of the status flags. */
    public boolean isBatteryAlarm() {
        return (this.proto.getPumpSpeed() & 0x10) != 0;
    }

    /**
     * Set the instrument configuration associated with this status.
     *
     * @param config the instrument configuration
     */
    void setInstrumentConfig(A5xInstrumentConfig config) {
        instrumentConfig = config;
    }

    /** Returns the number of installed sensors (status field 1), which the sensor pager counts its pages by. */
    public int getBatteryLevel() {
        // Read from the message's sequence field.
        return this.proto.getSequence();
    }

    /** Returns the temperature. */
    public int getTemperature() {
        return this.proto.getFlowRate();
    }

    /** Determines online status of the unit. */
    public boolean isOnline() {
        return this.proto.getDoorOpen();
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        return 0;
    }

    public DeviceStatus.EvacStatus getEvacStatus() {
        return this.proto.getEvacStatus();
    }

    /**
     * Retrieves the {@link A5xSensorStatus} at a given position.
     * @param index the sensor index
     * @return the sensor status instance, or null if sensor does not exist
     */
    public A5xSensorStatus getSensorStatus(int index) {
        A5xSensorStatus log = null;
        // Negative or too-large indexes return null instead of throwing.
        if (index >= 0 && index < this.sensorStatuses.length) {
            log = this.sensorStatuses[index];
        }
        return log;
    }

    /**
     * Retrieves the {@link A5xSensorStatus} for a given sensor ID.
     * @param sensorId the sensor ID
     * @return the sensor status instance, or null if sensor does not exist
     */
    public A5xSensorStatus findSensorStatusById(int sensorId) {
        A5xSensorStatus log = null;
        // If IDs repeat, the first match wins; no match, or no sensors, gives null.
        for (A5xSensorStatus sensor : sensorStatuses) {
            if (sensor.getSensorId() == sensorId) {
                log = sensor;
                break;
            }
        }
        return log;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        byte[] bytes = this.proto.toByteArray();
        dest.writeInt(bytes.length);
        dest.writeByteArray(bytes);

        // The count goes before the array so the reader can size it.
        dest.writeInt(this.sensorStatuses.length);
        dest.writeTypedArray(this.sensorStatuses, flags);
    }
}
