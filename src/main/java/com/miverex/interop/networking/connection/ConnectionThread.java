package com.miverex.interop.networking.connection;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;

/**
 * Connection thread.  This connects to a device, and handles incoming and outgoing data.
 */
public class ConnectionThread implements Connection {
    private static final String TAG = "com.miverex.interop.networking.c.a";

    private final Transport transport;
    private final Handler mHandler;
    /**
     * Set by cancel to tell a manual close from a lost connection; it is not volatile, although
     * cancel and run may be on different threads.
     */
    private boolean mClosed;

    private final MessagePool messagePool;
    private final int bufferSize;

    public ConnectionThread(Transport transport, Handler handler, final int bufferSize) {

        this.bufferSize = bufferSize;
        // The pool and the read loop use the same size, so every pooled buffer can take a full
        // read.
        messagePool = new MessagePool(this.bufferSize);

        this.transport = transport;
        mHandler = handler;
        mClosed = false;
    }

    private void close() {
        try {
                    /* Close the socket */
            transport.close();
        } catch (Exception e2) {
            Logger.error(TAG, "Closing Socket Error: " + e2, e2);
        }
    }

    /* Shuts down the connection */
    @Override
    public void cancel() {
        Logger.verbose(TAG, "Connection thread cancelled");
        mClosed = true;

                /* Close the connection socket */
        close();
    }

    @Override public boolean isConnected() {
        return transport.isConnected();
    }

    /**
     * The loop runs until the transport reports it is disconnected or a read fails; the stop and
     * lost-connection messages are then sent, in that order.
     */
    @Override public void run() {
        // Connect before anything else
        Logger.verbose(TAG, "Connection thread started");

        if (!isConnected()) {
            try {
                // A failed connect is only logged; the loop below then does not run and the stop
                // messages are still sent.
                transport.connect();
            } catch (IOException e) {
                Logger.error(TAG, "Error connecting to device", e);
            }
        }

        MessagePool.PooledBuffer buffer;
        try {
            //while we have an open connection
            while (isConnected()) {
                // Obtain a buffer to read with
                buffer = messagePool.obtain();

                // Read into the buffer; -1 means the stream was closed
                int bytesOrError = transport.read(buffer, bufferSize);
                // -1 goes through the exception path so the transport is closed there.
                if (bytesOrError == -1) {
                    throw new IOException("Stream closed");
                }

                // Send the filled buffer to the handler (message code 1234)
                mHandler.obtainMessage(1234, buffer).sendToTarget();

                // Yield for a moment
                SystemClock.sleep(1);
            }

        } catch (Exception e) {
            close();
            Logger.error(TAG, "Connection Error: " + e);
        }

        Logger.verbose(TAG, "Connection thread stopped");
        // Message code 7894: the connection thread stopped
        mHandler.obtainMessage(7894).sendToTarget();

        // Only post if this was not manually closed
        if (!mClosed) {
            // Code 4321 is posted only when the loop ended without cancel being called.
            mHandler.obtainMessage(4321).sendToTarget();
        }

        // We're done with the socket
        Logger.verbose(TAG, "Connection thread finished");
    }

                    /* Sends data to the remote device */
    @Override
    public void write(byte[] buf) {
        try {
            transport.write(buf);

        } catch (Exception e) {
            Logger.error(TAG, "Writing Error: " + e, e);
            // A write error closes the transport, so the read loop ends when isConnected turns
            // false.
            close();
        }
    }
}
