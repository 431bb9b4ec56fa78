package com.miverex.a5x.library;

/**
 * Interface for anything that can be connected
 */
public interface Connectable {

    /**
     * Starts a connection attempt for this object.
     */
    void connect();
}
