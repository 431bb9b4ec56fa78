/*
 * Runs one Bluetooth configuration exchange with an instrument. The constructor posts a change
 * request, then the session waits for an A4X_A5X_BT_INST_EVENT user-action event. On
 * IE_ACTION_ON_OR_YES it sends the instrument info, if given, and then each sensor config in array
 * order, sending the next only after a reply whose result code is 1. Replies to queued requests
 * come back through RequestSender's onReply and onFailure, while events and link changes come
 * through the transport listener, and configPending tells which phase is active. Each ending
 * removes the listener and stops the sender before telling the ConfigListener.
 */
package com.miverex.a5x.library;

import app.protocol.Commands;
import app.instrument.InstrumentProto;
import com.miverex.interop.networking.Connection;
import com.miverex.interop.networking.PacketListener;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.framing.Packet2;
import com.miverex.interop.networking.framing.PacketFactory;
import com.miverex.interop.networking.framing.EmptyEntry;
import com.miverex.interop.networking.framing.MessagePacket;
import com.miverex.interop.networking.framing.Packet;

class BluetoothConfigSession implements RequestSender.ResponseCallback, PacketListener<Packet2>
{
    private static final String TAG = "com.miverex.a5x.library.x";
    private final ConfigListener listener;
    private final ConnectionManager connection;
    private final RequestSender sender;
    private final InstrumentProto.SensorConfig[] sensorCfgs;
    private final InstrumentProto.InstrumentInfo instCfg;
    private boolean cancelled;
    private int sensorIndex = 0;
    private boolean instCfgSent;
    /**
     * Starts from a random value from 0 to 254 held in a signed byte, so values over 127 read as
     * negative (254 is held as -2), and each ++ wraps 127 to -128.
     */
    private byte seqNumber = (byte) ((int) (Math.random() * 255) & 0xff);
    private boolean configPending;

    BluetoothConfigSession(ConnectionManager connection, ConfigListener listener,
                           InstrumentProto.InstrumentInfo instCfg, InstrumentProto.SensorConfig... sensorCfgs)
    {
        this.listener = listener;
        this.instCfg = instCfg;
        this.sensorCfgs = sensorCfgs;
        this.connection = connection;
        this.sender = RequestSender.create(connection, this);
        this.connection.addTransportListener(this);
        this.configPending = true;
        // Sent with configPending already true, so its reply is handled by the pending branch of
        // onReply.
        this.sender.enqueue(PacketFactory.create(++seqNumber, Commands.Verb.POST, new EmptyEntry(Commands.MessageId.A4X_A5X_BT_CFG_CHANGE_REQ)));
    }

