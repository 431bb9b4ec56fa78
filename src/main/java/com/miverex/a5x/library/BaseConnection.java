/*
 * Runs the request/reply protocol with an instrument over a packet transport that it listens to.
 * Outgoing commands take a sequence number from one shared byte counter and go through a
 * RequestSender, which sends and retries them, matches REPLY packets back by sequence, and then
 * calls onReply or onFailure here. Incoming POST packets carry status and events, which are
 * decoded and handed to the DeviceListener, and events are acknowledged at once. Disconnecting
 * takes two steps: a purposeful-disconnect command is queued, its reply or failure drops the
 * transport, and onDisconnected then finishes any pending close().
 */
package com.miverex.a5x.library;

import android.content.Context;
import app.protocol.Commands;
import app.protocol.ResultProto;
import app.instrument.InstrumentProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.miverex.interop.networking.Connection;
import com.miverex.interop.networking.PacketListener;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.framing.EmptyEntry;
import com.miverex.interop.networking.framing.MessagePacket;
import com.miverex.interop.networking.framing.Packet;
import com.miverex.interop.networking.framing.PacketFactory;
import com.miverex.interop.networking.framing.Packet2;
import com.miverex.interop.networking.nfc.NfcTagReader;

import java.util.ArrayList;

/**
 * Provides functionality shared by instrument connections
 */
abstract class BaseConnection implements RequestSender.ResponseCallback, Instrument, PacketListener<Packet2> {
    private static final String TAG = "com.miverex.a5x.library.c";
    /**
     * Retry queue for commands; with the default create() each queued packet is sent up to three
     * times, 2000 ms apart, before onFailure is called, because retry counts 0, 1 and 2 all pass
     * the limit of 2.
     */
    private final RequestSender packetQueue;
    private final Connection<Packet2> transport;
    /**
     * Shared sequence counter for every queued command; as a byte it wraps from 127 to -128, so
     * sequence numbers repeat every 256 packets.
     */
    private byte sequence = 0;

    /**
     * Set by close() while connected; tells onDisconnected to detach from the transport and stop
     * the queue once the link drops.
     */
    private boolean disconnectRequested;
    /**
     * True from queuing the purposeful disconnect until onDisconnected runs; reported to the
     * listener as whether the drop was requested, and it blocks a second disconnect command.
     */
    private boolean disconnecting;
    /**
     * At most one of evacuateRequested and clearRequested is true; requestEvacuation sets them and
     * the next EVACUATE reply clears both.
     */
    private boolean evacuateRequested;
    private boolean clearRequested;
    /**
     * Evacuation state inferred from EVACUATE replies in onReply: a failed clear leaves it true
     * and a failed evacuate leaves it false.
     */
    private boolean evacuated;

    /**
     * Provides access to the listener callback
     */
    protected DeviceListener listener;


    /**
     * Creates the connection with the specified transport handler
     * @param transport Bluetooth connection
     */
    protected BaseConnection(Connection<Packet2> transport) {
        this.transport = transport;
        this.transport.addListener(this);
        // RequestSender's constructor calls back into addTransportListener, which uses the
        // transport field, so this must run after that field is set; the queue then handles REPLY
        // packets and this class handles POST packets from the same transport.
        this.packetQueue = RequestSender.create(this, this);
    }

    /**
     * Sends an OK message for the specified sequence number
     * @param sequence Sequence number to reply to
     */
    private void sendReply(byte sequence) {
        ResultProto.Result.Builder result = ResultProto.Result.newBuilder();
        result.setOutcome(ResultProto.Result.Outcome.SUCCESS);
        // Acknowledgements reuse the incoming packet's sequence and go straight to sendPacket,
        // bypassing the retry queue, so each is sent once and never reported through onReply or
        // onFailure.
        Packet2 packet = PacketFactory.create(sequence, Commands.Verb.REPLY,
                new MessagePacket<>(Commands.MessageId.SIMPLE_RESULT, result.build()));
        sendPacket(packet);
    }

    @Override
    public void close() {
        // When connected, teardown waits until the disconnect completes in onDisconnected;
        // otherwise the listener and the queue's ticker registration are dropped at once.
        if(isConnected()) {
            disconnectRequested = true;
            disconnect();
        } else {
            transport.removeListener(this);
            packetQueue.stop();
        }
    }

    @Override
    public void clearListener() {
        listener = null;
    }

    @Override
    public void sendPairIndicator() {
        if(!isConnected()) return;
        // Post-increment gives the packet the current value and moves the counter on, so the next
        // command gets a new sequence for the queue to match its reply.
        Packet2 packet = PacketFactory.create(sequence++, Commands.Verb.POST,
                new EmptyEntry(Commands.MessageId.A4X_A5X_BT_PAIR_INDICATOR));
        packetQueue.enqueue(packet);
    }

