package com.miverex.a4x_a5x.app.monitors;

import android.content.Context;

import com.miverex.a5x.library.IMonitor;

/**
 * Monitor that ignores every lifecycle call; the context and settings are accepted and not kept.
 */
class NoOpMonitor implements IMonitor {

    NoOpMonitor(Context context, MonitorSettings ct) {

    }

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
