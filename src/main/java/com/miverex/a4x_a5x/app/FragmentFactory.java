/*
 * Builds the live readings fragment and the instrument settings fragment, giving each one the
 * device and its current status as parcelable arguments under the same two keys.
 */
package com.miverex.a4x_a5x.app;

import android.os.Bundle;

import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.devicehandling.IDevice;

public class FragmentFactory {

    public static LiveReadingsFragment newDetailFragment(IDevice d, A5xCurrentStatus status){
       LiveReadingsFragment detailFragment = new LiveReadingsFragment();
        Bundle args = new Bundle();
        // Both factories use these key strings, so whatever reads the arguments back must use the
        // same ones.
        args.putParcelable("com.miverex.a5xApp.device", d);
        args.putParcelable("com.miverex.a5xApp.deviceStatus", status);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    public static InstrumentSettingsFragment newSettingsFragment(IDevice d, A5xCurrentStatus status){
        InstrumentSettingsFragment detailFragment = new InstrumentSettingsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.miverex.a5xApp.device", d);
        args.putParcelable("com.miverex.a5xApp.deviceStatus", status);
        detailFragment.setArguments(args);
        return detailFragment;
    }
}
