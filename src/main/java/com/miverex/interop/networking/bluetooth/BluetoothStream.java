/*
 * Carries bytes over an RFCOMM BluetoothSocket as a Transport. connect performs the blocking
 * socket connect, takes both streams and registers a receiver for ACL disconnect broadcasts, which
 * clears the connected flag when the event concerns this socket's remote device. isConnected needs
 * both streams and that flag. close unregisters the receiver, closes the streams and hands the
 * socket to SocketCloser, nulling each so isConnected turns false. read and write go straight to
 * the streams, so they need a successful connect first.
 */
package com.miverex.interop.networking.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.connection.MessagePool;
import com.miverex.interop.networking.connection.Transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothStream implements Transport {

    private static final String TAG = "com.miverex.interop.networking.a.b";
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private InputStream inputStream;
    private OutputStream outputStream;
    private BluetoothSocket socket;
    private final Context context;
    private boolean closed;
    private boolean connected;
    private boolean receiverRegistered;
    /**
     * Marks this stream disconnected when the system broadcasts an ACL disconnect for the same
     * remote address as this socket; disconnects of other devices are ignored, and isConnected
     * then turns false while the streams are still open.
     */
    BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Logger.verbose(TAG, "disconnected: " + device);
                if (device.getAddress().equals(socket.getRemoteDevice().getAddress()))
                    connected = false;
            }
        }
    };

    /**
     * Only creates the RFCOMM socket for the address and service UUID; nothing connects until
     * connect is called.
     */
    public BluetoothStream(String address, UUID uuid, Context context) throws IOException {
        this(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).createRfcommSocketToServiceRecord(uuid), context);
    }

    public BluetoothStream(BluetoothSocket socket, Context context) {
        this.socket = socket;
        this.context = context;
    }

    @Override
    public int read(MessagePool.PooledBuffer buffer, int byteCount) throws IOException {
        buffer.length = inputStream.read(buffer.data, 0, byteCount);
        Logger.verbose(TAG, "read " + buffer.length + " bytes");

        return buffer.length;
    }

    @Override
    public synchronized void close() throws IOException {
        Logger.verbose(TAG, "Closing");
        // Set before any step that can throw, so isClosed reports true even if a later close step
        // fails.
        closed = true;
        try {
            if (receiverRegistered) {
                Logger.verbose(TAG, "Unregistering bluetooth socket broadcast receiver");
                context.unregisterReceiver(disconnectReceiver);
                receiverRegistered = false;
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Error unregistering bluetooth socket broadcast receiver", ex);
        }
        // Each part is nulled after closing so a second close skips it; an IOException from a
        // stream close propagates before the following steps run.
        if (inputStream != null) {
            Logger.verbose(TAG, "Closing In Stream");
            inputStream.close();
            inputStream = null;
        }

        if (outputStream != null) {
            Logger.verbose(TAG, "Closing Out Stream");
            outputStream.close();
            outputStream = null;
        }

        if (socket != null) {
            Logger.verbose(TAG, "Closing Socket");
            SocketCloser.closeSocket(socket);
            socket = null;
        }
        Logger.verbose(TAG, "Closed");
    }

    @Override
    public boolean connect() throws IOException {
        Logger.verbose(TAG, "connecting");
        // Streams that are already connected are reused; after close the socket is null, so
        // connect then returns false without trying.
        if (!isConnected()) {
            if (socket != null) {
                socket.connect();
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                connected = true;
            }
        }
        // Registered only after a successful connect and guarded by the flag, so close has at most
        // one registration to remove.
        if (!receiverRegistered && isConnected()) {
            Logger.verbose(TAG, "Registering bluetooth socket broadcast receiver");
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            context.registerReceiver(disconnectReceiver, filter);
            receiverRegistered = true;
        }
        Logger.debug(TAG, isConnected() ? "connected" : "not connected");
        return isConnected();
    }

    public boolean isClosed() {
        return this.closed;
    }

    @Override
    public synchronized boolean isConnected() {
        // Synchronized with close, so it never sees a half-closed state; it also turns false after
        // an ACL disconnect for this device.
        return outputStream != null && inputStream != null && this.connected;
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        Logger.verbose(TAG, "writing " + buffer.length + " bytes");
        // Must follow a successful connect, since outputStream is null before it and after close.
        outputStream.write(buffer);
    }
}