    @Override
    public void sendPing() {
        if(!isConnected()) return;
        Packet2 packet = PacketFactory.create(sequence++, Commands.Verb.POST,
                new EmptyEntry(Commands.MessageId.A4X_A5X_BT_PING));
        packetQueue.enqueue(packet);
    }

    @Override
    public ConfigHandle startMonitoring() {
        // Returns null when not connected; otherwise the fetcher's results go to whichever
        // listener is set at the moment each callback fires.
        if(!isConnected()) return null;
        return InstrumentConfigFetcher.create(this, new InstrumentConfigFetcher.ConfigCallback() {
            @Override
            public void onCancel() {
                if(listener != null) listener.onConfigGetRequested();
            }

            @Override
            public void onComplete(InstrumentProto.InstrumentInfo instrumentInfo,
                                  InstrumentProto.SensorConfig... sensorConfigs) {
                if(listener != null) listener.onConfigReceived(instrumentInfo, sensorConfigs);
            }
        });
    }

    /**
     * Retrieves next sequence number
     * @return Next sequence number
     */
    protected byte nextSequence() {
        // Shares the counter with the built-in commands, so subclass packets get sequence numbers
        // distinct from theirs until the byte wraps.
        return sequence++;
    }

    @Override
    public void onFailure(Commands.MessageId type, Packet2 packet) {
        // RequestSender calls this when a request runs out of retries, and for each pending
        // request when the transport disconnects.
        if(listener != null) listener.sendCommandFailure(type);

        // A disconnect command that got no answer must not leave the link up, so the transport is
        // dropped directly and onDisconnected then completes the disconnect.
        if(type == Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT) {
            Logger.error(TAG, "Failed sending the purposeful disconnect command");
            transport.disconnect();
        }
    }

    @Override
    public void setListener(DeviceListener samplingListener) {
        listener = samplingListener;
    }

    @Override
    public void removeTransportListener(PacketListener<Packet2> bluetoothPacketListener) {
        transport.removeListener(bluetoothPacketListener);
    }

    @Override
    public void sendPacket(Packet2 packet) {
        // Writes immediately without queuing; RequestSender uses this for each send and resend,
        // and sendReply uses it for acknowledgements.
        Logger.debug(TAG, "Writing packet: " + NfcTagReader.hexDump(packet.getData()));
        transport.send(packet);
    }

    @Override
    public void onDisconnected(Connection<Packet2> connection) {
        // disconnecting is true only if the drop followed a purposeful-disconnect command from
        // disconnect(), which lets the listener tell it apart from a lost link.
        if(listener != null) listener.onDisconnected(disconnecting);
        disconnecting = false;

        // finish a close() that was waiting for the disconnect
        if(disconnectRequested) {
            transport.removeListener(this);
            packetQueue.stop();
        }
    }

    @Override
    public void onPacketProcessed(Connection<Packet2> connection, Packet2 packet) {
        Logger.debug(TAG, "Failed packet: " + NfcTagReader.hexDump(packet.getData()));
    }

    @Override
    public void bindContext(Context context) {
        transport.connect(context);
    }

    @Override
    public void onReply(Commands.MessageId type, Packet2 packet) {
        // Replies reach here only through RequestSender, which matched them by sequence to a
        // queued request; type is that request's message id, not the reply's.
        if(packet.getType() != Commands.Verb.REPLY) return;
        // Each SIMPLE_RESULT entry produces its own success or failure callback, and other entry
        // types are ignored.
        for(Packet entry : packet.getEntries()) {
            if(entry.getType() == Commands.MessageId.SIMPLE_RESULT) {
                boolean success;
                try {
                    success = ((ResultProto.Result) PacketDecoder.decode(entry)).getOutcome() ==
                            ResultProto.Result.Outcome.SUCCESS;
                } catch (InvalidProtocolBufferException | ClassNotFoundException e) {
                    Logger.error(TAG, "Error decoding proto", e);
                    // A result that cannot be decoded counts as a failure.
                    success = false;
                }

                // do callback
                if(listener != null) {
                    if (success) listener.sendCommandSuccess(type);
                    else listener.sendCommandFailure(type);
                }

                // Track the evacuate state from the responses to EVACUATE
                if((evacuateRequested || clearRequested) &&
                        type == Commands.MessageId.A4X_A5X_BT_EVACUATE) {
                    // Worked cases: evacuate plus success gives true; evacuate plus failure falls
                    // to the second branch and gives false; clear plus success gives false; clear
                    // plus failure reaches the last branch and gives true.
                    if(success && evacuateRequested) {
                        evacuated = true;
                    } else if((success && clearRequested) || evacuateRequested) {
                        evacuated = false;
                    } else if(clearRequested) {
                        evacuated = true;
                    }
                    evacuateRequested = false;
                    clearRequested = false;
                }

                // The transport is closed once the purposeful disconnect is answered, whether it
                // succeeded or not.
                if(type == Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT) {
                    transport.disconnect();
                }
            }
        }
    }

