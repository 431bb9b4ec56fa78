package com.miverex.a5x.library;

/**
 * A sampling stream that is started and cancelled explicitly. SamplerCallback reports the start,
 * each result and the finish.
 */
public interface Sampler {
    void start();
    void cancel();
    

    interface SamplerCallback {
        void onStarted();
        void onResults(AtmosphericSamplingResults samplingResults);
        void onFinished();
    }
    
}
