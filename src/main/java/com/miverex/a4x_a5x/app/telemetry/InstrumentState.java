/*
 * Enumerates instrument connection states, each paired with a fixed integer from 0 to 5.
 */
package com.miverex.a4x_a5x.app.telemetry;

public enum InstrumentState {
    DEFAULT(0),
    CONNECTED(1),
    INST_LOST(2),
    LOST(3),
    DISCONNECTED(4),
    UNKNOWN(5);

    private final int value;

    InstrumentState(int value) {
        this.value = value;
    }
}
