/*
 * Settings screen that hosts a child container. It starts with a connecting fragment, swaps in the
 * live device settings when selected and a password fragment when deselected, and sets the
 * activity title on resume.
 */
package com.miverex.a4x_a5x.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.miverex.a5x.library.A5xCurrentStatus;

public class InstrumentSettingsFragment extends BaseDeviceFragment implements ActivityHost, SelectionListener {

    /**
     * Set true in onStop and false in onStart. Selection callbacks do nothing while it is true,
     * because committing a fragment transaction after the state is saved throws an
     * IllegalStateException.
     */
    boolean stopped = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_container;
    }

    @Override
    public Fragment createContentFragment(A5xCurrentStatus status) {
        return ConnectingFragment.newInstance(device);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public int getMenuId() {
        return R.string.navigation_instrument_settings;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(getActivity() instanceof ComplianceAction){
            ((ComplianceAction)getActivity()).setTitleRes(R.string.navigation_instrument_settings);
        }
    }

    @Override
    public void onSelected() {
        if (stopped) return;

        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, DeviceSettingsFragment.newLiveInstance(device, deviceStatus.getInstrumentConfig()))
                .commit();
    }

    @Override
    public void onDeselected() {
        if (stopped) return;

        // Skips the replace when a password fragment is already shown, so repeated deselection
        // keeps the existing one.
        if (!(getChildFragmentManager().findFragmentById(R.id.container) instanceof PasswordFragment)) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, PasswordFragment.newInstance(device))
                    .commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }
}
