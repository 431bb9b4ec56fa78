package com.miverex.a5x.library;

import android.os.Parcel;
import android.os.Parcelable;

import app.instrument.InstrumentProto.EventConfig;
import com.google.protobuf.InvalidProtocolBufferException;
import com.miverex.a5x.library.support.PackedDateCodec;

import java.util.Calendar;

/**
 * Wraps an EventConfig message; the timestamp is decoded once, at construction, from the channel
 * bytes.
 */
public class A5xInstrumentEvent implements Parcelable {

    /** Implementation of {@link android.os.Parcelable.Creator} */
    public static final Creator<A5xInstrumentEvent> CREATOR = new Creator<A5xInstrumentEvent>() {
        @Override
        public A5xInstrumentEvent createFromParcel(Parcel in) {
            return new A5xInstrumentEvent(in);
        }

        @Override
        public A5xInstrumentEvent[] newArray(int size) {
            return new A5xInstrumentEvent[size];
        }
    };

    /** Cached copy to the protobuf. */
    private final EventConfig proto;

    /** Timestamp associated with this instance. */
    private final Calendar timestamp;

    /**
     * Constructor, complete with timestamp.
     * @param proto the protoBuf to convert into an A5xInstrumentEvent
     */
    A5xInstrumentEvent(EventConfig proto) {
        this.proto = proto;
        if (this.proto.hasChannel()) {
            byte[] bytes = proto.getChannel().toByteArray();
            this.timestamp = PackedDateCodec.decodeTimestamp(bytes);
        } else {
            // With no channel the calendar is cleared, so it reads as 1 January 1970, 00:00 in the
            // default time zone.
            this.timestamp = Calendar.getInstance();
            this.timestamp.clear();
        }
    }

    /**
     * Deserialize constructor.
     * @param in The parcel in from which to build this object.
     */
    private A5xInstrumentEvent(Parcel in) {
        // readByteArray(byte[]) accepts only an array of exactly the written length, so
        // writeToParcel sends the length first.
        final int len = in.readInt();
        final byte[] bytes = new byte[len];
        in.readByteArray(bytes);
        EventConfig proto;
        try {
            proto = EventConfig.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            // Bytes that don't parse leave proto null, and the timestamp falls back to the cleared
            // calendar.
            proto = null;
        }
        this.proto = proto;
        if (this.proto == null || !this.proto.hasChannel()) {
            this.timestamp = Calendar.getInstance();
            this.timestamp.clear();
        } else {
            byte[] tstamp = this.proto.getChannel().toByteArray();
            this.timestamp = PackedDateCodec.decodeTimestamp(tstamp);
        }
    }

    /**
     * Returns the type/kind of this event.
     * @return the kind of event
     */
    public EventConfig.EventType getKind() {
        return this.proto.getEventType();
    }

    /**
     * Returns event level/severity.
     * @return an EventAction instance
     */
    public EventConfig.EventAction getSeverity() {
        return this.proto.getAction();
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the parcel constructor: the length, then the bytes.
        final byte[] bytes = this.proto.toByteArray();
        dest.writeInt(bytes.length);
        dest.writeByteArray(bytes);
    }

}