    @Override
    public void addTransportListener(PacketListener<Packet2> bluetoothPacketListener) {
        transport.addListener(bluetoothPacketListener);
    }

    /**
     * Enqueues a packet to be sent
     * @param packet Packet to send
     */
    protected void enqueue(Packet2 packet) {
        // The shared ticker sends queued packets, not this method; a packet whose sequence matches
        // one still pending replaces it.
        packetQueue.enqueue(packet);
    }

    @Override
    public void onConnected(Connection<Packet2> connection) {
        if(listener != null) listener.onConnected();
    }

    @Override
    public void onPacketReceived(Connection<Packet2> connection, Packet2 packet) {
        Logger.verbose(TAG, "Packet: " + NfcTagReader.hexDump(packet.getData()));

        // Only unsolicited POST packets are handled here; RequestSender handles REPLY packets.
        if(packet.getType() != Commands.Verb.POST) return;
        // Status arrives as one instrument entry plus sensor entries in the same packet; if a
        // packet holds several instrument entries, the last one decoded wins.
        InstrumentProto.DeviceStatus instrumentStatus = null;
        ArrayList<InstrumentProto.LifeHealth> statuses = new ArrayList<>();
        for (Packet entry : packet.getEntries()) {
            try {
                if (entry.getType() == Commands.MessageId.A4X_A5X_BT_INST_STATUS) {
                    instrumentStatus = (InstrumentProto.DeviceStatus) PacketDecoder.decode(entry);
                } else if (entry.getType() == Commands.MessageId.A4X_A5X_BT_SENSOR_STATUS) {
                    statuses.add((InstrumentProto.LifeHealth) PacketDecoder.decode(entry));
                } else if (entry.getType() == Commands.MessageId.A4X_A5X_BT_INST_EVENT) {
                    if(listener != null) listener.onInstrumentEvent((InstrumentProto.EventConfig) PacketDecoder.decode(entry));
                    // Each event is acknowledged with the packet's own sequence, even when no
                    // listener is set; if decoding throws, the reply is skipped, and two events in
                    // one packet produce two replies.
                    sendReply(packet.getSequence());
                } else if (entry.getType() == Commands.MessageId.A4X_A5X_BT_SENSOR_EVENT) {
                    if(listener != null) listener.onSensorEvent((InstrumentProto.AlarmSetting) PacketDecoder.decode(entry));
                    sendReply(packet.getSequence());
                }
            } catch (Exception e) {
                // A bad entry is logged with its bytes and skipped, and the remaining entries are
                // still processed.
                Logger.error(TAG, "Error decoding proto", e);
                Logger.error(TAG, "Bad Message: \r\n" +
                        NfcTagReader.hexDump(entry.getData()));
            }
        }

        // Status is forwarded only when the packet held an instrument status and at least one
        // sensor status; a packet with only sensor entries, for example, produces no callback.
        if(instrumentStatus != null && statuses.size() > 0 && listener != null) {
            listener.onStatusReceived(instrumentStatus,
                    statuses.toArray(new InstrumentProto.LifeHealth[0]));
        }
    }

    @Override
    public void onConnectFailed(Connection<Packet2> connection) {
        if(listener != null) listener.onConnectionFailed();
    }

    @Override
    public void onPacketSent(Connection<Packet2> connection, Packet2 packet) {

    }

    @Override
    public void onConnecting(Connection<Packet2> connection) {

    }

    @Override
    public void requestEvacuation(boolean enabled) {
        if(!isConnected()) return;

        // The two flags are set as a pair so onReply knows which request the next EVACUATE reply
        // answers.
        if(enabled) {
            evacuateRequested = true;
            clearRequested = false;
        } else {
            evacuateRequested = false;
            clearRequested = true;
        }

        InstrumentProto.EvacuationMode.Builder builder = InstrumentProto.EvacuationMode.newBuilder();
        // buildPartial skips protobuf's required-field check, so the message is built even if
        // other fields are unset.
        builder.setType(enabled ? InstrumentProto.EvacuationMode.EvacuationType.EVAC_TYPE_EVACUATE:
                InstrumentProto.EvacuationMode.EvacuationType.EVAC_TYPE_CLEAR);
        Packet2 packet = PacketFactory.create(sequence++, Commands.Verb.SET,
                new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_EVACUATE,
                        builder.buildPartial()));
        packetQueue.enqueue(packet);
    }

    @Override
    public void disconnect() {
        // A second call while the disconnect command is pending does nothing.
        if(disconnecting) return;

        if(isConnected()) {
            disconnecting = true;
            Packet2 packet = PacketFactory.create(sequence++, Commands.Verb.POST,
                    new EmptyEntry(Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT));
            packetQueue.enqueue(packet);
        } else if(isConnecting()) {
            // While still connecting there is no link to send a command on, so the transport is
            // dropped directly; when neither connected nor connecting, nothing happens.
            transport.disconnect();
        }
    }

    @Override
    public boolean isConnected() {
        return transport.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return transport.isConnecting();
    }
}
