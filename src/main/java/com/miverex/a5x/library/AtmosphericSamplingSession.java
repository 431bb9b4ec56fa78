/*
 * Runs one atmospheric-sampling request over a connection. Construction registers it as a
 * transport listener and queues the enable request; an accepted reply moves it from starting to
 * running, and after a stop it moves from stopping to finished. A delayed task sends the disable
 * request once the duration has passed, unless a stop is already under way. While registered,
 * sensor-status entries in incoming POST packets are decoded and added to the results. Success is
 * reported only after an accepted stop that was not a cancel; rejected replies, send failures,
 * disconnects and connect failures end the session as failed.
 */
package com.miverex.a5x.library;

import android.os.Handler;

import app.protocol.Commands;
import app.instrument.InstrumentProto;
import com.miverex.interop.networking.Connection;
import com.miverex.interop.networking.PacketListener;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.framing.Packet2;
import com.miverex.interop.networking.framing.PacketFactory;
import com.miverex.interop.networking.framing.MessagePacket;
import com.miverex.interop.networking.framing.Packet;

import java.util.ArrayList;
import java.util.List;

/**
 * A record and reference to an active (or completed) air sampling request, including payload.
 */
class AtmosphericSamplingSession implements RequestSender.ResponseCallback, Sampler, PacketListener<Packet2> {
    private final static String TAG = "com.miverex.a5x.library.j";

    private final ConnectionManager connection;
    private final RequestSender messenger;

    /**
     * Told when sampling starts, succeeds or fails.
     */
    private final Sampler.SamplerCallback listener;
    private final int durationSeconds;
    private final AtmosphericSamplingResults results;

    /**
     * starting and stopping record which request an accepted reply answers. stopping and finished
     * block the timer's automatic stop, and cancelled turns a successful stop into a failure.
     */
    private boolean starting;
    private boolean running;
    private boolean stopping;
    private boolean finished;
    private boolean cancelled;

    /**
     * Request sequence byte: a random start from 0 to 254 that each request post-increments,
     * wrapping within the byte range. Example: a start of 127 gives the enable request 127 and the
     * disable request -128.
     */
    private byte messageId = (byte) ((int) (Math.random() * 255.0) & 0xff);

    AtmosphericSamplingSession(
            ConnectionManager connection,
            int durationSeconds,
            Sampler.SamplerCallback listener) {
        this.connection = connection;
        this.listener = listener;
        this.durationSeconds = durationSeconds;
        messenger = RequestSender.create(this.connection, this);
        results = new AtmosphericSamplingResults(durationSeconds);

        // The session listens before the enable request is queued, so sample packets that arrive
        // after it are collected.
        this.connection.addTransportListener(this);
        start();
    }

    static AtmosphericSamplingSession create(
            ConnectionManager connection,
            int durationSeconds,
            Sampler.SamplerCallback listener) {
        return new AtmosphericSamplingSession(connection, durationSeconds, listener);
    }

    /**
     * Executes the necessary procedures when sampling is finished
     */
    private void cleanUp() {
        // Detaches from the connection, so no more samples are recorded, and stops the request
        // sender.
        running = false;
        connection.removeTransportListener(this);
        messenger.stop();
    }

    /**
     * Sends the request to start sampling
     */
    private void start() {
        InstrumentProto.EnabledFlag.Builder enabled = InstrumentProto.EnabledFlag.newBuilder();
        enabled.setEnabled(true);
        starting = true;

        // Enable and disable differ only in the enabled flag and the state flag they set; both are
        // queued on the request sender created with this object as its response callback.
        messenger.enqueue(
                PacketFactory.create(
                        messageId++,
                        Commands.Verb.SET,
                        new MessagePacket<>(
                                Commands.MessageId.A4X_A5X_BT_ATMOSPHERIC_SAMPLING,
                                enabled.build()
                        )
                )
        );
    }