    /**
     * Sends at most one request per call: the instrument info once (skipped when instCfg is null),
     * then sensorCfgs[sensorIndex], then notifySuccess when both are used up. With instCfg set and
     * two sensor configs, the acceptance call and three result-1 replies send info, sensor 0 and
     * sensor 1, then finish.
     */
    private synchronized void sendNextConfig()
    {
        if (this.cancelled)
        {
            return;
        }
        if (!this.instCfgSent && this.instCfg != null)
        {
            this.sender.enqueue(PacketFactory.create(this.seqNumber, Commands.Verb.SET, new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_INST_CFG, this.instCfg)));
            this.instCfgSent = true;
        } else if (this.sensorIndex < this.sensorCfgs.length)
        {
            this.sender.enqueue(PacketFactory.create(++this.seqNumber, Commands.Verb.SET, new MessagePacket<>(Commands.MessageId.A4X_A5X_BT_SENSOR_CFG, this.sensorCfgs[this.sensorIndex++])));
        } else
        {
            this.notifySuccess();
        }
    }

    private void notifySuccess()
    {
        this.connection.removeTransportListener(this);
        this.sender.stop();
        this.listener.onConfigSuccess();
    }

    private void notifyFailure()
    {
        this.connection.removeTransportListener(this);
        this.sender.stop();
        this.listener.onConfigFailure();
    }

    public static BluetoothConfigSession create(ConnectionManager connection, ConfigListener listener,
                                                InstrumentProto.InstrumentInfo instCfg, InstrumentProto.SensorConfig... sensorCfgs)
    {
        return new BluetoothConfigSession(connection, listener, instCfg, sensorCfgs);
    }

    /**
     * Returns the second data byte of the first SIMPLE_RESULT entry as a signed value, or -1 when
     * there is none. Since onReply tests only 0 and 1, -1 is ignored while pending but fails a
     * config step.
     */
    private int getResultCode(Packet2 response)
    {
        for (Packet packet : response.getEntries())
        {
            if (packet.getType() == Commands.MessageId.SIMPLE_RESULT)
            {
                return packet.getData()[1];
            }
        }
        return -1;
    }

    @Override
    public void onReply(Commands.MessageId messageId, Packet2 response)
    {
        if (this.cancelled)
        {
            return;
        }
        // While the user has not yet answered, a nonzero result is ignored, because acceptance
        // arrives separately as an event in onPacketReceived.
        if (this.configPending)
        {
            // a zero result while the change request is still pending ends the session as failed
            if (this.getResultCode(response) == 0)
            {
                this.notifyFailure();
            }
            return;
        }
        // Replies to other message ids after acceptance are ignored.
        if (messageId == Commands.MessageId.A4X_A5X_BT_INST_CFG || messageId == Commands.MessageId.A4X_A5X_BT_SENSOR_CFG)
        {
            if (this.getResultCode(response) == 1)
            {
                this.sendNextConfig();
            } else
            {
                this.notifyFailure();
            }
        }
    }

    @Override
    public void onFailure(Commands.MessageId messageId, Packet2 response)
    {
        this.notifyFailure();
    }

    @Override
    public void onConnecting(Connection connection)
    {

    }

    @Override
    public void onConnected(Connection connection)
    {

    }

    /**
     * Shares the object lock with cancel, so a cancel cannot run midway through acceptance
     * handling, and once a cancel completes this method returns early.
     */
    @Override
    public synchronized void onPacketReceived(Connection connection, Packet2 response)
    {
        if (this.cancelled)
        {
            return;
        }
        // Only POST packets are examined, and only before acceptance; later events are ignored.
        if (response.getType() == Commands.Verb.POST && this.configPending)
        {
            for (Packet packet : response.getEntries())
            {
                if (packet.getType() == Commands.MessageId.A4X_A5X_BT_INST_EVENT)
                {
                    try
                    {
                        InstrumentProto.EventConfig event = (InstrumentProto.EventConfig) PacketDecoder.decode(packet);
                        if (event.hasEventType() && event.getEventType() == InstrumentProto.EventConfig.EventType.IE_TYPE_CONFIG_CHANGE_USER_ACTION)
                        {
                            if (event.hasAction() && event.getAction() == InstrumentProto.EventConfig.EventAction.IE_ACTION_ON_OR_YES)
                            {
                                this.configPending = false;
                                if (this.listener != null)
                                {
                                    this.listener.onUserAccepted();
                                }
                                this.sendNextConfig();
                                // Acceptance keeps scanning the packet's remaining entries instead
                                // of returning.
                                continue;
                            } else
                            {
                                this.notifyFailure();
                            }
                            // Any other answer to a user-action event ends the session as failed;
                            // events of other types are skipped.
                            return;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException | ClassNotFoundException e)
                    {
                        Logger.error(TAG, "Error decoding packet", e);
                        this.notifyFailure();
                    }
                }
            }
        }
    }

    @Override
    public void onPacketProcessed(Connection connection, Packet2 response)
    {

    }

    @Override
    public void onConnectFailed(Connection connection)
    {
        this.notifyFailure();
    }

    @Override
    public void onPacketSent(Connection connection, Packet2 response)
    {

    }

    @Override
    public void onDisconnected(Connection connection)
    {
        this.notifyFailure();
    }

    /**
     * Acts only while the user's answer is awaited; once configs are being sent it does nothing.
     * Setting cancelled makes onReply and onPacketReceived return early if they are still called,
     * and the outcome is reported as onCancelled, not as failure.
     */
    synchronized void cancel()
    {
        if (this.configPending)
        {
            this.cancelled = true;
            this.connection.removeTransportListener(this);
            this.sender.stop();
            this.listener.onCancelled();
        }
    }

    public interface ConfigListener
    {
        void onUserAccepted();

        void onConfigSuccess();

        void onConfigFailure();

        void onCancelled();
    }
}
