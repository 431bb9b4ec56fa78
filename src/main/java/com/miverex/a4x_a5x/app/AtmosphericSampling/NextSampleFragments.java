package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.os.Bundle;

import com.miverex.interop.networking.devicehandling.IDevice;

/**
 * The setup of the next sample at a location: the custom setup, with the location and the last
 * sample's name filled in.
 */
class NextSampleFragments {
    /**
     * Always returns the custom setup. Only the location and the sample name go into the
     * arguments, under "location" and "sample_name".
     */
    static AtmosphericSamplingFragment newInstance(IDevice device, String location, String sampleName, int sampleIndex) {
        CustomSamplingFragment fragment = new CustomSamplingFragment();
        Bundle args = new Bundle();
        args.putString("location", location);
        args.putString("sample_name", sampleName);
        fragment.setArguments(args);
        return fragment;
    }
}
