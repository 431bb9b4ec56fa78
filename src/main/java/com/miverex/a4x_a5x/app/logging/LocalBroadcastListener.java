/*
 * Wraps one BroadcastReceiver on the process-local LocalBroadcastManager. register builds the
 * filter from the subclass and does nothing when already registered; unregister does nothing when
 * not registered. Both are synchronized on the listener, so they cannot interleave.
 */
package com.miverex.a4x_a5x.app.logging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Base of the app's parts that listen to the library's local broadcasts: a subclass names its
 * actions in configureFilter and handles them in onBroadcast.
 */
public abstract class LocalBroadcastListener {
    private final LocalBroadcastManager broadcastManager;
    private boolean registered;

    /**
     * The same receiver instance is passed to register and unregister, which is what lets
     * unregisterReceiver find it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcast(intent);
        }
    };

    protected LocalBroadcastListener(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    protected abstract void configureFilter(IntentFilter filter);

    protected abstract void onBroadcast(Intent intent);

    protected synchronized void register() {
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            configureFilter(filter);
            broadcastManager.registerReceiver(receiver, filter);
            // Set only after registering, so a second register call does not add the receiver
            // twice.
            registered = true;
        }
    }

    public synchronized void unregister() {
        if (registered) {
            broadcastManager.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * Reaches every receiver on this process's manager whose filter matches, this listener's own
     * included.
     */
    protected void sendBroadcast(Intent intent) {
        broadcastManager.sendBroadcast(intent);
    }
}
