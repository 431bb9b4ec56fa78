/*
 * Fetches an instrument's info and then the config of each present sensor over a
 * ConnectionManager, sending one GET per step. The constructor sends the instrument-config request
 * through a RequestSender that has this object as its response callback. Each reply is decoded in
 * onReply and stored, and then a request goes out for the next sensor that is present but not yet
 * loaded. The low six bits of the info's sample count mark which of sensors 1 to 6 exist. When the
 * info and every present sensor are in, the callback gets them and the sender stops; a failure or
 * decode error cancels instead.
 */
package com.miverex.a5x.library;

import app.protocol.Commands;
import app.instrument.InstrumentProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.framing.EmptyEntry;
import com.miverex.interop.networking.framing.MessagePacket;
import com.miverex.interop.networking.framing.Packet;
import com.miverex.interop.networking.framing.Packet2;
import com.miverex.interop.networking.framing.PacketFactory;
import java.util.ArrayList;
import java.util.List;

class InstrumentConfigFetcher implements RequestSender.ResponseCallback, ConfigHandle {
    private static final String TAG = "com.miverex.a5x.library.k";

    private final ConfigCallback callback;
    private final RequestSender sender;
    /**
     * Math.random()*255 truncates to 0..254, and the byte cast turns starts above 127 negative.
     * Each request post-increments it, so it wraps around.
     */
    private byte seqNumber = (byte) (((int) (Math.random() * 255)) & 0xFF);

    private InstrumentProto.InstrumentInfo instrumentInfo;
    private InstrumentProto.SensorConfig sensorConfig1;
    private InstrumentProto.SensorConfig sensorConfig2;
    private InstrumentProto.SensorConfig sensorConfig3;
    private InstrumentProto.SensorConfig sensorConfig4;
    private InstrumentProto.SensorConfig sensorConfig5;
    private InstrumentProto.SensorConfig sensorConfig6;
    /**
     * Each flag is set when a reply for that sensor address arrives. It is compared with the
     * Present flags to pick the next request and to decide completion.
     */
    private boolean sensor1Loaded;
    private boolean sensor2Loaded;
    private boolean sensor3Loaded;
    private boolean sensor4Loaded;
    private boolean sensor5Loaded;
    private boolean sensor6Loaded;
    /**
     * These flags are set from bits 0 to 5 of the info's sample count and are never cleared, so a
     * later info reply can only add sensors.
     */
    private boolean sensor1Present;
    private boolean sensor2Present;
    private boolean sensor3Present;
    private boolean sensor4Present;
    private boolean sensor5Present;
    private boolean sensor6Present;

    interface ConfigCallback {
        void onComplete(InstrumentProto.InstrumentInfo instrumentInfo, InstrumentProto.SensorConfig... sensorConfigs);
        void onCancel();
    }

    /**
     * Send the instrument config request
     */
    private synchronized void sendInstrumentRequest() {
        // Both senders are synchronized, so taking and incrementing the sequence number cannot
        // interleave between them.
        Packet2 p = PacketFactory.create(seqNumber++,
                Commands.Verb.GET,
                new EmptyEntry(Commands.MessageId.A4X_A5X_BT_INST_CFG));
        sender.enqueue(p);
    }

