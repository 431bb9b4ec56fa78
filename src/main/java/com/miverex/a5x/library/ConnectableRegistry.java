package com.miverex.a5x.library;

public interface ConnectableRegistry {
    void register(Connectable connectable);
    /**
     * Same as register, with an interval given in milliseconds.
     */
    void register(Connectable connectable, int intervalMillis);
    void unregister(Connectable connectable);
    void release(Connectable connectable);
}
