package com.miverex.a5x.library;

/**
 * Lets an owner forward its moves between background and foreground, and its destruction.
 */
public interface Lifecycle {

    /**
     * Called when the owner of this goes to the background: notifications are shown.
     */
    void enableNotifications();

    /**
     * Called when the owner of this comes to the foreground: notifications are withdrawn.
     */
    void disableNotifications();

    /**
     * Called when this connection is about to be destroyed
     */
    void destroy();
}
