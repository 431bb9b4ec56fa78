package com.miverex.a5x.library;

import app.protocol.Commands;
import com.miverex.interop.networking.Connection;
import com.miverex.interop.networking.PacketListener;
import com.miverex.interop.networking.framing.Packet2;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles sending and resending of requests
 * Needs access to the Bluetooth connection, and a listener for responses
 */
class RequestSender implements Scheduler.ScheduledTask, PacketListener<Packet2> {
    /**
     * One Scheduler is shared by every RequestSender, and each sender registers itself with it.
     */
    private final static Scheduler ticker = new Scheduler(50L);
    /**
     * Keyed by the one-byte sequence number, so at most 256 requests can be pending. Enqueueing a
     * sequence that is already pending replaces the older request.
     */
    private final ConcurrentHashMap<Byte, PendingRequest> pendingRequests =
            new ConcurrentHashMap<>(255);
    private final long timeoutMs;
    private final ResponseCallback listener;
    private final ConnectionManager transport;
    private final int maxRetries;

    /**
     * Private constructor. Use create() to instantiate
     * @param transport Bluetooth connection
     * @param listener Listener to send callbacks to
     * @param maxRetries max number of times to retry the packet
     * @param timeoutMs Timeout between retries
     */
    private RequestSender(ConnectionManager transport, ResponseCallback listener, int maxRetries,
                          long timeoutMs) {
        this.transport = transport;
        this.listener = listener;
        this.maxRetries = maxRetries;
        this.timeoutMs = timeoutMs;
        transport.addTransportListener(this);
        ticker.add(this);
    }

    /**
     * Creates a packet queue handler
     * @param packetConnection Bluetooth service
     * @param callback Callback listener
     * @return Queue handler
     */
    static RequestSender create(ConnectionManager packetConnection, ResponseCallback callback) {
        // Defaults to 2 retries, 2000 apart, which gives 3 sends in total.
        return create(packetConnection, callback, 2, 2000L);
    }

    /**
     * Creates a packet queue handler
     * @param packetConnection Bluetooth service
     * @param callback Callback listener
     * @param maxRetries Max number of retries for a packet
     * @param retryTimeoutMs Timeout between retries
     * @return Queue handler
     */
    static RequestSender create(ConnectionManager packetConnection, ResponseCallback callback,
                                int maxRetries, long retryTimeoutMs) {
        return new RequestSender(packetConnection, callback, maxRetries, retryTimeoutMs);
    }

    /**
     * Pending requests are dropped without any onFailure callbacks.
     */
    public void stop() {
        pendingRequests.clear();
        ticker.remove(this);
        transport.removeTransportListener(this);
    }

    @Override
    public boolean onTick(long tickTime) {
        if(pendingRequests.size() == 0) return false;

        Collection<PendingRequest> requests = pendingRequests.values();
        // At most one packet is sent per tick, because the loop returns after the first SEND.
        // Timed-out requests are reported and removed, which the ConcurrentHashMap values view
        // allows during iteration.
        for(PendingRequest request : requests) {
            RetryState state = request.nextState(tickTime);
            if(state == RetryState.SEND) {
                transport.sendPacket(request.packet);
                return true;
            } else if(state == RetryState.TIMED_OUT) {
                listener.onFailure(request.type, request.packet);
                requests.remove(request);
            }
        }

        return false;
    }

    @Override
    public void onDisconnected(Connection<Packet2> connection) {
        if(pendingRequests.size() == 0) return;

        // Every outstanding request is reported as failed, because no reply can arrive after the
        // link drops.
        for(PendingRequest request : pendingRequests.values()) {
            listener.onFailure(request.type, request.packet);
        }
        pendingRequests.clear();
    }

    @Override
    public void onConnected(Connection<Packet2> connection) {}

    @Override
    public void onPacketProcessed(Connection<Packet2> connection, Packet2 packet) {}

    /**
     * Enqueues a packet to be send the Bluetooth connection
     * @param packet Packet to be sent
     */
    public void enqueue(Packet2 packet) {
        pendingRequests.put(packet.getSequence(), new PendingRequest(packet, maxRetries, timeoutMs));
    }

    @Override
    public void onPacketReceived(Connection<Packet2> transport, Packet2 packet) {
        if(packet.getType() != Commands.Verb.REPLY) return;
        // Replies are matched by sequence number only. A reply with no pending request is ignored.
        PendingRequest completed = pendingRequests.get(packet.getSequence());
        if(packet.getType() != Commands.Verb.REPLY || completed == null) return;

        pendingRequests.remove(packet.getSequence());
        listener.onReply(completed.type, packet);
    }

    @Override
    public void onConnectFailed(Connection<Packet2> connection) {

    }

    @Override
    public void onPacketSent(Connection<Packet2> connection, Packet2 packet) {

    }

    @Override
    public void onConnecting(Connection<Packet2> connection) {

    }

    /**
     * Stores information about a packet that's been sent, but hasn't timed
     * out or recieved a reply
     */
    private static class PendingRequest {
        long lastSentTime;
        private final Packet2 packet;
        private final Commands.MessageId type;
        private final long timeoutMs;
        private final int maxRetriesLimit;
        private int retryCount;

        /**
         * Creates the pending request
         * @param packet Packet to send
         * @param maxRetries Maximum number of re-sends
         * @param timeoutMs How long to  wait between sends
         */
        private PendingRequest(Packet2 packet, int maxRetries, long timeoutMs) {
            this.packet = packet;
            // The packet must have at least one entry, and the first entry's id names the request
            // in callbacks.
            this.type = packet.getEntries().iterator().next().getType();
            this.retryCount = 0;
            this.lastSentTime = 0;
            this.maxRetriesLimit = maxRetries;
            this.timeoutMs = timeoutMs;
        }

        /**
         * Determines what the next action should be on this request
         * @param tickTime is now
         * @return Next step for the request
         */
        RetryState nextState(long tickTime) {
            // Example with 2 retries and a timeout of 2000: sends happen at T, T+2000 and T+4000
            // (retryCount goes 0 to 3), and T+6000 returns TIMED_OUT. lastSentTime starts at 0, so
            // the first send happens on the first tick at or after timeoutMs.
            if(tickTime < lastSentTime + timeoutMs) return RetryState.WAITING;
            else if(retryCount <= maxRetriesLimit) {
                lastSentTime = tickTime;
                retryCount++;
                return RetryState.SEND;
            } else return RetryState.TIMED_OUT;
        }
    }

    /**
     * State a packet is in during send-retry loop
     */
    private enum RetryState {
        WAITING,
        SEND,
        TIMED_OUT
    }

    /**
     * Listener for the results of requests
     */
    public interface ResponseCallback {
        /**
         * Called when a response to the request is successfully received
         * @param type Command being replied to
         * @param packet Received packet
         */
        void onReply(Commands.MessageId type, Packet2 packet);

        /**
         * Called when a request fails
         * @param type Command that failed
         */
        void onFailure(Commands.MessageId type, Packet2 packet);
    }
}
