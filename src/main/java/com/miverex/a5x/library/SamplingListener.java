package com.miverex.a5x.library;

/**
 * Receives sampling results and session state changes. Because it extends MessageHandler,
 * implementers must also handle every general instrument message.
 */
public interface SamplingListener extends MessageHandler {
    /**
     * Callback that delivers the latest sampling results.
     */
    void onResults(AtmosphericSamplingResults measurementResults);

    /**
     * Callback that indicates that the measurement session has started.
     */
    void onSamplingStarted();

    /**
     * Callback that indicates that the measurement session has stopped.
     */
    void onSamplingStopped();

    /**
     * Callback that indicates that the measurement session has paused.
     */
    void onSamplingPaused();

    /**
     * Callback that indicates that the measurement session has resumed.
     */
    void onSamplingResumed();

    /**
     * Callback that indicates that the measurement session has timed out.
     */
    void onSamplingTimeout();

    /**
     * Callback that indicates that the measurement session has failed.
     */
    void onSamplingFailed();
}
