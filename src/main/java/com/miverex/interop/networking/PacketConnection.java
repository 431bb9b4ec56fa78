/*
 * Keeps one packet stream to an IDevice and passes its events on to listeners. connect either
 * wraps the transport of a device that already reports itself connected, or opens one on a
 * background AsyncTask. In both cases startReader runs a ConnectionThread on a new thread, which
 * posts read buffers and failures to mHandler. The handler feeds buffers to the PacketReader,
 * whose callbacks onReceived and onFailed come back here and go on to the PacketListeners.
 * readerThread, connecting and connectTask are changed under this object's lock, and listener
 * lists are copied before each notification loop so that callbacks may add or remove listeners.
 */
package com.miverex.interop.networking;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.miverex.interop.networking.connection.ConnectionThread;
import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.connection.MessagePool;
import com.miverex.interop.networking.connection.Transport;
import com.miverex.interop.networking.devicehandling.IDevice;
import com.miverex.interop.networking.framing.DataHolder;
import com.miverex.interop.networking.framing.PacketReader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Default implementation of a packet connection
 */
public class PacketConnection<TPacketType extends DataHolder> implements com.miverex.interop.networking.framing.PacketListener<TPacketType>, Connection<TPacketType> {
    private static final String TAG = "com.miverex.interop.networking.d";
    private final IDevice device;
    private final PacketReader<TPacketType> packetHandler;
    /**
     * Packet listeners; addListener keeps out duplicates, and the list is only iterated through a
     * copy taken under the lock.
     */
    private final ArrayList<PacketListener<TPacketType>> listeners = new ArrayList<PacketListener<TPacketType>>();
    /**
     * Only read here, through copyConnectionListeners; each state notification reaches these after
     * the packet listeners.
     */
    private final ArrayList<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();
    /**
     * Non-null from a successful startReader until disconnect; it decides whether a connection
     * exists and is the channel that write uses.
     */
    private com.miverex.interop.networking.connection.Connection readerThread;
    /**
     * True from the start of an AsyncTask connect until its onPostExecute runs, so that
     * connectInternal will not start a second attempt meanwhile.
     */
    private boolean connecting;
    /**
     * The connect in flight, cleared in onPostExecute; disconnect uses it to abort a connect that
     * has no reader yet.
     */
    private ConnectTask connectTask;
    /**
     * Runs on mHandler's thread, so feeding the PacketReader, dropping the connection and stopping
     * the reader all happen on that one thread rather than on the reader thread.
     */
    private final Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // 1234: data read, 4321: connection failed, 7894: timeout
            if (message.what == 1234) {
                handleIncoming((MessagePool.PooledBuffer) message.obj);
                return true;
            } else if (message.what == 4321) {
                // A failed read tears the connection down through disconnect, which also tells
                // listeners onDisconnected.
                onConnectionLost();
                return true;
            } else if (message.what == 7894) {
                packetHandler.stop();
                return true;
            }

