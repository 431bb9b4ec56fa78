/*
 * Hosts the atmospheric sampling flow for one device as a stack of child fragments in a single
 * container, and serves as the callback target for those children. Child screens call back here to
 * start a timed run, report a result, open the next-sample or summary screen, and ask about back
 * navigation, and each call swaps the container's child. Results from every run are collected per
 * location in one Results object. A local broadcast receiver, registered only while resumed, keeps
 * the latest status of this fragment's device. That status feeds the sensor check, the summary
 * configuration and the start guard. While results are on screen and no report has been generated,
 * back presses are consumed and an exit-confirmation dialog is shown.
 */
package com.miverex.a4x_a5x.app.AtmosphericSampling;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.miverex.a4x_a5x.app.ActivityHost;
import com.miverex.a4x_a5x.app.BaseDeviceFragment;
import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.ConnectingFragment3;
import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.monitors.SamplingManager;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.a5x.library.A5xSensorStatus;
import com.miverex.a5x.library.AtmosphericSamplingResults;
import com.miverex.interop.networking.devicehandling.IDevice;

public class SamplingMenuFragment extends BaseDeviceFragment
        implements SamplingCallbacks, MainActivity.BackPressListener, MainActivity.BackPressHandler, ActivityHost {

    private final SamplingManager deviceMonitor;
    /**
     * True once a sampling result has been shown. It is never reset to false, so after the first
     * result every back path depends on summaryDismissed and exitConfirmed.
     */
    private boolean resultsShown;
    /**
     * Set by onReportGenerated and cleared by each new result. While results are shown and this is
     * false, leaving asks for confirmation.
     */
    private boolean summaryDismissed;
    /**
     * Created lazily by the first result and null until then, so showNext must only run after at
     * least one onSamplingResult.
     */
    private Results results;
    /**
     * Set when the user picks exit in the back dialog, so the back press that choice triggers is
     * not intercepted again. It is never cleared.
     */
    private boolean exitConfirmed;

    private A5xCurrentStatus currentStatus;
    private boolean hasActiveSensor;

    private LocalBroadcastManager broadcastManager;
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IDevice receivedDevice = intent.getParcelableExtra("com.miverex.altair.extra.device");
            // Broadcasts with no device extra or for another device are ignored, so only this
            // fragment's device changes the cached status.
            if (!intent.getAction().equals("com.miverex.altair.status") ||
                    receivedDevice == null ||
                    !receivedDevice.equals(device))
                return;

            // The status extra replaces the cached status outright. If the extra is absent,
            // currentStatus becomes null and hasActiveSensor becomes false.
            currentStatus = intent.getParcelableExtra("com.miverex.altair.extra.status");
            updateSensorState();
        }
    };

    public static SamplingMenuFragment newInstance(IDevice device, A5xCurrentStatus deviceStatus) {
        SamplingMenuFragment fragment = new SamplingMenuFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.miverex.a5xApp.device", device);
        args.putParcelable("com.miverex.a5xApp.deviceStatus", deviceStatus);
        fragment.setArguments(args);
        return fragment;
    }

    public SamplingMenuFragment() {
        deviceMonitor = SamplingManager.getInstance(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_container;
    }

    @Override
    public boolean handleBackPress(boolean fromSystem) {
        // Back goes to default handling once exit was confirmed, once the report was generated for
        // the shown results, or before any result exists.
        if (exitConfirmed || resultsShown && summaryDismissed)
            return false;

        if (!resultsShown)
            return false;

        // While a pushed child screen such as the summary is on top, the press is left to default
        // handling. The dialog appears only when the child back stack is empty, as it is right
        // after onSamplingResult clears it.
        if (getChildFragmentManager().getBackStackEntryCount() > 0)
            return false;

        showDefaultBackDialog();
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        broadcastManager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so status updates arrive only while the
        // fragment is resumed.
        broadcastManager.unregisterReceiver(statusReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // listen for device status changes
        IntentFilter statusFilter = new IntentFilter("com.miverex.altair.status");
        // The receiver is registered before the status request is sent, so the reply to that
        // request can reach it.
        broadcastManager.registerReceiver(statusReceiver, statusFilter);

        // request a status broadcast
        Intent requestIntent = new Intent("com.miverex.altair.request.status");
        broadcastManager.sendBroadcast(requestIntent);

        // set the title
        if (getActivity() instanceof ComplianceAction)
            ((ComplianceAction) getActivity()).setTitleRes(R.string.sampling_menu_title);
    }

    @Override
    public int getMenuId() {
        return R.string.sampling_menu_title;
    }

    @Override
    public boolean isSensorActive() {
        return hasActiveSensor;
    }

    @Override
    public void showSummary() {
        // The configuration is passed as null when no status has arrived yet, and the status
        // itself may also be null.
        AtmosphericSamplingFragment f = SamplingSummaryFragment.newInstance(device,results,
                currentStatus != null ? currentStatus.getInstrumentConfig() : null, currentStatus);
        f.setListener(this);
        // Adding the summary to the back stack makes the child stack non-empty, so handleBackPress
        // does not show the exit dialog while the summary is on top.
        getChildFragmentManager().beginTransaction().addToBackStack("summary")
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.container, f).commit();
    }

    @Override
    public void onReportGenerated() {
        // Marks the shown results as handled, which turns off the exit confirmation in every back
        // handler until the next result arrives.
        summaryDismissed = true;
    }

    @Override
    public Fragment createContentFragment(A5xCurrentStatus status) {
        // If connected successfully to the A5X, create the contained sampling screen fragment.
        // Otherwise, return the 'connecting...' screen while connecting/failing.
        if (status == null || !status.isConnected()
                || status.getInstrumentStatus() == null
                || status.getInstrumentConfig() == null)
            return ConnectingFragment3.newInstance(device, true);
        else
            return SamplingWizardFragment.newInstance(device, status);
    }

    @Override
    public void onSamplingResult(AtmosphericSamplingResults r, String location, String sample) {
        // The first call creates Results. Each call then appends the sample name and its result to
        // the location's two lists at the same index, which showNext relies on when it reads the
        // last entry of both lists.
        if (results == null)
            results = new Results();
        // The instrument status is passed as null when no status has been received.
        LocationResults locationResults = results.findOrCreateLocation(location, currentStatus != null ? currentStatus.getInstrumentStatus() : null);
        locationResults.sampleNames.add(sample);
        locationResults.sampleResults.add(r);

        // remove all previous fragments from the back stack
        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        AtmosphericSamplingFragment f = IndividualResultsFragment.newInstance(device, r, location, sample, currentStatus != null ? currentStatus.getInstrumentConfig() : null);
        f.setListener(this);
        getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.container, f).commit();
        // Each new result re-arms the confirmation by clearing summaryDismissed, even if an
        // earlier report was generated.
        resultsShown = true;
        summaryDismissed = false;
    }

    @Override
    public boolean onBackRequested(final ComplianceAction side, final int title) {
        if (resultsShown && summaryDismissed || !resultsShown || deviceMonitor.isSampling()) {
            // if we're sampling, or no results are showing, or the summary was dismissed,
            // then do the default back behavior
            return false;
        }

        showBackDialog(side, title);
        return true;
    }

    @Override
    public boolean onBackWithCallback(final ComplianceAction side, final int title) {
        // Same rule as onBackRequested but without the sampling check. The timer screen calls this
        // right after asking the manager to cancel a run.
        if (resultsShown && summaryDismissed || !resultsShown)
            return false;

        showBackDialog(side, title);
        return true;
    }

    @Override
    public boolean handleDevice(IDevice device) {
        // True while unconfirmed results are on screen or a run is in progress. For example,
        // resultsShown true and summaryDismissed false gives true even when idle.
        return resultsShown && !summaryDismissed || deviceMonitor.isSampling();
    }

    @Override
    public void startSampling(int time, String location, String sample) {
        // Only a status known to be disconnected blocks the start. When no status has been
        // received yet, the timer screen is still shown.
        if (currentStatus != null && !currentStatus.isConnected()) {
            Toast.makeText(getActivity(), R.string.sampling_cant_start_disconnected, Toast.LENGTH_SHORT)
                .show();
            return;
        }
        AtmosphericSamplingFragment f = SamplingTimerFragment.newInstance(device, time, location, sample);
        f.setListener(this);
        // The timer screen goes onto the back stack as "sampling", and onSamplingResult later pops
        // it along with everything else.
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.container, f).addToBackStack("sampling").commit();
    }

    /**
     * hasActiveSensor is true only when an instrument status is present and none of its sensors
     * reports invalid readings. With no status it stays false.
     */
    private void updateSensorState() {
        hasActiveSensor = false;
        if (currentStatus != null && currentStatus.getInstrumentStatus() != null) {
            hasActiveSensor = true;
            for (A5xSensorStatus status : currentStatus.getInstrumentStatus().getSensorStatuses()) {
                if (status.isReadingInvalid()) {
                    hasActiveSensor = false;
                    break;
                }
            }
        }
    }

    private void showDefaultBackDialog() {
        showBackDialog(null, 0);
    }

    private void showBackDialog(final ComplianceAction side, final int title) {
        // The positive button, labelled cancel, only closes the dialog and leaves all state
        // unchanged.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sampling_results_back_title)
                .setMessage(R.string.sampling_results_back_text)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.sampling_results_back_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting exitConfirmed before onBackPressed matters: the press re-enters
                        // handleBackPress, which now returns false instead of reopening this
                        // dialog.
                        exitConfirmed = true;
                        // When a ComplianceAction side is given, the exit is completed by setting
                        // its subtitle to the requested title rather than by a back press.
                        if (side != null) {
                            side.setSubtitleRes(title);
                        } else
                            getActivity().onBackPressed();
                    }
                })
                .show();
    }

    @Override
    public void showNext() {
        // Preconditions: results is non-null with at least one location whose lists are non-empty,
        // and currentStatus is non-null. The last entry in results.locations is the one used.
        LocationResults r = results.locations.get(results.locations.size()-1);
        // Refreshes that location's stored instrument status with the latest received one.
        r.status = currentStatus.getInstrumentStatus();
        // Passes the last sample name together with the sampleIndex of the last result, the pair
        // that onSamplingResult appended together.
        AtmosphericSamplingFragment f = NextSampleFragments.newInstance(device, r.locationName, r.sampleNames.get(r.sampleNames.size()-1), r.sampleResults.get(r.sampleResults.size()-1).sampleIndex);
        f.setListener(this);
        getChildFragmentManager().beginTransaction().addToBackStack("next")
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.container, f).commit();
    }
}
