/*
 * Runs a compliance check by swapping screens in a child container. First comes a connecting
 * screen; when onDeviceReady is called, a chooser lists the saved profiles from ConfigDatabase,
 * sorted by name; then the result screen opens for the chosen profile. The chosen id is kept in
 * profileId and reused by every later screen: writing the settings, checking again after a write,
 * and showing a write result. Closing sends the activity back to live readings through
 * ComplianceAction.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.miverex.a4x_a5x.app.ActivityHost;
import com.miverex.a4x_a5x.app.BaseDeviceFragment;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;
import com.miverex.a4x_a5x.app.data.ConfigDatabase;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.devicehandling.IDevice;

/**
 * The compliance check (drawer entry Compliance): connects to the instrument, asks which saved
 * profile to check it against, shows the result, and writes the profile when asked.
 */
public class ComplianceFragment extends BaseDeviceFragment implements ActivityHost, ComplianceListener, ConfigWriteHandler {

    /**
     * Null until a profile is picked in the chooser; programDevice and the result screens read it,
     * so they rely on that pick having come first.
     */
    private String profileId;
    /** The profile is asked for once per check, however many status updates say the instrument is ready. */
    private boolean profileAsked;

    public static ComplianceFragment newInstance(IDevice device) {
        ComplianceFragment fragment = new ComplianceFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.miverex.a5xApp.device", device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_container;
    }

    @Override
    protected Fragment createContentFragment(A5xCurrentStatus status) {
        return ConnectingToDeviceFragment.newInstance(device);
    }

    @Override
    public int getMenuId() {
        return R.string.navigation_compliance;
    }

    @Override
    public void onDeviceReady(final IDevice device, boolean ready) {
        // The flag is set before the profiles are read, so with no saved profiles the toast
        // appears once and later ready calls do nothing.
        if (profileAsked)
            return;
        profileAsked = true;
        ConfigDatabase db = ConfigDatabase.create(getActivity());
        final ConfigDatabase.Results<ComplianceConfigRecord> profiles = db.query(ComplianceConfigRecord.class).findAll();
        profiles.sort("name");
        // Closing takes this database out of the open list, so the sorted list keeps its loaded
        // contents and is not reloaded by later store changes.
        db.close();
        if (profiles.isEmpty()) {
            Toast.makeText(getActivity(), R.string.compliance_no_profiles, Toast.LENGTH_LONG).show();
            return;
        }
        CharSequence[] names = new CharSequence[profiles.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = profiles.get(i).getName();
        // Checked item -1 preselects nothing; which indexes the same sorted list the names came
        // from; Cancel only closes the dialog and leaves the connecting screen in place.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.choose_profile)
                .setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        profileId = profiles.get(which).getId();
                        show(ComplianceResultFragment.newInstance(device, profileId));
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void programDevice(IDevice device, boolean isComplianceCheck) {
        show(ComplianceSettingsWritingFragment.newInstance(device, profileId, isComplianceCheck));
    }

    @Override
    public void closeDevice(IDevice device) {
        ((ComplianceAction) getActivity()).onMenuAction(R.string.navigation_live_readings);
    }

    @Override
    public void startComplianceCheck(IDevice device, boolean afterWrite) {
        show(ComplianceResultFragment.newInstance(device, profileId));
    }

    @Override
    public void showConfigResult(IDevice device) {
        show(ComplianceResultFragment.newInstance(device, profileId));
    }

    @Override
    public void closeConfig(IDevice device) {
        closeDevice(device);
    }

    private void show(Fragment fragment) {
        // Replace, not add, so the container holds one step screen at a time.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
