/*
 * Declares a device link's context binding, close and disconnect, simple commands, listener setup
 * and state queries; startMonitoring returns a ConfigHandle.
 */
package com.miverex.a5x.library;

import android.content.Context;

interface DeviceConnection {
    void bindContext(Context context);
    void close();
    void disconnect();
    ConfigHandle startMonitoring();
    void requestEvacuation(boolean enable);
    void sendPing();
    void sendPairIndicator();
    void clearListener();
    void setListener(DeviceListener listener);
    boolean isConnected();
    boolean isConnecting();
}
