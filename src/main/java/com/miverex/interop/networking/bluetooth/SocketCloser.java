/*
 * Closes a BluetoothSocket without throwing. On API levels 17 to 20 it first uses reflection to
 * reach the socket's private mSocket and mPfd fields, then shuts down and closes each one and sets
 * it to null. After that it always calls the socket's own close. Every exception it catches is
 * logged at debug level and never passed to the caller.
 */
package com.miverex.interop.networking.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.net.LocalSocket;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.miverex.interop.networking.connection.Logger;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Handles closing BluetoothSocket io properly.
 */
public class SocketCloser {

    private static final String TAG = "com.miverex.interop.networking.a.a";

    /**
     * Closes the socket. On API levels 17 to 20 the socket's internal handles are
     * released first through reflection.
     */
    public static void closeSocket(BluetoothSocket socket) {
        // A null socket is a no-op.
        if (null == socket) {
            return;
        }
        // The range is inclusive; failures in the reflective step are logged so that the normal
        // close below still runs.
        if (Build.VERSION.SDK_INT >= 17 &&
                Build.VERSION.SDK_INT <= 20) {
            try {
                forceCloseSocket(socket);
            } catch (Exception ex) {
                Logger.debug(TAG, "Exception during BluetoothSocket close bug fix", ex);
            }
        }
        // Close errors are only logged, so callers such as BluetoothStream.close carry on with
        // their own cleanup.
        try {
            socket.close();
        } catch (Exception ex) {
            Logger.debug(TAG, "Exception during BluetoothSocket close", ex);
        }
    }

    /**
     * Shuts down and clears the socket's private mSocket and mPfd fields through reflection.
     */
    private static void forceCloseSocket(BluetoothSocket socket) throws IOException {
        // Holds the socket's monitor while its private fields are changed.
        synchronized (socket) {
            Field socketField = null;
            LocalSocket mSocket = null;
            try {
                // getDeclaredField looks only at the runtime class itself; if the field is absent,
                // the exception is logged and mSocket stays null, so this half is skipped.
                socketField = socket.getClass().getDeclaredField("mSocket");
                socketField.setAccessible(true);
                mSocket = (LocalSocket) socketField.get(socket);
            } catch (Exception e) {
                Logger.debug(TAG, "Exception getting mSocket in cleanCloseFix(): " + e.toString());
            }
            if (mSocket != null) {
                // An IOException from these calls leaves forceCloseSocket before the mPfd step
                // runs; closeSocket catches it.
                mSocket.shutdownInput();
                mSocket.shutdownOutput();
                mSocket.close();
                try {
                    socketField.set(socket, null);

                } catch (Exception ex) {
                    Logger.debug(TAG, "Exception setting mSocket = null in cleanCloseFix(): " + ex.toString());
                }
            }

            // The descriptor is handled apart from mSocket, so it is still closed when mSocket was
            // missing or null.
            Field mPfdField = null;
            ParcelFileDescriptor mPfd = null;
            try {
                mPfdField = socket.getClass().getDeclaredField("mPfd");
                mPfdField.setAccessible(true);
                mPfd = (ParcelFileDescriptor) mPfdField.get(socket);
            } catch (Exception e) {
                Logger.debug(TAG, "Exception getting mPfd in cleanCloseFix(): " + e.toString());
            }
            if (mPfd != null) {
                mPfd.close();
                try {
                    mPfdField.set(socket, null);
                } catch (Exception ex) {
                    Logger.debug(TAG, "Exception setting mPfd = null in cleanCloseFix(): " + ex.toString());
                }
            }
        }
    }
}
