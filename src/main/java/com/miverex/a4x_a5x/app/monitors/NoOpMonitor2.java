/*
 * Implements Lifecycle with empty methods; the constructor ignores its context and parent, so
 * nothing happens.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.content.Context;

import com.miverex.a5x.library.Lifecycle;

class NoOpMonitor2 implements Lifecycle {
    NoOpMonitor2(Context ctx, ConnectionMonitor parent) {}

    @Override
    public void enableNotifications() {

    }

    @Override
    public void disableNotifications() {

    }

    @Override
    public void destroy() {

    }
}
