/*
 * Implements Lifecycle with a constructor and methods that all do nothing; the context and
 * ConnectionMonitor arguments are ignored.
 */
package com.miverex.a4x_a5x.app.monitors;

import android.content.Context;

import com.miverex.a5x.library.Lifecycle;

class NoOpMonitor implements Lifecycle {

    NoOpMonitor(Context context, ConnectionMonitor ct) {

    }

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
