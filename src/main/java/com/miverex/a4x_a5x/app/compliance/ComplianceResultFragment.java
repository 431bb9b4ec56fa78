/*
 * Shows whether a connected instrument complies with a stored compliance configuration and lets
 * the user close or reprogram the device. onCreate takes the device and a record key from the
 * arguments, then loads the expected instrument and sensor config builders and a display name from
 * ConfigDatabase. onStart registers statusReceiver and onResume broadcasts a status request, so
 * the reply reaches a receiver that is already listening. The first connected status for this
 * device that carries an instrument config is checked against the builders, the result views are
 * set once, and later statuses are ignored. Close, program and back actions go to the parent
 * fragment through ComplianceListener.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.BaseFragment;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;
import com.miverex.a4x_a5x.app.data.ComplianceSensorRecord;
import com.miverex.a4x_a5x.app.data.ConfigDatabase;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xInstrumentConfig;
import com.miverex.a5x.library.A5xInstrumentConfigBuilder;
import com.miverex.a5x.library.A5xSensorConfig;
import com.miverex.a5x.library.A5xSensorConfigBuilder;
import com.miverex.a5x.library.support.CalibrationChecks;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.util.ArrayList;
import java.util.List;


public class ComplianceResultFragment extends BaseFragment
        implements MainActivity.BackPressListener
{
    /**
     * Set in onCreate by casting the parent fragment, so this fragment must be nested in a
     * fragment that implements ComplianceListener, or the cast throws ClassCastException.
     */
    private ComplianceListener listener;
    /**
     * Shows one row per failure message using the compliance_error layout; it is attached to
     * errorList only when the check fails.
     */
    private static class ErrorListAdapter extends ArrayAdapter<String> {
        public ErrorListAdapter(@NonNull final Context context,
                                @NonNull final String[] messages) {
            super(context, R.layout.compliance_error, messages);
        }
    }

    /**
     * Argument key under which newInstance stores the id of the ComplianceConfigRecord that
     * onCreate looks up.
     */
    private static final String CONFIG_KEY =
            "CONFIG_KEY";

    private TextView messageText;
    private View passBadge, failBadge;
    private FloatingActionButton closeButton;
    private View programButton;
    /**
     * The expected configuration, filled in onCreate from the stored record. If the arguments or
     * the record are missing, these stay null, and the status check dereferences them.
     */
    private A5xInstrumentConfigBuilder instrumentConfigBuilder;
    private A5xSensorConfigBuilder[] sensorConfigBuilders;
    private String configName;
    private ListView errorList;

    private IDevice device;
    /**
     * Set after the first full check, so later status broadcasts neither rerun the checks nor redo
     * the views. Nothing in this class clears it, so each instance shows one result.
     */
    private boolean resultsHandled =
            false;

    /**
     * Registered in onStart and unregistered in onStop, so statuses are handled only while the
     * fragment is started.
     */
    BroadcastReceiver statusReceiver =
            new BroadcastReceiver() {
                @TargetApi(17)
                @Override
                public void onReceive(@NonNull final Context context,
                                      @NonNull final Intent intent) {
                    final IDevice device =
                            intent.getParcelableExtra(
                                    "com.miverex.altair.extra.device"
                            );
                    // Broadcasts without a device, or for another device, are dropped; the match
                    // relies on IDevice.equals.
                    if (device == null)
                    {
                        return;
                    }
                    if (!device.equals(ComplianceResultFragment.this.device))
                    {
                        return;
                    }

                    switch (intent.getAction()) {
                        case "com.miverex.altair.status": {
                            if (resultsHandled) {
                                return;
                            }
                            final A5xCurrentStatus status =
                                    intent.getParcelableExtra(
                                            "com.miverex.altair.extra.status");
                            // An early return here leaves resultsHandled false, so the next status
                            // broadcast tries again. This waits until the instrument is connected
                            // and has reported its config.
                            if (!status.isConnected() ||
                                    status.getInstrumentConfig() == null) {
                                return;
                            }
                            final A5xInstrumentConfig config = status.getInstrumentConfig();
                            // Collects one message per failed check, in the order the checks run;
                            // these become the rows of the error list.
                            final List<String> messages =
                                    new ArrayList<>(8);
                            boolean resultPass =
                                    true;
                            boolean sensorFailure =
                                    false;
                            boolean instrumentConfigFailure =
                                    false;
                            {
                                // The wrong-instrument check compares only getInstrumentType. It runs
                                // first, so its outcome sets the starting value of resultPass.
                                final boolean instrumentPass =
                                        config.getInstrumentType() ==
                                                instrumentConfigBuilder.config.getInstrumentType();
                                if (!instrumentPass) {
                                    messages.add(getString(R.string.compliance_fail_wrong_instrument));
                                }
                                resultPass = instrumentPass;
                            }
                            // Each reported sensor is matched by sensor type to the first expected
                            // builder of that type and compared using that builder's equals. For
                            // example, if an expected builder and a reported sensor share a type
                            // but have differing settings, the result is a bad-config message and
                            // sensorFailure is set. A reported sensor whose type has no builder
                            // gives a different-sensor message instead. Expected builders with no
                            // reported sensor of their type are not flagged by this loop.
                            for (final A5xSensorConfig sensorConfig : config.getSensorConfigs()) {
                                // Check to see if there's an expected config related to this sensor
                                boolean sensorHandled =
                                        false;
                                for (final A5xSensorConfigBuilder sensorConfigBuilder : sensorConfigBuilders) {
                                    if (sensorConfigBuilder.config.getSensorType() !=
                                            sensorConfig.getSensorType()) {
                                        continue;
                                    }
                                    if (sensorConfigBuilder.equals(sensorConfig)) {
                                        sensorHandled =
                                                true;
                                    } else {
                                        sensorHandled =
                                                true;
                                        resultPass =
                                                false;
                                        sensorFailure =
                                                true;
                                        messages.add(String.format(
                                                getString(R.string.compliance_fail_bad_sensor_config),
                                                sensorConfig.getName()
                                        ));

                                    }
                                    // Only the first builder of a matching type is compared, even
                                    // if several builders share that type.
                                    break;
                                }

                                // An unmatched sensor type fails the check without setting
                                // sensorFailure, so on its own it does not reveal the program
                                // button.
                                if (!sensorHandled)
                                {
                                    resultPass = false;
                                    messages.add(String.format(
                                            getString(R.string.compliance_fail_sensor_different_sensor),
                                            sensorConfig.getName()
                                    ));
                                    // Ends the sensor loop at the first unmatched sensor, so later
                                    // sensors are not checked and add no messages.
                                    break;
                                }
                            }

                            // Instrument-wide settings are compared separately through
                            // matchesConfig. A mismatch here, like a sensor mismatch, makes the
                            // program button visible.
                            if (!instrumentConfigBuilder.matchesConfig(config))
                            {
                                resultPass =
                                        false;
                                instrumentConfigFailure =
                                        true;
                                messages.add(getString(R.string.compliance_fail_bad_instrument_config));
                            }

                            // A due bump fails the check only when the stored config has
                            // bumpDueOn set.
                            if (status.getInstrumentStatus().isCalibrationDue()
                                    && instrumentConfigBuilder.bumpDueOn)
                            {
                                resultPass =
                                        false;
                                messages.add(getString(R.string.compliance_fail_bump_due));
                            }

                            // Calibration expiry is decided by CalibrationChecks from the
                            // instrument status, and it fails the check regardless of the stored
                            // configuration.
                            if (CalibrationChecks.isInstrumentCalibrationExpired(
                                            status.getInstrumentStatus(),
                                            false
                            ))
                            {
                                resultPass =
                                        false;
                                messages.add(getString(R.string.compliance_fail_cal_due));
                            }

                            // set the messages
                            resultsHandled =
                                    true;
                            // Both outcomes show the close button. Only a failure fills the error
                            // list and shows the X badge; a pass shows the check badge and leaves
                            // the list empty.
                            if (!resultPass)
                            {
                                messageText.setText(getString(
                                        R.string.compliance_fail_message,
                                        configName
                                ));
                                messageText.setTextColor(getResources().getColor(R.color.red));
                                // Showing the close button also lets handleBackPress close the
                                // device, since that method checks closeButton.isShown().
                                closeButton.show();
                                failBadge.setVisibility(View.VISIBLE);
                                errorList.setAdapter(new ErrorListAdapter(
                                        getActivity(),
                                        messages.toArray(new String[messages.size()])
                                        )
                                );
                            }
                            else
                            {
                                messageText.setText(getString(
                                        R.string.compliance_pass_message,
                                        configName
                                ));
                                messageText.setTextColor(getResources()
                                        .getColor(R.color.msagreen));
                                closeButton.show();
                                passBadge.setVisibility(View.VISIBLE);
                            }
                            // The program button appears only for sensor or instrument setting
                            // mismatches. A wrong instrument type, an unmatched sensor, a due bump
                            // or an expired calibration alone leaves it hidden.
                            if (instrumentConfigFailure ||
                                    sensorFailure)
                            {
                                programButton.setVisibility(View.VISIBLE);
                            } else {
                                // With the program button gone, the close button's left and start
                                // alignment is removed and it is centred horizontally instead.
                                programButton.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ComplianceResultFragment.this.closeButton.getLayoutParams();
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                                // ALIGN_PARENT_START exists only from API 17. That is why the
                                // receiver carries TargetApi(17) and this rule is cleared behind a
                                // version check.
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                                }
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                                                     RelativeLayout.TRUE);
                                ComplianceResultFragment.this.closeButton.setLayoutParams(layoutParams);
                            }
                        }
                        break;
                    }
                }
            };

    /**
     * Builds the fragment with its arguments. onCreate reads the device and key back under the
     * same keys, so the keys used here and there must stay equal.
     */
    public static ComplianceResultFragment newInstance(@NonNull final IDevice device,
                                                       @NonNull final String configKey) {
        ComplianceResultFragment retVal =
                new ComplianceResultFragment();

        // supply parameters
        Bundle args =
                new Bundle();
        args.putParcelable("com.miverex.a5xApp.device",
                           device);
        args.putString(CONFIG_KEY,
                       configKey);
        retVal.setArguments(args);

        return retVal;
    }

    /**
     * Returns false for every action.
     */
    @Override
    public boolean onBackRequested(@NonNull final ComplianceAction action,
                                    final int sendSuccess) {
        return false;
    }

    /**
     * Always consumes the back press. The device is closed only once the close button is shown,
     * which means a result has been displayed; before that, back does nothing here.
     */
    @Override
    public boolean handleBackPress(final boolean menuConsumedBack) {
        boolean retVal =
                true;

        if (closeButton.isShown()) {
            listener.closeDevice(device);
        }

        return retVal;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = (ComplianceListener) getParentFragment();

        if (getArguments() != null) {
            device = getArguments().getParcelable("com.miverex.a5xApp.device");

            // load the config builders stored under the key from the arguments
            ConfigDatabase realm =
                    null;
            try {
                final String configKey = getArguments().getString(CONFIG_KEY);
                realm =
                        ConfigDatabase.create(
                                getActivity()
                        );
                // Looks up the record whose id field equals the key. If none exists, the config
                // fields stay null.
                final ComplianceConfigRecord configRecord = realm.query(ComplianceConfigRecord.class)
                        .equalTo("id",
                           configKey)
                        .findFirst();
                if (configRecord != null) {
                    instrumentConfigBuilder = configRecord.getInstrumentConfig();
                    configName = configRecord.getName();
                    // The array is sized from the sensor record list and filled in its iteration
                    // order, one builder per record.
                    sensorConfigBuilders = new A5xSensorConfigBuilder[configRecord.getSensorRecords()
                            .size()];
                    int i = 0;
                    for (final ComplianceSensorRecord sensorRecord : configRecord.getSensorRecords()) {
                        sensorConfigBuilders[i] = sensorRecord.getSensorConfig();
                        i++;
                    }
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View retVal =
                inflater.inflate(
                        R.layout.fragment_compliance_check_results,
                        container,
                        false
                );

        messageText = (TextView) retVal.findViewById(R.id.textView_mainText);
        passBadge = retVal.findViewById(R.id.badge_check);
        failBadge = retVal.findViewById(R.id.badge_x);
        // Both badges start INVISIBLE, keeping their layout space, until the status check makes
        // one of them visible.
        passBadge.setVisibility(View.INVISIBLE);
        failBadge.setVisibility(View.INVISIBLE);
        closeButton = (FloatingActionButton) retVal.findViewById(R.id.action_button_close);
        closeButton.setImageDrawable(AppCompatDrawableManager.get().getDrawable(getActivity(),
                                                       R.drawable.ic_clear
        ));
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Both close and program forward to the parent listener with this
                        // fragment's device; programDevice also passes true.
                        listener.closeDevice(device);
                    }
                }
        );
        programButton = retVal.findViewById(R.id.action_button_program);
        programButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        listener.programDevice(device,
                                                     true
                        );
                    }
                }
        );
        errorList = (ListView) retVal.findViewById(R.id.listView);

        return retVal;
    }

    @Override
    public void onDestroy() {
        // Only defers to the base class.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // request a new status update
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .sendBroadcast(new Intent("com.miverex.altair.request.status"));
    }

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter intentFilter =
                new IntentFilter();
        intentFilter.addAction("com.miverex.altair.status");
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(statusReceiver,
                             intentFilter);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, using the activity's LocalBroadcastManager that onStart
        // registered with.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
        super.onStop();
    }
}
