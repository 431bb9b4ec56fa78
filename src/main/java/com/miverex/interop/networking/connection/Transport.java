/*
 * Byte link that ConnectionThread connects, polls through isConnected, reads into pooled buffers
 * and writes through; close comes from Closeable.
 */
package com.miverex.interop.networking.connection;

import java.io.Closeable;
import java.io.IOException;

public interface Transport extends Closeable {
    boolean connect() throws IOException;
    boolean isConnected();
    int read(MessagePool.PooledBuffer buffer, int bufferSize) throws IOException;
    void write(byte[] data) throws IOException;
}