    /**
     * Sends the request to stop sampling
     */
    private void stop() {
        InstrumentProto.EnabledFlag.Builder enabled = InstrumentProto.EnabledFlag.newBuilder();
        enabled.setEnabled(false);
        stopping = true;

        messenger.enqueue(
                PacketFactory.create(
                        messageId++,
                        Commands.Verb.SET,
                        new MessagePacket<>(
                                Commands.MessageId.A4X_A5X_BT_ATMOSPHERIC_SAMPLING,
                                enabled.build()
                        )
                )
        );
    }

    @Override
    public void stopSampling() {
        stop();
    }

    protected Handler createHandler() {
        // A Handler built with no arguments binds to the looper of the thread that calls it, here
        // the thread delivering onReply.
        return new Handler();
    }

    @Override
    public void onFailure(Commands.MessageId type, Packet2 message) {
        // Only failures of the sampling command end the session; failures of other message types
        // are ignored.
        if (type == Commands.MessageId.A4X_A5X_BT_ATMOSPHERIC_SAMPLING) {
            cleanUp();
            listener.onSamplingFailed();
        }
    }

    @Override
    public void onDisconnected(Connection connection) {
        cleanUp();
        // finished stops the automatic-stop timer from sending a disable request after the link is
        // gone.
        finished = true;
        listener.onSamplingFailed();
    }

    @Override
    public void onPacketProcessed(Connection connection, Packet2 message) {
        // Don't care
    }

    @Override
    public void onReply(Commands.MessageId type, Packet2 message) {
        if (type == Commands.MessageId.A4X_A5X_BT_ATMOSPHERIC_SAMPLING) {
            for (Packet packet : message.getEntries()) {
                if (packet.getType() == Commands.MessageId.SIMPLE_RESULT) {
                    // A second data byte of 1 takes the accepted path; any other value ends the
                    // session as failed, whatever state it was in.
                    if (packet.getData()[1] == 1) {
                        if (starting) {
                            starting = false;
                            running = true;

                            // Example: a durationSeconds of 30 schedules the automatic stop 30000
                            // ms after the start is accepted.
                            createHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Skipped when a manual stop or cancel is already in flight or
                                    // the session has ended.
                                    if (!stopping && !finished) {
                                        stopSampling();
                                    }
                                }
                            }, durationSeconds * 1000);

                            listener.onSamplingStarted();
                        } else if (stopping) {
                            stopping = false;
                            finished = true;
                            cleanUp();
                            // A cancelled session still stops the instrument but reports a failure
                            // instead of results.
                            if (!cancelled) {
                                listener.onSamplingSucceeded(results);
                            } else {
                                listener.onSamplingFailed();
                            }
                        }
                    } else {
                        cleanUp();
                        listener.onSamplingFailed();
                    }
                }
            }
        }
    }

    @Override
    public void onConnected(Connection connection) {
        // Don't care
    }

    @Override
    public void onPacketReceived(Connection connection, Packet2 message) {
        // Only POST packets carry samples here. Each entry is decoded on its own, so a bad entry
        // is logged and the rest are kept.
        if (message.getType() == Commands.Verb.POST) {
            List<InstrumentProto.LifeHealth> healths = new ArrayList<>();
            for (Packet packet : message.getEntries()) {
                try {
                    if (packet.getType() == Commands.MessageId.A4X_A5X_BT_SENSOR_STATUS) {
                        healths.add((InstrumentProto.LifeHealth) PacketDecoder.decode(packet));
                    }
                } catch (Exception e) {
                    Logger.error(
                            TAG,
                            "Error decoding message",
                            e
                    );
                }
            }
            // Empty batches are not added.
            if (healths.size() > 0) {
                results.addSamples(healths.toArray(new InstrumentProto.LifeHealth[healths.size()]));
            }
        }
    }

    @Override
    public void onConnectFailed(Connection connection) {
        cleanUp();
        finished = true;
        listener.onSamplingFailed();
    }

    @Override
    public void onConnecting(Connection connection) {
        // Don't care
    }

    @Override
    public void onPacketSent(Connection connection, Packet2 message) {
        // Don't care
    }

    @Override
    public void cancel() {
        // The flag is set before the disable request, so the accepted stop reply reports a
        // failure.
        cancelled = true;
        stop();
    }
}
