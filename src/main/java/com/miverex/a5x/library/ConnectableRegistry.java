package com.miverex.a5x.library;

public interface ConnectableRegistry {
    void register(Connectable connectable);
    /**
     * Schedules another connect after the given failed attempt (counted from 1).
     */
    void register(Connectable connectable, int attempt);
    void unregister(Connectable connectable);
    void release(Connectable connectable);
}
