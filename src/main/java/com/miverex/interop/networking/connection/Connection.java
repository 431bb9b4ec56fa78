/*
 * Contract for a runnable link that can connect, report its state, write bytes and be cancelled.
 */
package com.miverex.interop.networking.connection;

public interface Connection extends Runnable {
    void cancel();
    boolean isConnected();
    void write(byte[] buf);
}
