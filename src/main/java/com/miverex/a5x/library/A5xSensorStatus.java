/*
 * Wraps one LifeHealth protobuf message for a single sensor and presents it as readings, alarm
 * flags, a timestamp and a health state. Numeric readings go through ResolutionScaler together
 * with a sensor config that is set separately after construction. The timestamp is unpacked by
 * PackedDateCodec. Parceling writes only the serialized message as a length-prefixed byte array,
 * so the sensor config does not survive a parcel round trip and must be set again.
 */
package com.miverex.a5x.library;

import android.os.Parcel;
import android.os.Parcelable;

import app.instrument.InstrumentProto.LifeHealth;

import com.google.protobuf.InvalidProtocolBufferException;
import com.miverex.a5x.library.support.PackedDateCodec;
import com.miverex.a5x.library.support.ResolutionScaler;

import java.util.Calendar;

public class A5xSensorStatus implements Parcelable {

    private final LifeHealth message;

    A5xSensorStatus(LifeHealth message) {
        this.message = message;
    }

    /**
     * Null until setSensorConfig is called, including on every instance rebuilt from a Parcel;
     * each scaled getter passes this value to ResolutionScaler as it stands.
     */
    private A5xSensorConfig sensorConfig;

    public static final Parcelable.Creator<A5xSensorStatus> CREATOR = new Parcelable.Creator<A5xSensorStatus>() {
        @Override
        public A5xSensorStatus createFromParcel(Parcel in) {
            return new A5xSensorStatus(in);
        }

        @Override
        public A5xSensorStatus[] newArray(int size) {
            return new A5xSensorStatus[size];
        }
    };

    public A5xSensorConfig getSensorConfig() {
        return sensorConfig;
    }

    LifeHealth getMessage(){
        return message;
    }

    private A5xSensorStatus(Parcel in) {

        // Reads the length that writeToParcel wrote first and sizes the buffer from it, because
        // readByteArray expects an array of exactly the written length.
        int byteLength = in.readInt();
        byte[] bytes = new byte[byteLength];
        in.readByteArray(bytes);
        LifeHealth tempMessage = null;
        try {
            // If the bytes do not parse, the exception is swallowed and message is left null.
            tempMessage = LifeHealth.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {

        }


        message = tempMessage;
    }

    /**
     * The current reading
     */
    public double getReading() {
        // Scales the message's raw max-value field.
        return ResolutionScaler.toScaledValue(message.getMaxValue(), sensorConfig);
    }

    /**
     * The peak reading
     */
    public double getPeak() {
        // Scales the raw avg-value field.
        return ResolutionScaler.toScaledValue(message.getAvgValue(), sensorConfig);
    }

    /**
     * Whether the device is flagged
     */
    public boolean isFlagged(){
        // Tests whether the max field is present, not its value.
        return message.hasMax();
    }

    /**
     * The average of readings
     */
    public double getAverage() {
        // Scales the raw max field.
        return ResolutionScaler.toScaledValue(message.getMax(), sensorConfig);
    }

    /**
     * Whether the device is alarmed or not
     */
    public boolean isAlarmActive() {
        // True when the average field is present, whatever its value.
        return message.hasAverage();
    }

    /**
     * The alarm set point, as a double
     */
    public double getSetpoint() {
        return ResolutionScaler.toScaledValue(message.getAverage(), sensorConfig);
    }

    /**
     * Returns the timestamp of the reading.
     */
    public Calendar getTimestamp() {
        // The packed date comes from the count field.
        return PackedDateCodec.decodeDateTime(message.getCount());
    }

    public boolean isCommunicationLoss() {
        return message.getAlarmed();
    }

    public int getSensorId() {
        // The sensor id comes from the min-value field, the same field AtmosphericSamplingResults
        // uses to group samples.
        return message.getMinValue();
    }

    /**
     * The alarm bits are bits 0 to 8 of the sample count field (the sensor's alarm status), lowest
     * bit first, in the order of the sensor event alarm types: exposure warning, exposure alarm,
     * TWA, STEL, deficiency warning, deficiency alarm, underrange, overrange, lock.
     */
    public boolean isExposureWarning(){
        // Example: a sample count of 0x0A has bits 1 and 3 set, so only isExposureAlarm and
        // isStelAlarm return true.
        return (message.getSampleCount() & 0x01) != 0;
    }
    public boolean isExposureAlarm(){
        return (message.getSampleCount() & 0x02) != 0;
    }
    public boolean isTwaAlarm(){
        return (message.getSampleCount() & 0x04) != 0;
    }
    public boolean isStelAlarm(){
        return (message.getSampleCount() & 0x08) != 0;
    }
    public boolean isDeficiencyWarning(){
        return (message.getSampleCount() & 0x10) != 0;
    }
    public boolean isDeficiencyAlarm(){
        return (message.getSampleCount() & 0x20) != 0;
    }
    public boolean isUnderrange(){
        return (message.getSampleCount() & 0x40) != 0;
    }
    public boolean isOverrange(){
        return (message.getSampleCount() & 0x80) != 0;
    }

    public boolean isLockAlarm(){
        return (message.getSampleCount() & 0x100) != 0;
    }

    public LifeHealth.HealthState getLifeHealthState() {
        return message.getState();
    }

    public boolean isReadingInvalid() {
        // True only when the valid field is present and set to true; an absent field reads as
        // false.
        return message.hasValid() && message.getValid();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    void setSensorConfig(A5xSensorConfig mSensorConfig) {
        this.sensorConfig = mSensorConfig;
    }

    public boolean isAlarmed() {
        // Tests whether the min field is present; AtmosphericSamplingSensorResults uses the same
        // test for its alarmed flag.
        return message.hasMin();
    }

    public int getRecordIndex() {
        return message.getMedian();
    }

    public double getMin() {
        return ResolutionScaler.toScaledValue(message.getMin(), sensorConfig);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The length is written before the bytes, and this order must match the Parcel
        // constructor.
        byte[] out = message.toByteArray();

        dest.writeInt(out.length);
        dest.writeByteArray(out);
    }

}
