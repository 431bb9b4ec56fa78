/*
 * Controls a running sampling session, which can be stopped or cancelled, and reports its start,
 * results or failure through SamplerCallback.
 */
package com.miverex.a5x.library;

public interface Sampler {
    void stopSampling();
    void cancel();
    

    interface SamplerCallback {
        void onSamplingStarted();
        void onSamplingSucceeded(AtmosphericSamplingResults samplingResults);
        void onSamplingFailed();
    }
    
}
