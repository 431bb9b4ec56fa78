package com.miverex.a4x_a5x.app.monitors;

import android.content.Context;

import com.miverex.a5x.library.Monitor;

/**
 * A Monitor that does nothing. It ignores the given context and parent.
 */
class NoOpSecondaryMonitor implements Monitor {
    NoOpSecondaryMonitor(Context ctx, ConnectionMonitor parent) {}

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }
}
