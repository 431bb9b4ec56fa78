package com.miverex.a5x.library;

/**
 * Lets an owner forward its resume, pause and destroy events.
 */
public interface Lifecycle {

    /**
     * Called when the owner of this is resumed.
     */
    void onResume();

    /**
     * Called when the owner of this is paused.
     */
    void onPause();

    /**
     * Called when this connection is about to be destroyed
     */
    void destroy();
}