    /**
     * Send the request for the next sensor config that is present but not yet loaded
     */
    private synchronized void requestSensorConfigs() {
        InstrumentProto.SensorConfig.Builder sensorRequest = InstrumentProto.SensorConfig.newBuilder();
        // The lowest-numbered present, unloaded sensor wins, so sensors are fetched in order 1 to
        // 6.
        if (sensor1Present && !sensor1Loaded) {
            sensorRequest.setAddress(1);
        } else if (sensor2Present && !sensor2Loaded) {
            sensorRequest.setAddress(2);
        } else if (sensor3Present && !sensor3Loaded) {
            sensorRequest.setAddress(3);
        } else if (sensor4Present && !sensor4Loaded) {
            sensorRequest.setAddress(4);
        } else if (sensor5Present && !sensor5Loaded) {
            sensorRequest.setAddress(5);
        } else if (sensor6Present && !sensor6Loaded) {
            sensorRequest.setAddress(6);
        }
        // When nothing is left, no address is set and nothing is sent; onReply detects completion
        // instead.
        if (sensorRequest.hasAddress()) {
            Packet2 p = PacketFactory.create(seqNumber++,
                    Commands.Verb.GET,
                    new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_SENSOR_CFG,
                            sensorRequest.build()));
            sender.enqueue(p);
        }
    }

    static ConfigHandle create(ConnectionManager manager, ConfigCallback callback) {
        return new InstrumentConfigFetcher(manager, callback);
    }

    InstrumentConfigFetcher(ConnectionManager connection, ConfigCallback callback) {
        this.callback = callback;
        this.sender = RequestSender.create(connection, this);
        // The first request is enqueued during construction, after the sender exists, so no
        // separate start call is needed.
        sendInstrumentRequest();
    }

    /**
     * Drops sensors that never arrived while keeping address order. For example, with sensors 1
     * and 3 loaded the result is two entries, config 1 then config 3.
     */
    private InstrumentProto.SensorConfig[] nonNull(InstrumentProto.SensorConfig[] configs) {
        List<InstrumentProto.SensorConfig> nonNullList = new ArrayList<InstrumentProto.SensorConfig>();
        for (InstrumentProto.SensorConfig config : configs) {
            if (config != null) {
                nonNullList.add(config);
            }
        }
        return nonNullList.toArray(new InstrumentProto.SensorConfig[0]);

    }

    private void handleInstrumentInfo(InstrumentProto.InstrumentInfo info) {
        instrumentInfo = info;
        // A mask of 5 (binary 101) marks sensors 1 and 3 present. Bits above 32 are ignored.
        int sampleMask = info.getSampleCount();
        if ((sampleMask & 1) == 1) {
            sensor1Present = true;
        }

        if ((sampleMask & 2) == 2) {
            sensor2Present = true;
        }

        if ((sampleMask & 4) == 4) {
            sensor3Present = true;
        }

        if ((sampleMask & 8) == 8) {
            sensor4Present = true;
        }

        if ((sampleMask & 16) == 16) {
            sensor5Present = true;
        }

        if ((sampleMask & 32) == 32) {
            sensor6Present = true;
        }
    }

    private void handleSensorConfig(InstrumentProto.SensorConfig config) {
        // Addresses outside 1 to 6 match no case and are ignored, so they never advance
        // completion. A repeated address overwrites the earlier config.
        switch (config.getAddress()) {
            case 1:
                sensor1Loaded = true;
                sensorConfig1 = config;
                break;
            case 2:
                sensor2Loaded = true;
                sensorConfig2 = config;
                break;
            case 3:
                sensor3Loaded = true;
                sensorConfig3 = config;
                break;
            case 4:
                sensor4Loaded = true;
                sensorConfig4 = config;
                break;
            case 5:
                sensor5Loaded = true;
                sensorConfig5 = config;
                break;
            case 6:
                sensor6Loaded = true;
                sensorConfig6 = config;
                break;
        }
    }

    private void stopSender() {
        sender.stop();
    }

    @Override
    public void onFailure(Commands.MessageId request, Packet2 replyOrError) {
        // Any failed request cancels the whole fetch.
        cancel();
    }

    /**
     * Extracts either the instrument config or one of the sensor configs from the instrument
     * @param request The message id of the getter.
     * @param replyOrError The reply packet.
     */
    @Override
    public void onReply(Commands.MessageId request, Packet2 replyOrError) {
        try {
            // Packets that are not REPLY are skipped, but the completion check below still runs.
            if (replyOrError.getType() == Commands.Verb.REPLY) {
                for (Packet child : replyOrError.getEntries()) {
                    if (child.getType() == Commands.MessageId.A4X_A5X_BT_INST_CFG) {
                        Logger.debug(TAG, "Got Instrument Config");
                        handleInstrumentInfo((InstrumentProto.InstrumentInfo) PacketDecoder.decode(child));
                    } else if (child.getType() == Commands.MessageId.A4X_A5X_BT_SENSOR_CFG) {
                        Logger.debug(TAG, "Got Sensor Config");
                        handleSensorConfig((InstrumentProto.SensorConfig) PacketDecoder.decode(child));
                    } else {
                        // Entries of other types do not trigger a follow-up request.
                        continue;
                    }
                    // Each handled config entry triggers one follow-up GET for the next missing
                    // sensor, if any.
                    requestSensorConfigs();
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // A decode error is logged and the fetch is cancelled, since no next request can be
            // sent from this packet.
            Logger.error(TAG, "Error decoding protocol buffer", e);
            cancel();
            return;
        } catch (ClassNotFoundException e) {
            // This error is only logged. The rest of this packet's entries are skipped, the fetch
            // is not cancelled, and the completion check still runs.
            Logger.error(TAG, "Error with protocol buffer", e);
        }

        // With a mask of 5, this passes only after configs 1 and 3 have both arrived.
        if (instrumentInfo != null && isComplete()) {
            Logger.debug(TAG, "Config Complete");
            InstrumentProto.SensorConfig[] configs = nonNull(new InstrumentProto.SensorConfig[]{
                    sensorConfig1, sensorConfig2, sensorConfig3,
                    sensorConfig4, sensorConfig5, sensorConfig6
            });

            callback.onComplete(instrumentInfo, configs);
            // The sender is stopped only after the callback has received the results.
            stopSender();
        }
    }

    public void cancel() {
        // Reached from the public call, from onFailure and from a decode error; the callback is
        // told before the sender stops.
        callback.onCancel();
        stopSender();
    }

    /**
     * A sensor that is not present counts as done, so with a mask of 0 the fetch completes as soon
     * as the info arrives.
     */
    public boolean isComplete() {
        return (instrumentInfo != null)
                && (!sensor1Present || sensor1Loaded)
                && (!sensor2Present || sensor2Loaded)
                && (!sensor3Present || sensor3Loaded)
                && (!sensor4Present || sensor4Loaded)
                && (!sensor5Present || sensor5Loaded)
                && (!sensor6Present || sensor6Loaded);
    }
}
