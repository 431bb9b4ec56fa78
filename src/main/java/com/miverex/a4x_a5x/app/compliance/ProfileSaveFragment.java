/*
 * Hosts the profile screens for one device, keeping that device and its most recent
 * A5xCurrentStatus, which are set from the arguments and then replaced by matching local status
 * broadcasts while the fragment is resumed. A new-profile request or a profile selection turns the
 * current status's instrument and sensor configs into builders and opens the create or overwrite
 * dialog, each with a database the dialog opens and closes itself. After a save, the record is
 * passed to the child in the container, but only if that child is a ProfileListFragment. The first
 * child shown is a DeviceStatusFragment for the same device and status.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miverex.a4x_a5x.app.ActivityHost;
import com.miverex.a4x_a5x.app.AnimatedView;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentConfigBuilder;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorConfigBuilder;
import com.miverex.interop.networking.devicehandling.IDevice;

public class ProfileSaveFragment extends AnimatedView implements ProfileActions, ActivityHost
{
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only the status action is handled, and its status is taken only when the broadcast's
            // device equals this fragment's device.
            if(intent.getAction().equals("com.miverex.altair.status"))
            {
                IDevice device = intent.getParcelableExtra("com.miverex.altair.extra.device");
                // If this fragment has no device, equals with a null argument fails, so no
                // broadcast ever replaces the status.
                if(device != null && device.equals(ProfileSaveFragment.this.device))
                {
                    currentStatus = intent.getParcelableExtra("com.miverex.altair.extra.status");
                }
            }
        }
    };

    /**
     * Set from the arguments and replaced by broadcasts; both profile actions read its instrument
     * config directly, so it must be non-null when they run.
     */
    private A5xCurrentStatus currentStatus;
    private IDevice device;

    /**
     * The keys "device" and "status" used here are the ones onCreate reads back.
     */
    public static ProfileSaveFragment newInstance(IDevice device, A5xCurrentStatus currentStatus)
    {
        ProfileSaveFragment fragment = new ProfileSaveFragment();

        Bundle args = new Bundle();
        args.putParcelable("device", device);
        args.putParcelable("status", currentStatus);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getMenuId()
    {
        return R.string.navigation_profiles;
    }

    @Override
    public void onNewProfileRequested()
    {
        // Builders are made from the current status at the moment of the request; one builder is
        // created for each sensor config.
        A5xInstrumentConfigBuilder instrument = new
                A5xInstrumentConfigBuilder(currentStatus.getInstrumentConfig());

        A5xSensorConfig[] sensors = currentStatus.getInstrumentConfig().getSensorConfigs();
        // The array matches the sensor count, and i keeps each builder at its config's index;
        // three configs fill indices 0 to 2.
        A5xSensorConfigBuilder[] builders = new A5xSensorConfigBuilder[sensors.length];
        int i = 0;
        for(A5xSensorConfig s : sensors)
        {
            builders[i] = new A5xSensorConfigBuilder(s);
            i++;
        }

        // The WithDb variant opens the database here, and the dialog's dismiss listener closes it.
        ProfileSaveDialogs.showCreateDialogWithDb(
                getActivity(),
                new ProfileSaveDialogs.SaveCallback()
                {
                    @Override
                    public void onSaved(ComplianceConfigRecord record)
                    {
                        // Whatever child currently holds the container is checked; if it is not a
                        // ProfileListFragment, such as the starting DeviceStatusFragment, the
                        // saved record is not forwarded.
                        Fragment container = getChildFragmentManager().findFragmentById(R.id.container);
                        if(container instanceof ProfileListFragment)
                        {
                            ((ProfileListFragment)container).onProfileUpdated(record);
                        }
                    }
                },
                instrument,
                builders);
    }

    @Override
    public void onProfileSelected(ComplianceConfigRecord record)
    {
        // Same builder copy as onNewProfileRequested, but here the given record is overwritten instead of a
        // new one being created.
        A5xInstrumentConfigBuilder instrument = new
                A5xInstrumentConfigBuilder(currentStatus.getInstrumentConfig());

        A5xSensorConfig[] sensors = currentStatus.getInstrumentConfig().getSensorConfigs();
        A5xSensorConfigBuilder[] builders = new A5xSensorConfigBuilder[sensors.length];
        int i = 0;
        for(A5xSensorConfig s : sensors)
        {
            builders[i] = new A5xSensorConfigBuilder(s);
            i++;
        }

        // The overwrite dialog prefills the record's name and changes this same record instance,
        // which the callback then passes on.
        ProfileSaveDialogs.showSaveDialogWithDb(
                getActivity(),
                new ProfileSaveDialogs.SaveCallback()
                {
                    @Override
                    public void onSaved(ComplianceConfigRecord record)
                    {
                        Fragment container = getChildFragmentManager().findFragmentById(R.id.container);
                        if(container instanceof ProfileListFragment)
                        {
                            ((ProfileListFragment)container).onProfileUpdated(record);
                        }
                    }
                },
                record,
                instrument,
                builders);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // With no arguments both fields stay null, which leaves the receiver with nothing to match
        // and the profile actions with no status to read.
        if(getArguments() != null)
        {
            this.device = getArguments().getParcelable("device");
            this.currentStatus = getArguments().getParcelable("status");
        }
        else
        {
            this.currentStatus = null;
            this.device = null;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_container, container, false);

        // A child is only added on first creation with an empty child manager, so a recreated
        // fragment does not place a second DeviceStatusFragment over the restored one.
        if(savedInstanceState == null && getChildFragmentManager().getFragments().isEmpty())
        {
            getChildFragmentManager().beginTransaction().replace(
                    R.id.container,
                    DeviceStatusFragment.newInstance(device, currentStatus)
            ).commit();
        }

        return v;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume, so status updates are only received while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.miverex.altair.status");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                statusReceiver,
                filter);

        // The receiver is registered just above before this request is sent, so a status broadcast
        // sent in reply to it can be caught.
        if(device != null)
        {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    new Intent("com.miverex.altair.request.status"));
        }

        // The title is only set when the host activity implements ComplianceAction; other hosts
        // keep their own title.
        if(getActivity() instanceof ComplianceAction)
        {
            ((ComplianceAction)getActivity()).setTitleRes(R.string.navigation_profiles);
        }
    }
}
