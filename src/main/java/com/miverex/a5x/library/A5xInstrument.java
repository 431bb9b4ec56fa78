/*
 * Sends commands to an A5x instrument and wraps its multi-step configuration and sampling
 * exchanges in session objects. Each one-shot command builds a protobuf message and wraps it in a
 * MessagePacket tagged with a message id. PacketFactory frames it under the next sequence number,
 * and the frame is then enqueued on the inherited connection. The two session methods return null
 * when not connected. Otherwise they forward each session callback to the inherited listener,
 * which may be unset.
 */
package com.miverex.a5x.library;

import app.protocol.Commands;
import app.instrument.InstrumentProto;
import com.miverex.interop.networking.Connection;
import com.miverex.interop.networking.framing.MessagePacket;
import com.miverex.interop.networking.framing.PacketFactory;

import java.util.Calendar;

public class A5xInstrument extends BaseConnection {

    /**
     * Package-private; A5xInstrumentFactory creates instances, passing in a PacketConnection over
     * a Bluetooth device.
     */
    A5xInstrument(Connection<com.miverex.interop.networking.framing.Packet2> connection) {
        super(connection);
    }

    @Override
    public void disableSampling() {
        // Sends a SET of the atmospheric sampling flag with enabled set to false; the method
        // returns once the packet is queued and does not wait for a reply.
        InstrumentProto.EnabledFlag.Builder builder = InstrumentProto.EnabledFlag.newBuilder();
        builder.setEnabled(false);
        enqueue(PacketFactory.create(nextSequence(), Commands.Verb.SET, new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_ATMOSPHERIC_SAMPLING, builder.build())));
    }

    @Override
    public BluetoothConfigSession startSampling(InstrumentProto.InstrumentInfo info, InstrumentProto.SensorConfig... sensors) {
        // Without a live connection no session is created and the caller gets null, so callers
        // must check the result.
        if (!isConnected()) {
            return null;
        }

        // Each callback checks listener for null when it fires, because the listener may be unset
        // while the session runs.
        return BluetoothConfigSession.create(this, new BluetoothConfigSession.ConfigListener() {
            @Override
            public void onUserAccepted() {
                if (listener != null) {
                    listener.onConfigSetConfirmed();
                }
            }

            @Override
            public void onConfigSuccess() {
                if (listener != null) {
                    listener.onConfigSetSucceeded();
                }
            }

            @Override
            public void onConfigFailure() {
                if (listener != null) {
                    listener.onConfigSetFailed();
                }
            }

            @Override
            public void onCancelled() {
                if (listener != null) {
                    listener.onConfigSetCancelled();
                }
            }
        }, info, sensors );
    }

    @Override
    public void setDateTime(Calendar now) {
        // Calendar.MONTH is zero-based, hence the +1: a March date gives 2 from the Calendar and
        // is sent as 3. HOUR_OF_DAY is the 24-hour clock, so 3 PM is sent as 15. All fields are
        // read in the Calendar's own time zone.
        InstrumentProto.DateTime dateTime = InstrumentProto.DateTime.newBuilder()
                .setYear(now.get(Calendar.YEAR)).setMonth(now.get(Calendar.MONTH) + 1)
                .setDay(now.get(Calendar.DAY_OF_MONTH)).setHour(now.get(Calendar.HOUR_OF_DAY))
                .setMinute(now.get(Calendar.MINUTE)).setSecond(now.get(Calendar.SECOND))
                .build();

        enqueue(PacketFactory.create(nextSequence(), Commands.Verb.SET, new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_DATE_TIME, dateTime)));
    }

    @Override
    public void validatePassword(int password) {
        InstrumentProto.Value value = InstrumentProto.Value.newBuilder()
                .setValue(password)
                .build();

        // The password is sent as a POST of a single Value message; like the other commands, this
        // only queues the packet.
        enqueue(PacketFactory.create(nextSequence(), Commands.Verb.POST, new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_VALIDATE_PASSWORD, value)));
    }

    @Override
    public Sampler openSamplingStream(int interval) {

        if (!isConnected()) {
            return null;
        }

        // The interval is passed to AtmosphericSamplingSession unchanged, with no range check
        // here; successful results reach the listener as AtmosphericSamplingResults.
        return AtmosphericSamplingSession.create(this, interval, new Sampler.SamplerCallback() {
            @Override
            public void onSamplingStarted() {
                if (listener != null) {
                    listener.onSamplingStarted();
                }
            }
            @Override
            public void onSamplingFailed() {
                if (listener != null) {
                    listener.onSamplingFailed();
                }
            }
            @Override
            public void onSamplingSucceeded(AtmosphericSamplingResults results) {
                if (listener != null) {
                    listener.onSamplingSucceeded(results);
                }
            }
        });
    }
}