            // Other codes are left to the Handler's own handling.
            return false;
        }
    };
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs
     * this object; that thread must have one, and packet callbacks run there.
     */
    protected final Handler mHandler = new Handler(messageCallback);

    public PacketConnection(IDevice device, PacketReader<TPacketType> packetHandler) {
        this.device = device;
        this.packetHandler = packetHandler;
    }

    /**
     * A snapshot is taken under the lock, so the notification loops iterate an array that later
     * add or remove calls cannot change.
     */
    private synchronized ConnectionListener<TPacketType>[] copyConnectionListeners() {
        return connectionListeners.toArray(new ConnectionListener[connectionListeners.size()]);
    }

    /**
     * Packet listeners hear each state change before connection listeners; the connecting, failure
     * and disconnect notices keep the same order.
     */
    private void notifyConnected() {
        for (PacketListener<TPacketType> l : getListeners()) {
            l.onConnected(this);
        }

        final ConnectionListener<TPacketType>[] listeners = copyConnectionListeners();
        for (ConnectionListener<TPacketType> listener : listeners) {
            listener.onConnected(this);
        }
    }

    private void notifyConnecting() {
        for (PacketListener<TPacketType> l : getListeners()) {
            l.onConnecting(this);
        }

        final ConnectionListener<TPacketType>[] listeners = copyConnectionListeners();
        for (ConnectionListener<TPacketType> listener : listeners) {
            listener.onConnecting(this);
        }
    }

    private void notifyConnectFailed() {
        for (PacketListener<TPacketType> l : getListeners()) {
            l.onConnectFailed(this);
        }

        final ConnectionListener<TPacketType>[] listeners = copyConnectionListeners();
        for (ConnectionListener<TPacketType> listener : listeners) {
            listener.onConnectFailed(this);
        }
    }

    private void notifyDisconnected() {
        for (PacketListener<TPacketType> l : getListeners()) {
            l.onDisconnected(this);
        }

        final ConnectionListener<TPacketType>[] listeners = copyConnectionListeners();
        for (ConnectionListener<TPacketType> listener : listeners) {
            listener.onDisconnected(this);
        }
    }

    private void onConnectionLost() {
        Logger.verbose(TAG, "Connection Lost");
        disconnect();
    }

    private ConnectionThread createReaderThread(Transport socket, Handler handler) {
        return new ConnectionThread(socket, handler, 1024);
    }

    private void handleIncoming(MessagePool.PooledBuffer buffer) {
        packetHandler.feed(buffer);
    }

    /**
     * The PacketReader is pointed at this object before the reader thread starts, so its results
     * come back through onReceived and onFailed. The reader runs on a plain new Thread and is
     * stopped only through cancel in disconnect.
     */
    private boolean startReader(Transport socket) {
        packetHandler.setListener(this);
        com.miverex.interop.networking.connection.Connection reader = createReaderThread(socket, mHandler);
        if (reader != null) {
            readerThread = reader;
            new Thread(readerThread).start();
        }

        return reader != null;
    }

    /**
     * Opens the device transport off the caller's thread. doInBackground returns 1 when
     * Transport.connect reports success and 0 otherwise, and onPostExecute, on the main thread,
     * either starts the reader or cleans up.
     */
    private class ConnectTask extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Written on the background thread and read by cancel and onPostExecute; it stays null
         * until device.connect returns.
         */
        private Transport socket;
        private Context context;

        ConnectTask(Context context) {
            this.context = context;
        }

        /**
         * Closes a half-opened socket, logging a close error rather than throwing it, and then
         * always reports onConnectFailed.
         */
        private void cleanupAfterFailure() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Logger.error(TAG, "Error while cleaning up socket", e);
            }
            notifyConnectFailed();
        }

        /**
         * Only closes the socket; the task still finishes through onPostExecute, which clears
         * connecting and reports the outcome. If device.connect has not returned yet, socket is
         * null and this does nothing.
         */
        private void cancel() {
            if (null != socket) {
                try {
                    Logger.info(TAG, "Forcing connecting socket to close");
                    socket.close();
                } catch (IOException e) {
                    Logger.error(TAG, "Error cancelling connect", e);
                }
            }
        }

        /**
         * An IOException from either device.connect or Transport.connect is logged and yields 0,
         * as does connect returning false.
         */
        @Override
        protected Integer doInBackground(Integer... integers) {
            int result = 0;

            boolean socketConnected = false;

            try {
                Logger.verbose(TAG, "Creating Socket");
                socket = device.connect(context);
                socketConnected = socket.connect();
            } catch (IOException ex) {
                Logger.error(TAG, "Socket Failed", ex);
            }

            if (socketConnected) {
                result = 1;
            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Takes the outer lock so that these state changes cannot interleave with
            // connectInternal or disconnect.
            synchronized (PacketConnection.this) {
                // Cleared before any listener is told, so isConnecting already returns false
                // inside onConnected or onConnectFailed.
                connecting = false;
                if (result == 1) {
                    Logger.verbose(TAG, "Socket Connected");
                    boolean success = startReader(socket);

                    if (success) {
                        notifyConnected();
                    } else {
                        Logger.error(TAG, "Could not create connection thread");
                        cleanupAfterFailure();
                    }

                } else {
                    cleanupAfterFailure();
                }

                // Cleared so that a later disconnect does not try to close a finished task's
                // socket.
                connectTask = null;
            }
        }
    }

    /**
     * Does nothing while a reader exists or a connect is in progress, so repeated connect calls
     * have no effect. A device that already reports itself connected is wrapped at once on the
     * caller's thread, without calling Transport.connect. Otherwise listeners are told
     * onConnecting and the connect is handed to a ConnectTask.
     */
    private void connectInternal(Context context) {
        synchronized (this) {
            if (readerThread == null && !connecting) {
                if (device.isConnected()) {
                    packetHandler.setListener(this);
                    Transport socket = null;
                    try {
                        socket = device.connect(context);
                    } catch (IOException ex) {
                        Logger.error(TAG, "Get socket failed", ex);
                    }

                    // Stays false if device.connect threw or returned null, so listeners then get
                    // onConnectFailed.
                    boolean success = false;

                    if (socket != null) {
                        success = startReader(socket);
                    }

                    if (success) {
                        notifyConnected();
                    } else {
                        notifyConnectFailed();
                    }

                } else {
                    Logger.verbose(TAG, "Attempting to connect");
                    connecting = true;
                    notifyConnecting();
                    connectTask = new ConnectTask(context);
                    // THREAD_POOL_EXECUTOR lets the blocking connect run in parallel with other
                    // AsyncTasks instead of queuing behind them on the serial default executor.
                    connectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    private void notifyPacketSent(TPacketType packet) {
        for (PacketListener<TPacketType> l : getListeners()) {
            l.onPacketSent(this, packet);
        }
    }

    private void notifyPacketHandled(TPacketType packet) {
        for (PacketListener<TPacketType> l : getListeners()) {
            l.onPacketProcessed(this, packet);
        }
    }

    private void notifyPacketReceived(TPacketType packet) {
        for (PacketListener<TPacketType> l : getListeners()) {
            l.onPacketReceived(this, packet);
        }
    }

    /**
     * Unchecked cast of a shallow clone: the listener objects are shared, the list is not.
     */
    private synchronized ArrayList<PacketListener<TPacketType>> getListeners() {
        return (ArrayList<PacketListener<TPacketType>>) listeners.clone();
    }

    /**
     * Listeners hear onPacketSent even when write dropped the bytes because no connected reader
     * exists.
     */
    @Override
    public void send(TPacketType packet) {
        write(packet.getData());
        notifyPacketSent(packet);
    }

    @Override
    public void connect(Context context) {
        connectInternal(context);
    }

    /**
     * A packet that the PacketReader reports as failed reaches listeners as onPacketProcessed;
     * only onReceived leads to onPacketReceived.
     */
    @Override
    public void onFailed(TPacketType packet) {
        notifyPacketHandled(packet);
    }

    /**
     * Adding a listener that is already present has no effect.
     */
    @Override
    public synchronized void addListener(PacketListener<TPacketType> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceived(TPacketType packet) {
        notifyPacketReceived(packet);
    }

    @Override
    public synchronized void removeListener(PacketListener<TPacketType> listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * With a reader running, the reader is cancelled and dropped and listeners hear
     * onDisconnected. During an AsyncTask connect, only that task's socket is closed, and
     * listeners learn the outcome later through onPostExecute. With neither, nothing happens.
     */
    @Override
    public void disconnect() {
        boolean disconnected = false;
        synchronized (this) {
            if (readerThread != null) {
                Logger.verbose(TAG, "Disconnecting");
                readerThread.cancel();
                readerThread = null;
                connecting = false;
                disconnected = true;
            } else if (connectTask != null) {
                connectTask.cancel();
            }
        }
        // Told outside the lock, as every other notification is: a listener that takes its own
        // lock would otherwise deadlock with a thread that holds it and removes itself here.
        if (disconnected)
            notifyDisconnected();
    }

    /**
     * Reads readerThread without the lock, and returns false whenever the reader itself reports
     * that it is not connected, even before disconnect runs.
     */
    @Override
    public boolean isConnected() {
        return readerThread != null && readerThread.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Copies the field to a local, so a concurrent disconnect that nulls it cannot cause a null
     * dereference between the check and the write. Bytes are dropped silently when there is no
     * connected reader.
     */
    protected void write(byte[] out) {
        com.miverex.interop.networking.connection.Connection reader = readerThread;
        if (reader != null && reader.isConnected()) {
            reader.write(out);
        }
    }
}
